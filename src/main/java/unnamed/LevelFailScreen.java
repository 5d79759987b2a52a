/*
 * Shows the failed-level menu and turns the chosen item into a screen request: retry asks for the
 * level screen again with the same currentLevel, and back asks for the main menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import start.firestone.GameView;

public final class LevelFailScreen
extends   MenuScreen
{
  public LevelFailScreen(GameView _game, String _name, Rect _bounds)
  {
    super(_game, _name, _bounds);
    setBackground("levelfail.title", "/bg.jpg");
    menuList.addItem(new ActionItem("retry", "retry"));
    menuList.addItem(new ActionItem("back", "back2menu"));
  }

  public final Widget keyPressed(int keyCode, int gameAction)
  {
    Widget w = super.keyPressed(keyCode, gameAction);
    // Only FIRE on the list acts; any other key returns null.
    if (w == menuList && gameAction == Canvas.FIRE)
    {
      navigateAfterChoice();
      return w;
    }
    return null;
  }

  public final Widget pointerReleased(int x, int y)
  {
    Widget w = super.pointerReleased(x, y);
    if (w == menuList)
    {
      navigateAfterChoice();
      return w;
    }
    return null;
  }

  private void navigateAfterChoice()
  {
    TextItem mli = menuList.getSelectedItem();
    if ("retry".equals(mli.getName()))
    {
      // State 5 builds the level screen for currentLevel, which still holds the failed level.
      game.state = 5;
    }
    else if ("back".equals(mli.getName()))
    {
      game.state = 3;
    }
  }
}
