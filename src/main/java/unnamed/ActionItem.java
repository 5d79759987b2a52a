/*
 * Menu item that draws an image, found through the resources under its text, in place of a
 * caption, optionally over a shared background icon. The constructor and setText both reload that
 * image, so it follows the text; highlighted items always get the background icon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import start.firestone.GameView;

// Represents a class for rendering complex item content such as buttons, controls... It's based on text
public class ActionItem extends TextItem {
	protected Image icon2;
	private Image content;
	
	/**
	 * Constructs a new item
	 * 
	 * @param name Item name
	 * @param text Text caption
	 */
	public ActionItem(String name, String text) {
		super(name, text, -1);
		
		// load icons
		try {
			// Both loads share one try: if the icon fails, the content image is not attempted and
			// stays null.
			icon2 = Image.createImage("/mnitem.gif");	
			content = Image.createImage(GameView.instance.resources.getImagePath(this.text));
		}
		catch (Exception e) { }
	}

	public void setText(String text) {
		super.setText(text);
		
		try {
			// On a failed load the previous content image is kept.
			content = Image.createImage(GameView.instance.resources.getImagePath(this.text));
		}
		catch (Exception e) { }
	}

	// render the item's content when no background image is displayed
	public void paintContent(Graphics g, TextRenderer tr, int x, int y, int w, int h, boolean centered)
	{
		// An item whose picture failed to load draws nothing.
		if (content == null) return;
		int width = content.getWidth();
		
		// The image is centered on the item's middle whatever its size: an item at x 0 that is 200
		// wide centers it at x 100.
		g.drawRegion(content,
				0, 						// source x
				0,	 					// source y
				width, 					// width
				content.getHeight(), 	// height
				Sprite.TRANS_NONE,		// transformation
				x+(w>>1), 				// top x
				y+(h>>1), 				// top y
				Graphics.HCENTER | Graphics.VCENTER); // anchor
	}

	public void paintWithBackground(Graphics g, TextRenderer tr, int x, int y, int w, int h, boolean centered)
	{
		int xm = x+(w>>1);
		int ym = y+(h>>1);
		
		// Icon first, then content at the same center, so the content is drawn on top; a picture
		// that failed to load is left out.
		if (icon2 != null)
			g.drawRegion(icon2, 0, 0, icon2.getWidth(), icon2.getHeight(), Sprite.TRANS_NONE, xm, ym, Graphics.HCENTER | Graphics.VCENTER);		
		
		if (content != null)
			g.drawRegion(content,
				0, 						// source x
				0,	 					// source y
				content.getWidth(), 	// width
				content.getHeight(), 	// height
				Sprite.TRANS_NONE,		// transformation
				xm, 					// top x
				ym, 					// top y
				Graphics.HCENTER | Graphics.VCENTER); // anchor		
	}
	
	public final void paintHighlighted(Graphics g, TextRenderer tr, int x, int y, int w, int h, boolean centered)
    {
		// Highlighting reuses the background painting, always centered.
		paintWithBackground(g, tr, x, y, w, h, true);
	}	
}
