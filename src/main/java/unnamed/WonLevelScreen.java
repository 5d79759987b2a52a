/*
 * Replaces the inherited menu with three actions and maps the chosen one to game state changes. The
 * FIRE game action, or a pointer release on the menu list triggers the action; every other
 * event returns null.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import start.firestone.GameView;

// Complex screen layout with complex background configuration
public final class WonLevelScreen extends MenuScreen {
     public WonLevelScreen(GameView owner, String name, Rect bounds) {
		// Call parent constructor
    	super(owner, name, bounds);
		
    	// Set the screen background parameters
    	super.setBackground("levelcomplete.title", "/bg.jpg");
    	
    	try {
			// Rebuild the menu content
			menuList.clear();
			menuList.addItem(new ActionItem("next", "nextlevel"));
			menuList.addItem(new ActionItem("replay", "replay"));
			menuList.addItem(new ActionItem("back", "back2menu"));
    	}
    	catch (Exception _ex) { }
    }

    public final Widget keyPressed(int keyCode, int gameAction) {
    	// let the parent handle the widget events
    	Widget w = super.keyPressed(keyCode, gameAction);
		
		if ((w==menuList) && (gameAction==Canvas.FIRE))
		{			
			// Handle the selected action
			handleAction();
			return w;
		}    	
		else
			// Forget about other events
			return null;
    }

    public final Widget pointerReleased(int x, int y) {
    	// let the parent handle the widget events
    	Widget w = super.pointerReleased(x, y);
    	
    	if (w==menuList) 
    	{
			// Handle the selected action
			handleAction();
			return w;
    	}
    	else
    		// Forget about other events
    		return null;
    }
    
    private void handleAction() {
		// retrieve the menu item that is currently selected
		TextItem ti = menuList.getSelectedItem();
		 
		// The item name, not its caption, picks the branch; an unmatched name leaves the game state
		// unchanged.
		if ("next".equals(ti.getName()))
		{
			// The level is incremented before the state change, so currentLevel already holds the
			// next level when state becomes 5; replay sets 5 without advancing.
			game.currentLevel++;
			game.state = 5;
		}
		else
		if ("replay".equals(ti.getName()))
			game.state = 5;
		else
		if ("back".equals(ti.getName()))
			game.state = 3;
    }
}
