package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.firestone.GameView;

public class PageScreen
extends   Screen
{
  protected GameView game;

  private Image background2; // optional title image
  private String backgroundPath;

  private int frameDelay;

  private AnimatedContainer dialog;

  public PageScreen(GameView _g, String _n, Rect r)
  {
    super(_n, r);
    game = _g;
    frameDelay = 15;
  }

  /**
   * The prompt dialog shows while the scroll mode differs from the requested one; the method never
   * allows the change.
   */
  protected boolean canChangeScrollable(boolean slot)
  {
    if (isScrollable() != slot)
    {
      dialog = game.createDialogInBounds(this, 
        new Rect(0, 0, game.getWidth(), game.getHeight()), "changemode", null, null, null);
      setOverlay(dialog);
    }
    else
    {
      if (dialog != null) clearOverlay();
    }
    return false;
  }

  public void setBackground(String file, String file2)
  {
    if (file != null && file.length() > 0)
    {
      backgroundPath = file;
      // A title image pushes content down to y 40; without one, the offset is 15.
      frameDelay = 40;

      try
      {
        backgroundPath = file;
        background2 = Image.createImage(GameView.instance.resources.getImagePath(backgroundPath));
      }
      catch (Exception e)
      {
      }
    }
    else
    {
      frameDelay = 15;
    }

    if (file2 != null && file2.length() > 0)
    {
      background = new TiledImage(area, file2);
    }
  }

  public final int getFrameDelay()
  {
    return frameDelay;
  }

  public void run()
  {
  }

  public void paint(Graphics g)
  {
    super.paint(g);
    // background2 stays null if loading failed; then no title is drawn.
    if (backgroundPath != null && backgroundPath.length() > 0 && background2 != null)
    {
      final int x = area.getWidth() >> 1;
      final int y = 20; 
      g.drawRegion(background2, 0, 0, background2.getWidth(), background2.getHeight(), 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
  }
}
