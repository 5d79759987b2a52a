/*
 * Shows a grid of 40 level cells built from the saved stars array and starts a level when an
 * unlocked cell is chosen. Each cell's frame from /level.gif marks it as completed, current or
 * locked. Input goes to the grid or to a soft-key bar at the bottom; choosing a cell sets the
 * game's currentLevel and state 5, and the right soft key asks for the main menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import start.firestone.GameView;

public final class LevelSelectScreen
extends   PageScreen
{
  private GridMenu levelGrid;
  private int levelCount = 40;
  private javax.microedition.lcdui.Image levelIcon;
  private int[] levels;

  private Button backButton;

  public LevelSelectScreen(GameView _g, String name, Rect bounds, int[] stars)
  {
    super(_g, name, bounds);

    levels = stars;

    try
    {
      backButton = new Button(this, new Rect(0, area.getHeight() - 30, area.getWidth(), 30), "select", null, "back");
      setBackground((String) null, "/bg.jpg");

      levelIcon = Image.createImage("/level.gif");

      levelGrid = new GridMenu(new Rect(0, 0, area.getWidth(), area.getHeight() - backButton.getBounds().getHeight()), game.numberFont);
      levelGrid.setAttached(new TiledImage(new Rect(0, 0, 40, 40), "/level_select.png"));
      levelGrid.setCellSize(40, 40);
      levelGrid.setPadding(20, 20);
      levelGrid.reset();

      // Frames are treated as squares whose side is the image height, placed side by side.
      int width  = levelIcon.getHeight();
      int height = levelIcon.getHeight();
      // This is the index of the current level, and lower indexes are completed. With stars {3,
      // 0}, lvls is 1: cell 0 gets label "1" and the third frame, cell 1 gets label "2" and the
      // second frame, and every later cell gets no label and the first frame.
      int lvls   = levels.length - 1; 
      for (int i = 0; i < levelCount; i++)
      {
        String s = null;
        if (i <= lvls) s = String.valueOf(i + 1);
        LevelItem item = new LevelItem(s);
        item.icon = levelIcon;
                  if (i < lvls)      item.iconBounds = new Rect(2 * width, 0, width, height);
        else if (i == lvls)          item.iconBounds = new Rect(width, 0, width, height);
                  else               item.iconBounds = new Rect(0, 0, width, height);
        levelGrid.addItem(item);
      }
    }
    catch (Exception e)
    {
    }

    addActiveChild(levelGrid, true);
    addChild(backButton);
  }

   public final unnamed.Widget keyPressed(int keyCode, int gameAction)
   {
     unnamed.Widget w = super.keyPressed(keyCode, gameAction);
     if (w == levelGrid && gameAction == Canvas.FIRE)
     {
       confirmSelection();
     }
     else if (w == backButton)
     {
       if (keyCode == -6 || // left soft key
           keyCode == -5)   // select
       {
         confirmSelection();
       }
       else if (keyCode == -7) // right soft key
       {
         game.state = 3; // back to the main menu
       }
     }
     return this;
   }

   public final unnamed.Widget pointerReleased(int x, int y)
   {
     unnamed.Widget w = super.pointerReleased(x, y);
     if (w == levelGrid)
     {
       confirmSelection();
       return this;
     }
     else if (w == backButton)
     {
       int rc = backButton.buttonAt(x, y);

       if (rc == -7)
       {
         game.state = 3; // back to the main menu
       }
       else if (rc == -6)
       {
         confirmSelection();
         return this;
       }
     }
     return this;
   }

   private void confirmSelection()
   {
     // A cell past the unlocked count only plays the click: with 2 entries, picking the third cell
     // gives level 3, which fails the test.
     int level = levelGrid.getSelectedIndex() + 1;
     if (level <= levels.length)
     {
       game.currentLevel = level;
       game.state = 5; // game screen
     }
     GameView.soundPlayer.requestPlay("/stone.wav", (byte) 1);
   }

}
