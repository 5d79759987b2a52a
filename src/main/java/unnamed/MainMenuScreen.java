/*
 * Lists five entries over a background and turns a FIRE press or a tap on the list into a game
 * state change or into the exit question.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import start.firestone.GameView;

public final class MainMenuScreen extends MenuScreen {
	private AnimatedContainer exitDialog;

	public MainMenuScreen(GameView game, String name, Rect bounds) {
		super(game, name, bounds);

		menuList.addItem(new ActionItem("play", "play"));
		menuList.addItem(new ActionItem("setting", "setting"));
		menuList.addItem(new ActionItem("instruction", "instruction"));
		menuList.addItem(new ActionItem("about", "about"));
		menuList.addItem(new ActionItem("exit", "exit"));

		this.setBackground((String)null, "/bg.jpg");
		// Built once, so the same dialog is shown each time exit is picked.
		this.exitDialog = this.game.createDialog(this, 100, "exit.question", "yes", null, "no");


	}



	public Widget keyPressed(int keyCode, int gameAction) {
		Widget target = super.keyPressed(keyCode, gameAction);
		if (target == this.menuList){
			if (gameAction == Canvas.FIRE){
				this.activateItem();
				return target;
			}
		}
		// Returns null unless FIRE was pressed on the list.
		return null;
	}

	public Widget pointerReleased(int x, int y) {
		Widget target = super.pointerReleased(x, y);
		if (target == this.menuList){
			this.activateItem();
			return target;
		}
		return null;
	}

	/**
	 * Matches the selected item's name against the names added in the constructor, so renaming one
	 * there needs the same change here.
	 */
	private void activateItem() {
		TextItem item = this.menuList.getSelectedItem();

		if ("play".equals(item.getName())){
			this.game.state = 4;
		}else if ("setting".equals(item.getName())){
			this.game.state = 6;
		}else if ("instruction".equals(item.getName())){
			this.game.state = 11;
		}else if ("about".equals(item.getName())){
			this.game.state = 10;
		}else if ("exit".equals(item.getName())){
			this.setOverlay(this.exitDialog);
		}
	}

	public void onOverlayEvent(AnimatedContainer overlay, Object eventVal) {
		if (overlay == this.exitDialog) {
			int result = ((Integer) eventVal).intValue();
			// Other results leave the dialog shown.
			if (result == -6)
				this.game.state = 1;
			else if (result == -7)
				this.clearOverlay();
		}
	}

}
