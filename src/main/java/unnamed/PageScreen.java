/*
 * Base screen with a tiled background, an optional localized title drawn near the top, and a
 * content offset that tells subclasses where their content may start. It also overlays a notice
 * dialog when a requested scrollable mode differs from the current one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.firestone.GameView;

public class PageScreen
extends   Screen
{
  protected GameView game;

  private Image titleImage; // optional title image
  private String backgroundPath;

  private int contentTop;

  private AnimatedContainer dialog;

  public PageScreen(GameView _g, String _n, Rect r)
  {
    super(_n, r);
    game = _g;
    contentTop = 15;
  }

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
    // Always declines the change; the dialog stays up until a call with the current mode clears
    // it.
    return false;
  }

  public void setBackground(String file, String file2)
  {
    if (file != null && file.length() > 0)
    {
      backgroundPath = file;
      contentTop = 40;

      try
      {
        backgroundPath = file;
        // Title keys map to images in the language folder; for example, "levelfail.title" becomes
        // /russian/levelfail.title.png.
        titleImage = Image.createImage(GameView.instance.resources.getImagePath(backgroundPath));
      }
      catch (Exception e)
      {
      }
    }
    else
    {
      contentTop = 15;
    }

    if (file2 != null && file2.length() > 0)
    {
      background = new TiledImage(area, file2);
    }
  }

  public final int getContentTop()
  {
    return contentTop;
  }

  public void run()
  {
  }

  public void paint(Graphics g)
  {
    super.paint(g);
    // titleImage stays null if loading failed; then no title is drawn.
    if (backgroundPath != null && backgroundPath.length() > 0 && titleImage != null)
    {
      // The title is centered horizontally, with its center 20 pixels down, inside the 40-pixel
      // band that contentTop reserves.
      final int x = area.getWidth() >> 1;
      final int y = 20; 
      g.drawRegion(titleImage, 0, 0, titleImage.getWidth(), titleImage.getHeight(), 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
  }
}
