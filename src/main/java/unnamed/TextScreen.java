/*
 * Shows a page whose body is one scrolling picture, placed below the frame offset and above an
 * optional toolbar, painted over the inherited background. The picture exists only after setup
 * runs; paint skips it until then.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.firestone.GameView;

// Complex screen layout with complex background configuration
public class TextScreen extends PageScreen {
	private ScrollingImage picture;
	
	public TextScreen(GameView owner, String name, Rect bounds) {
		super(owner, name, bounds);
	}

	public final void setup(String title, Button toolbar, String background, String imageName) {
		// Set the screen background
		super.setBackground(title, background);
		
		// layout the widgets on the screen
		int contentTop = getContentTop();
		
		try {			
			// Height example: bounds 240 high, an offset of 40 and a 30 pixel toolbar give a
			// picture at y 40 that is 170 high; with no toolbar it is 200 high.
			picture = new ScrollingImage(Image.createImage(GameView.instance.resources.getImagePath(imageName)),
					new Rect(0, contentTop, area.getWidth(), area.getHeight()-contentTop-(toolbar==null ? 0 : toolbar.getFixedBounds().getHeight())));			
		}
		catch (Exception e) { }
		
		// add widget to the screen
		addActiveChild(picture, true);
	}

	public Widget keyPressed(int keyCode, int gameAction) {
		Widget w = super.keyPressed(keyCode, gameAction);		
		
		// Key codes -5 and -6 and FIRE are left to the parent alone; other keys reach the
		// scroll step only while the picture holds focus.
		if ((w==picture) && (keyCode!=-5) && (gameAction!=Canvas.FIRE) && (keyCode!=-6))
		{
			// UP scrolls by half the picture width and DOWN by minus half, so a 176 pixel
			// wide picture moves 88 pixels per press.
			if (gameAction==Canvas.UP)
				picture.scrollBy(picture.getFixedBounds().getWidth()>>1);
			else
			if (gameAction==Canvas.DOWN)
				picture.scrollBy(-(picture.getFixedBounds().getWidth()>>1));
		}
    	
		return w;
	}

	public final void paint(Graphics g) {
		// Render the background
		super.paint(g);

		// draw the scrolling image
		if (picture!=null)
			picture.paint(g);
	}
}
