/*
 * Shows instruction text over a background with a full-width back button 30 pixels high along the
 * bottom. A -7 key, or a tap the button maps to -7, sets game state 3.
 */
package unnamed;

import start.firestone.GameView;

public final class InstructionScreen extends TextScreen {

	private Button backButton;

	public InstructionScreen(GameView game, String name, Rect bounds) {
		super(game, name, bounds);
		
		try{
			
			this.backButton = new Button(this, new Rect(0, this.area.getHeight()-30, this.area.getWidth(), 30), null, null, "back");
			this.setup("instruction.title", this.backButton, "/bg.jpg", "instruction.note");
			
		}catch (Exception e){}
		
		// Runs even if setup threw; a button that was never made is not added.
		if (this.backButton != null)
			this.addChild(this.backButton);
				
	}
	
	public Widget keyPressed(int keyCode, int gameAction) {
		Widget target = super.keyPressed(keyCode, gameAction);
		if (target == this.backButton && keyCode == -7)
			this.game.state = 3;
		return target;
	}
	
	public Widget pointerReleased(int x, int y) {
		Widget target = super.pointerReleased(x, y);
		if (target == this.backButton){
			// buttonAt tells which part of the button was hit; other results leave the state
			// unchanged.
			int key = this.backButton.buttonAt(x, y);
			if (key == -7)
				this.game.state = 3;
		}
		return this;
	}

}
