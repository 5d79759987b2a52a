/*
 * Runs a level screen inside this page and feeds it key and pointer input. A pause menu offers
 * continue, special shots for 1000 coins, or leaving. On each run call the active overlay runs
 * alone; otherwise the held scroll direction is applied, the level result is checked and the level
 * is ticked. A menu choice opens a confirm or a failure dialog. A confirmed purchase queues the
 * chosen shot type, which is carried on the dialog as userData between the two steps.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.firestone.GameView;

public final class BuyScreen extends PageScreen {

	// 0: none, 1: cursor moves left, 2: cursor moves right
	private byte scrollDirection = 0;
	private ListScreen dialog2;
	private HudLevelScreen gameView;
	private AnimatedContainer popup;
	public BuyScreen(GameView game, String name, int level) {
		super(game, name, new Rect(0, 0, game.getWidth(), game.getHeight()));

		try {

			int w = this.area.getWidth();
			int l = this.area.getCenter().x - (w >> 1);
			// The menu is full width and 160 high, centred vertically because t sits 80 above the
			// centre.
			int t = this.area.getCenter().y - 80;

			// options
			this.dialog2 = new ListScreen(this, new Rect(l, t, w, 160), 0, 10, null);
			this.dialog2.background = new Animation(this.dialog2.getBounds(),
					"/dialog.gif", 20, 20, 20, 20);

			try {
				ScrollList menuList = this.dialog2.getList();

				Image buyTitle = Image.createImage(GameView.instance.resources.getImagePath("buy1000.menu"));
					menuList.setItemHeight(24);
					// Item order must match the indexes in onOverlayEvent: continue is 0, the
					// three buy entries are 1 to 3, and back is 4.
					menuList.addItem(new ImageItem("continue", Image.createImage(GameView.instance.resources.getImagePath("continue.menu")), 0xff000000, null, null));
					menuList.addItem(new ImageItem("buybomb", buyTitle, 0xff000000, Image.createImage("/sbombtype.gif"), new Rect(0, 0, 16, 16)));
					menuList.addItem(new ImageItem("buyfire", buyTitle, 0xff000000, Image.createImage("/sfire.gif"), new Rect(0, 0, 16, 16)));
					menuList.addItem(new ImageItem("buylighting", buyTitle, 0xff000000, Image.createImage("/slighting.gif"), new Rect(0, 0, 16, 16)));
					menuList.addItem(new ImageItem("back", Image.createImage(GameView.instance.resources.getImagePath("back2menu.menu")), 0xff000000, null, null));
				
				menuList.reset();

			} catch (Exception e) {
			}

			this.gameView = new HudLevelScreen(game, level);
		} catch (Exception e) {
		}
	}

	public void run() {

		this.requestRepaint();

		AnimatedContainer overlay = this.getOverlay();
		if (overlay != null) {
			// run the overlay only
			overlay.run();
		} else {
			
			// A held direction moves the cursor 8 per tick until keyReleased clears it.
			if (this.scrollDirection == 1)
				this.gameView.moveCursorBy(-8);
			else
				if (this.scrollDirection == 2)
					this.gameView.moveCursorBy(8);

			boolean gameOver = false;
			// Once result 2 or 3 is seen, the level is not ticked in this call.
			if (this.gameView.getResult() == 2) {
				this.game.state = 8;
				gameOver = true;
			} else
				if (this.gameView.getResult() == 3) {
					this.game.saveLevelStars(this.gameView.getLevel(), this.gameView.getStars());
					if (this.game.currentLevel == 40)
						this.game.state = 9;
					else
						this.game.state = 7;
					gameOver = true;
				}

			if (!gameOver)
				this.gameView.tick();
		}
	}
	
	/**
	 * Shows the changemode dialog when the requested mode differs from the level's. When the mode
	 * already matches and a popup exists, the overlay is cleared. The method always returns false.
	 */
	protected boolean canChangeScrollable(boolean scrollable) {
		if (this.gameView.isScrollable() == scrollable) {
			if (this.popup != null){
				this.clearOverlay();
			}
		}else{
			this.popup = this.game.createDialogInBounds(this, new Rect(0, 0, this.game.getWidth(),this.game.getHeight()), "changemode", null, null, null);
			this.setOverlay(this.popup);
		}
		return false;
	}
	
	public Widget keyPressed(int keyCode, int gameAction) {		
		// Input is ignored until keyReleased resets scrollDirection, so one direction is held at
		// a time.
		if (this.scrollDirection != 0) return null;
		
		// UP maps to the same direction as RIGHT, and DOWN to the same as LEFT.
		if (gameAction == Canvas.LEFT){
			this.scrollDirection = 1;
		}else
			if (gameAction == Canvas.RIGHT){
				this.scrollDirection = 2;
			}else
				if (gameAction == Canvas.UP){
					this.scrollDirection = 2;
				}else
					if (gameAction == Canvas.DOWN){
						this.scrollDirection = 1;
					}else
						if (gameAction == Canvas.FIRE){
							this.gameView.launchShot();
						}else if (keyCode == -7){
							this.setOverlay(this.dialog2);
						}
						else
						if (keyCode == -6){
							this.gameView.fireQueued();
						}
							
		return this;
	}
	
	public Widget keyReleased(int keyCode, int gameAction) {
		this.scrollDirection = 0;
		return this;
	}
	
	/**
	 * A tap on the board moves the cursor to x. Taps in the left or right zone fire a queued shot
	 * or open the menu.
	 */
	public Widget pointerPressed(int x, int y) {
		if (this.gameView.isInBoard(x, y)){
			this.gameView.setCursorX(x);				
		}else{
			if (this.gameView.isInLeftZone(x, y)){
				this.gameView.fireQueued();
			}else{
				if (this.gameView.isInRightZone(x, y)){
					this.setOverlay(this.dialog2);
				}
			}					
		}
		return this;
	}

	public Widget pointerDragged(int x, int y) {
		if (this.gameView.isInBoard(x, y))
			this.gameView.setCursorX(x);
		return this;
	}
	
	public Widget pointerHeld(int x, int y) {
		if (this.gameView.isInBoard(x, y))
			this.gameView.launchShot();
		return null;
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		this.gameView.paint(g);
	}

	public void onOverlayEvent(AnimatedContainer overlay, Object eventVal) {
		if (overlay == this.dialog2) {
			
			int index = ((Integer) eventVal).intValue();
			
			if (index == 0){ // continue
				this.clearOverlay();
			}
			else if (index == 1){ // bomb type
				this.clearOverlay();
				// Indexes 1 to 3 pass shot types 12, 10 and 11.
				this.showBuyDialog(12);
			}
			else if (index == 2){ // fire ball
				this.clearOverlay();
				this.showBuyDialog(10);
			}
			else if (index == 3){ // lightning ball
				this.clearOverlay();
				this.showBuyDialog(11);
			}
			else if (index == 4){ // level back
				this.clearOverlay();
				this.game.state =  3;
			}
			
		} else{
			if (overlay.getName() == "not_be"){
				
				int result = ((Integer) eventVal).intValue();
				// Any other result leaves the failure dialog open.
				if (result == -6 || result == -5 || result == -7){
					this.clearOverlay();
				}
				
			}else if (overlay.getName() == "confirm_be"){
				int result = ((Integer) eventVal).intValue();
				// The shot type returns through the userData set in showBuyDialog.
				if (result == -5 || result == -6){
					int shotType = ((Integer) overlay.userData).intValue();
					this.gameView.queueShot(shotType);
					this.clearOverlay();
				} else if (result == -7){
					this.clearOverlay();
				} 
			}
		}
	}
	
	
	/**
	 * Only reads the level total: 999 shows buy1000.fail, and 1000 shows the confirm dialog.
	 */
	private void showBuyDialog(int shotType) {
		int coins = this.gameView.getTotal();
		if (coins >= 1000){

			ConfirmDialog alert = this.game.createDialogAt("confirm_be", this, 120, "buy1000.confirm", "yes", null, "no");
			alert.userData = new Integer(shotType);

			this.setOverlay(alert);

		}else{
			// not be dialog
			this.setOverlay(this.game.createDialogAt("not_be", this, 120, "buy1000.fail", null, "close", null));

		}
	}

}
