/*
 * Settings page with sound and vibrate toggles and a start entry, listed on the lower half under a
 * logo drawn on the centre line. Selecting a toggle flips the stored setting and relabels the
 * item. Selecting start sets game state 3.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.firestone.GameView;

public final class  OptionsScreen extends PageScreen {
	
	private Image background3;
	// options
	private ScrollList menu;
	
	/**
	 * Settings screen with sound and vibrate toggles and a start entry. If setup throws, menu may
	 * be null, and is then not added below.
	 */
	public OptionsScreen(GameView game, String name, Rect bounds) {
		super(game, name, bounds);
		
		try{
			this.setBackground((String)null, "/bg.jpg");
			
			
			// The list starts 10 pixels below the middle and leaves the upper half for the logo
			// drawn in paint.
			int top = (this.area.getHeight()>>1) + 10;
			this.background3 = Image.createImage("/firestone.gif");
			
			this.menu = new ScrollList(new Rect(0, top, this.area.getWidth(), this.area.getHeight()-top), this.game.numberFont);
			this.menu.reset();

			ScrollList menuList = this.menu;

				
			// options
			menuList.addItem(new ToggleItem("sound", GameView.getSoundEnabled()?"soundon":"soundoff"));
			// Labels come from the current settings when the screen is built.
			menuList.addItem(new ToggleItem("vibrate", this.game.getVibrateEnabled()?"vibrateon":"vibrateoff"));
			menuList.addItem(new ActionItem("start", "startgame"));
		
		}catch (Exception e){}
		
		if (this.menu != null)
			this.addActiveChild(this.menu, true);		
	}
	
	/**
	 * Nothing advances per frame on this page.
	 */
	public void run() {}
	
	
	public Widget keyPressed(int keyCode, int gameAction) {
		Widget target = super.keyPressed(keyCode, gameAction);
		if (target != null && target == this.menu){
			// FIRE activates any item; LEFT and RIGHT only flip toggles.
			if (gameAction == Canvas.FIRE || this.menu.getSelectedItem() instanceof ToggleItem && (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT))
				this.toggleOption();
		}
		
		return this;
	}
	
	public Widget pointerReleased(int x, int y) {
		Widget target = super.pointerReleased(x, y);
		if (target != null && target == this.menu){
			this.toggleOption();
			return this;
		}
		// Taps outside the list return null.
		return null;
	}
	
	/**
	 * Reads each setting before flipping it, so the new label always matches the new value. The
	 * item names differ, so at most one branch runs.
	 */
	private void toggleOption() {
		TextItem item = this.menu.getSelectedItem();
		
		if ("sound".equals(item.getName())){
			if (GameView.getSoundEnabled()){
				
				item.setText("soundoff");
				GameView.setSoundEnabled(false);
			}else{
				item.setText("soundon");
				GameView.setSoundEnabled(true);
			}
					
		}
		if ("vibrate".equals(item.getName())){
			if (this.game.getVibrateEnabled()){
				item.setText("vibrateoff");
				this.game.setVibrateEnabled(false);
			}else{
				item.setText("vibrateon");
				this.game.setVibrateEnabled(true);
			}
		}
		if ("start".equals(item.getName())){
			this.game.state = 3;
		}
	}
	

	
	public void paint(Graphics g) {
		super.paint(g);
		int cx = this.area.getWidth()>>1;
		int cy = this.area.getHeight()>>1;
		// Anchored BOTTOM|HCENTER at the centre point, the logo sits just above the list.
		if (this.background3 != null)
			g.drawRegion(this.background3, 0, 0, this.background3.getWidth(), this.background3.getHeight(), 0, cx, cy, Graphics.BOTTOM|Graphics.HCENTER);
	}
	
		

}
