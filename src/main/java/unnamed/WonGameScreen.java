/*
 * Shows a fixed congratulation page: a picture inset 10 pixels inside the screen, above a 30 pixel
 * bar that has only a right image. Status -7 from a key, or a pointer release on the bar's right
 * third, sets game.state to 3. Both handlers return the screen itself whatever was hit.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import start.firestone.GameView;

public final class WonGameScreen extends PageScreen {
	private ScrollingImage picture;
	private Button list;
	
		 
    public WonGameScreen(GameView owner, String name, Rect bounds) {
		super(owner, name, bounds);
		 
		// Set the screen background
		super.setBackground("congratulation.title", "/bg.jpg");
		
		// layout the widgets on the screen
		int contentTop = getContentTop();
		
		try {			
			// Height is bottom minus offset minus 40. With top 0, bottom 320 and offset 40, the
			// picture sits at y 50, is 240 high and ends at 290, where the bar starts.
			picture = new ScrollingImage(Image.createImage(GameView.instance.resources.getImagePath("congratulation.note")),
					new Rect(this.area.left + 10, this.area.top + contentTop+10, this.area.getWidth()-20, this.area.getBottom()-contentTop-10-30));
		}
		catch (Exception e) { }
		
		list = new Button(this, new Rect(this.area.left, this.area.getBottom()-30, this.area.getWidth(), 30), null, null, "home");
		
		// add widgets on the screen 
		addActiveChild(picture, true);
		addChild(list);
    }

    public final Widget keyPressed(int keyCode, int gameAction) {    	
		super.keyPressed(keyCode, gameAction);
		
		// right soft key returns to the menu
		if (keyCode==-7)
			game.state = 3;
		
		return this;
    }

    public final Widget pointerReleased(int x, int y) {
    	Widget w = super.pointerReleased(x, y);
    	
    	// if the focus is inside the list
		if (w==list)
		{
			// find the button under the pointer
			int key = list.buttonAt(x, y);		
			
			// buttonAt subtracts the owner's origin itself, so the raw pointer coordinates are
			// passed in; only the right third, -7, leads to a state change.
			if (key==-7)
				game.state = 3;
		}
        
        return this;
    }
}
