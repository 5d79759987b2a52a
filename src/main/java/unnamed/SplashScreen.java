/*
 * Runs a timed intro: first a publisher logo, then the game logo above a progress bar that fills,
 * and finally a request for the options screen (state 12). The countdown starts at 170 and drops
 * by one each frame while no overlay is shown.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.firestone.GameView;

public final class SplashScreen
extends   PageScreen
{
  private int countdown;

  // animation
  private Image logo, publisherLogo;
  private int loadPercent;

  private boolean ready = false;

  public SplashScreen(GameView _g, String _n, Rect r)
  {
    super(_g, _n, r);
    countdown = (5 * 30) + 20;
    loadPercent = 0;
    try
    {
      logo = Image.createImage("/start.png");
      publisherLogo = Image.createImage("/softgame.gif");
    }
    catch (Exception e)
    {
    }
  }

  public final void paint(Graphics g)
  {
    int x = area.getWidth() >> 1;
    int y = area.getHeight() >> 1;

    if (ready)
    {
      g.setColor(0x000000);
      g.fillRect(0, 0, area.getWidth(), area.getHeight());
      g.drawRegion(logo, 0, 0, logo.getWidth(), logo.getHeight(), 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);

      y += 10;
      g.setColor(0x333333);
      int offset = logo.getWidth() >> 1;
      g.fillRect(x - offset, y, offset << 1, 2);

      // The bar fill scales with the logo width: a 120-pixel logo at 50 percent fills 60 pixels.
      offset = ((offset << 1) * loadPercent) / 100;
      offset = Geometry.round(offset);
      g.setColor(0xFFCC00);
      g.fillRect(x - (logo.getWidth() >> 1), y, offset, 2);
    }
    else
    {
      g.setColor(0xFF802B);
      g.fillRect(0, 0, area.getWidth(), area.getHeight());
      g.drawRegion(publisherLogo, 0, 0, publisherLogo.getWidth(), publisherLogo.getHeight(), 0, x, y, Graphics.VCENTER | Graphics.HCENTER);
    }
  }

  public final void run()
  {
    if (getOverlay() != null) return;
    
    countdown--;
    // From 170 down to 101 the publisher logo shows; at 100 the game logo appears; from 99 to 1,
    // loadPercent climbs from 1 to 99; at 0 the next screen is requested.
    if (countdown == 100)
    {
      ready = true;
    }
    else if (countdown == 0)
    {
      game.state = 12; // next screen
    }
    else if (countdown < 100)
    {
      loadPercent = 100 - countdown;
    }
    requestRepaint();
  }
}
