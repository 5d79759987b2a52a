package start;

import javax.microedition.midlet.MIDlet;

// Base of the game MIDlet: ends the application on request.
//
public abstract class MidletBase extends MIDlet
{
  protected abstract void destroyApp(boolean unconditional);

  // Releases the application and tells the device that it has ended.
  //
  public final void exit()
  {
    destroyApp(true);
    notifyDestroyed();
  }
}
