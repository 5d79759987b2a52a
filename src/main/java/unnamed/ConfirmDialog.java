/*
 * Overlay that stacks a scrolling picture and a three-image button bar, and passes presses on the
 * bar to the owner through onOverlayEvent, with key code -6, -5 or -7 wrapped as an Integer.
 * Keyboard input arrives through keyPressed and pointer releases through pointerReleased; both always
 * return the dialog itself.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import start.firestone.GameView;

// Dialog showing a scrolling picture above a three-part button bar
public final class ConfirmDialog extends AnimatedContainer {
	private int margin;
	private ScrollingImage picture;
	private Button list;
	
	/**	 Constructs the dialog
	 * 
	 * @param screen Owning screen
	 * @param name Dialog name
	 * @param bounds Bounding rectangle 
	 * @param image Resource key of the dialog picture
	 * @param leftImage Resource key of the left button image
	 * @param centerImage Resource key of the center button image
	 * @param rightImage Resource key of the right button image
	 */
	public ConfirmDialog(Screen screen, String name, Rect bounds, String image, String leftImage, String centerImage, String rightImage) {
		// call parent constructor
    	super(screen, name, bounds);
    	
    	margin = 10;
    	
		try {
			// The picture fills the dialog less a 10 pixel margin on every side, so the bar covers
			// its lower part: a 200 by 150 dialog gives a 180 by 130 picture and a bar at y 110.
			picture = new ScrollingImage(Image.createImage(GameView.instance.resources.getImagePath(image)),
					new Rect(margin, margin, this.area.getWidth()-(margin << 1), this.area.getHeight()-(margin << 1)));
		}
		catch (Exception e) { }
		
		// The bar's owner is the screen, not the dialog, so buttonAt removes the screen origin
		// while pointerReleased first removes the dialog's own.
		list = new Button(screen, new Rect(margin, this.area.getHeight() - 30 - margin, this.area.getWidth() - (margin << 1), 30), leftImage, centerImage, rightImage);
		
		// add widgets on the screen 
		addActiveChild(picture, true);
		addChild(list);
	}
	
    public final Widget keyPressed(int keyCode, int gameAction) {    	
    	Widget w = super.keyPressed(keyCode, gameAction);

    	// if the focus is inside the list
		if ((w==list) &&
			((keyCode==-6) ||
			 (keyCode==-5) ||
			 (keyCode==-7)))
		{
			// notify the owner
			owner.onOverlayEvent(this, new Integer(keyCode));
		}    							

		return this;
    }

    public final Widget pointerReleased(int x, int y) {
    	Widget w = super.pointerReleased(x, y);
    	
    	// convert global to local coordinates
		x -= area.left;
		// The shift to dialog-local coordinates comes after super.pointerReleased, so the parent
		// still sees the original point.
		y -= area.top;
    	
    	// if the focus is inside the list
		if (w==list)
		{
			// find the button under the pointer
			int key = list.buttonAt(x, y);
				
			if ((key==-6) || (key==-5) || (key==-7))
				owner.onOverlayEvent(this, new Integer(key));
		}
        
        return this;
    }
}
