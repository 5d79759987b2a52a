/*
 * Base for list menus: a scrolling list fills the page below the title, and any key or pointer
 * event that the list handles plays the click sound.
 */
package unnamed;

import start.firestone.GameView;

public class MenuScreen
extends   PageScreen
{
  protected ScrollList menuList;

   public MenuScreen(GameView _g, String _n, Rect r)
   {
     super(_g, _n, r);
     menuList = new ScrollList(new Rect(0, 15, area.getWidth(), area.getHeight() - 15), game.numberFont);

     // add menu list
     addActiveChild(menuList, true);
   }

   // move the list below the title after load

   public final void setBackground(String key, String value)
   {
     super.setBackground(key, value);
     // contentTop is 40 with a title and 15 without, so the list starts under the title; reset is
     // called after its bound changes.
     menuList.getBounds().top = getContentTop();
     menuList.reset();
   }

   public void run()
   {
   }

   public Widget keyPressed(int keyCode, int gameAction)
   {
     Widget w = super.keyPressed(keyCode, gameAction);
     if (w == menuList)
     {
       GameView.soundPlayer.requestPlay("/stone.wav", (byte) 1);
     }
     return w;
   }

   public Widget pointerReleased(int x, int y)
   {
     Widget w = super.pointerReleased(x, y);
     if (w == menuList)
     {
       GameView.soundPlayer.requestPlay("/stone.wav", (byte) 1);
     }
     return w;
   }
}
