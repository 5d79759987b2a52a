/*
 * Action item variant with its own content image that is selectable only for LEFT and RIGHT.
 * Painted centered, it draws the background icon, the content, and an arrow on each side, the
 * right one rotated 180 degrees; otherwise only the background icon appears.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import start.firestone.GameView;

// Represents a class for rendering complex item content such as buttons, controls... It's based on text
public final class ToggleItem extends ActionItem {
	private Image icon3;
	/**
	 * A field separate from the parent's private content, which this class cannot reach, so both
	 * load from the same resource key.
	 */
	private Image content;
	
	/**
	 * Constructs a new item
	 * 
	 * @param name Item name
	 * @param text Text caption
	 */
	public ToggleItem(String name, String text) {
		super(name, text);
		
		// load icons
		try {
			icon3 = Image.createImage("/arrow.gif");
			content = Image.createImage(GameView.instance.resources.getImagePath(this.text));
		}
		catch (Exception e) { }
	}

	public final void setText(String text) {
		super.setText(text);
		
		try {
			// Reloaded after super.setText so that this.text already holds the new key; a failed
			// load keeps the old image.
			content = Image.createImage(GameView.instance.resources.getImagePath(this.text));
		}
		catch (Exception e) { }
	}
    
    public final boolean isSelectable(int gameAction)
    {
		// Special condition: this item is selectable only for the actions LEFT and RIGHT
		if ((gameAction == Canvas.LEFT) || (gameAction == Canvas.RIGHT)) 
			return true;
		else
			return false;
	}

    // render the item's content when no background image is displayed
	public final void paintContent(Graphics g, TextRenderer tr, int x, int y, int w, int h, boolean centered)
	{
		// Unlike the parent's background path, no icon is drawn here, only the content centered on
		// the item.
		g.drawRegion(content,
				0, 						// source x
				0,	 					// source y
				content.getWidth(), 	// width
				content.getHeight(), 	// height
				Sprite.TRANS_NONE,		// transformation
				x+(w>>1), 				// top x
				y+(h>>1), 				// top y
				Graphics.HCENTER | Graphics.VCENTER); // anchor
	}

	public final void paintWithBackground(Graphics g, TextRenderer tr, int x, int y, int w, int h, boolean centered)
	{
		int xm = x+(w>>1);
		int ym = y+(h>>1);
		
		g.drawRegion(icon2, 0, 0, icon2.getWidth(), icon2.getHeight(), Sprite.TRANS_NONE, xm, ym, Graphics.HCENTER | Graphics.VCENTER);		
		
		if (centered) 
		{
			int width = content.getWidth();
			
			g.drawRegion(content, 0, 0, width, content.getHeight(), Sprite.TRANS_NONE, xm, ym, Graphics.HCENTER | Graphics.VCENTER);
			
			width = icon3.getWidth();
			
			// Arrow centers sit 8 pixels plus one arrow width beyond each content edge: content 60
			// wide, arrows 10 wide and a center of 100 give arrows at 52 and 148.
			g.drawRegion(icon3, 
					0, 
					0, 
					width, 
					icon3.getHeight(), 
					Sprite.TRANS_NONE, 
					xm-(content.getWidth()>>1)-(8+width), 
					ym, 
					Graphics.HCENTER | Graphics.VCENTER);
			
			g.drawRegion(icon3, 
					0, 
					0, 
					width, 
					icon3.getHeight(), 
					Sprite.TRANS_ROT180, 
					xm+(content.getWidth()>>1)+(8+width), 
					ym, 
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
