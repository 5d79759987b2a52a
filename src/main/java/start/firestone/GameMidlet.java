package start.firestone;

import javax.microedition.lcdui.Display;

import start.MidletBase;

// J2ME game application entry point.
//
public class GameMidlet extends MidletBase implements Runnable
{
  // GameView that shows the game on the screen.
  //
  private GameView game;

  // Thread that executes the game.
  //
  private Thread gameThread;

  // Reference to the application display.
  //
  private Display display;

  public final Display getDisplay()
  {
    return display;
  }

  // This method is called to start or resume midlet execution.
  //
  protected void startApp()
  {
    // The game view is created only on the first start; later calls only resume the existing one.
    if (game == null)
    {
      // Initialize application.
      //
      display = Display.getDisplay(this);
      game = new GameView(this);
      display.setCurrent(game);

      // Start execution of the game thread. This method exits after
      // the thread was started.
      //
      gameThread = new Thread(this);
      gameThread.start();
    }
    else
    {
      // Resume execution of the game.
      //
      game.setRunning(true);
    }
  }

  // This method is called to destroy midlet. Application should release
  // its resources and stop execution.
  protected void destroyApp(boolean unconditional)
  {
    // Exceptions are swallowed, so a destroy call before startApp has created the game does not
    // propagate an error. A paused game is stopped too, so its sound player is shut down.
    try
    {
      // Terminate execution of the game.
      //
      game.stopGame();

      // Send interrupt to the game thread.
      //
      gameThread.interrupt();
    }
    catch (Exception err)
    {
    }
  }

  // This method is called to pause midlet execution. Application
  // should stop its activity.
  //
  protected void pauseApp()
  {
    // Pause the game.
    //
    game.setRunning(false);
  }

  // This method is executed in the separate thread to run the application.
  //
  public void run()
  {
    // The loop runs until destroyApp interrupts the thread.
    for(;;)
    {
      // Allow the game to perform its periodic tasks -- user input handling,
      // game logic update and rendering.
      //
      game.run();

      // An interrupt that comes during a frame is seen by the next sleep.
      try
      {
        // Sleep the thread for 20ms between frames.
        //
        Thread.sleep(20);
      }
      catch(InterruptedException e)
      {
        return;
      }
    }
  }
}
