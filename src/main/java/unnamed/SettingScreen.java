/*
 * Settings menu with sound and vibration toggles and a reset of level progress. Choosing a toggle
 * flips the setting and swaps the item's label key. Choosing reset opens a yes/no dialog; a yes
 * wipes progress through GameView and then shows a success dialog. The dialogs report the pressed
 * soft key as an Integer to onOverlayEvent, which tells them apart by overlay name, and the right
 * soft key asks for the main menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import start.firestone.GameView;

public final class SettingScreen
  extends   MenuScreen
{
  private Button backButton;

  public SettingScreen(GameView _g, String _n, Rect r)
  {
    super(_g, _n, r);
    // Labels are chosen from the current settings, so the menu opens showing their state.
    menuList.addItem(new ToggleItem("sound", GameView.getSoundEnabled() ? "soundon" : "soundoff"));
    menuList.addItem(new ToggleItem("vibrate", game.getVibrateEnabled() ? "vibrateon" : "vibrateoff"));
    menuList.addItem(new ActionItem("reset", "resetgame"));

    setBackground((String) null, "/bg.jpg");

    // add action button
    backButton = new Button(this, new Rect(0, area.getHeight() - 30, area.getWidth(), 30), "select", null, "back");
    addChild(backButton);
  }

  public final Widget keyPressed(int keyCode, int gameAction)
  {
    Widget w = super.keyPressed(keyCode, gameAction);
    if (w == menuList)
    {
      // With a toggle selected, LEFT or RIGHT also flips the setting, besides FIRE.
      if (gameAction == Canvas.FIRE ||
         (menuList.getSelectedItem() instanceof ToggleItem && (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT))
      )
      {
        applySetting();
      }
      return w;
    }
    else if (w == backButton)
    {
      // The bar's left soft key and select apply the selected item, just as FIRE on the list does.
      if (keyCode == -6 || // left soft key
          keyCode == -5)   // select
      {
        applySetting();
      }
      else if (keyCode == -7) // right soft key
      {
        game.state = 3; // main menu
      }
    }
    return null;
  }

  public final Widget pointerReleased(int x, int y)
  {
    Widget w = super.pointerReleased(x, y);
    if (w == menuList)
    {
      applySetting();
      return w;
    }
    else if (w == backButton)
    {
      // buttonAt reports the tapped part of the bar as the matching key code.
      int rc = backButton.buttonAt(x, y);
      if (rc == -6 || rc == -5)
      {
        applySetting();
      }
      else if (rc == -7)
      {
        game.state = 3; // main menu
      }
    }
    return null;
  }

  private void applySetting()
  {
    // Each branch reads the setting again before flipping it, so repeated calls alternate between
    // on and off.
    TextItem mli = menuList.getSelectedItem();
    if ("sound".equals(mli.getName()))
    {
      if (GameView.getSoundEnabled())
      {
        GameView.setSoundEnabled(false);
        menuList.getSelectedItem().setText("soundoff");
      }
      else
      {
        GameView.setSoundEnabled(true);
        menuList.getSelectedItem().setText("soundon");
      }
    }
    else if ("vibrate".equals(mli.getName()))
    {
      if (game.getVibrateEnabled())
      {
        game.setVibrateEnabled(false);
        menuList.getSelectedItem().setText("vibrateoff");
      }
      else
      {
        game.setVibrateEnabled(true);
        menuList.getSelectedItem().setText("vibrateon");
      }
    }
    else if ("reset".equals(mli.getName()))
    {
      // The dialog's name doubles as the overlay id that onOverlayEvent checks.
      ConfirmDialog dialog = game.createDialogAt("resetgame.confirm", this, 160, "resetgame.confirm", "yes", null, "no");
      setOverlay(dialog);
    }
  }

  public final void onOverlayEvent(AnimatedContainer overlay, Object data)
  {
    if ("resetgame.confirm".equalsIgnoreCase(overlay.getName()))
    {
      int rc = ((Integer) data).intValue();
      if (rc == -6) // yes
      {
        game.resetLevels();
        // The confirm dialog is cleared before the success notice replaces it as the overlay.
        clearOverlay();
        ConfirmDialog dialog = game.createDialogAt("resetgame.succ", this, 160, "resetgame.succ", null, "close", null);
        setOverlay(dialog);
      }
      else if (rc == -7) // no
      {
        clearOverlay();
      }
    }
    else if ("resetgame.succ".equalsIgnoreCase(overlay.getName()))
    {
      int rc = ((Integer) data).intValue();
      if (rc == -5) // close
      {
        clearOverlay();
      }
    }
  }
}
