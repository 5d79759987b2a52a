/*
 * Runs the game on a canvas that owns the screen currently shown, hands it each key and pointer
 * event, and on every frame from the game thread first switches screens, then runs and draws the
 * shown one. Screens ask for a switch by setting the public state field to a code; run() acts on
 * it on the next frame, and setScreen sets it back to 0. Per-level star counts and the language
 * live in record stores that the constructor reads and that saveLevelStars and resetLevels
 * rewrite. The constructor publishes itself in the static instance and creates the static sound
 * player, so it must run before any screen uses them.
 */
package start.firestone;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameView
extends   unnamed.BaseCanvas
{

  // статические переменные
  //
  public static GameView instance;
  /**
   * Shared by the screens for click sounds and by the visibility callbacks; created in the
   * constructor.
   */
  public static unnamed.SoundPlayer soundPlayer;
  /**
   * Built from /num.png in the constructor and handed to the screens' lists and grid for drawing
   * numbers.
   */
  public unnamed.NumberFont numberFont;

  /**
   * Folder for localized title images; PageScreen reaches it through the static instance.
   */
  public start.ResourcePath resources;
  
  //

  private unnamed.Rect screenBounds;

  // Ссылка на "MIDlet", из которой запускается эта игра.
  //
  private GameMidlet midlet;

  // for screen
  private unnamed.Screen currentScreen; // игровой экран, который на текущий момент отображается

  // Флаг, указывающий, выполняется ли поток игры (не приостановлен).
  //
  private boolean running;

  /**
   * Read when state 5 builds the level screen, and by setScreen to unlock the following level.
   */
  public int currentLevel; // выбранный игроком уровень игры, значение равно единице и прибавление по одному для каждого уровня

  /**
   * Screen request read once per frame by run(): 1 exits, and 3 to 12 ask for the screens named
   * "menu", "level", "game", "setting", "wonlevel", "levelfail", "wongame", "about", "instruction"
   * and "firestone" in that order; 0 means nothing is pending.
   */
  public int state;

  /**
   * Stars per level at index level - 1. Its length is the number of unlocked levels, because
   * LevelSelectScreen treats the last entry as the current level and locks every cell after it. It
   * is never empty after construction.
   */
  private int[] levelStars;

  // количество кадров, пройденных текущим активным экраном
  //
  private int frameCount;

  /**
   * Held only in memory in this class, so it starts true on each launch.
   */
  private boolean vibrateEnabled;

  // Метод создает и инициализирует новый объект игрового рендеринга.
  //
  public GameView(GameMidlet m)
  {
    super();
    // Set first, so the screens created below, and later ones, can reach this view through the
    // static field.
    instance = this;

    // Сохраняет ссылку на "MIDlet", из которой запускается эта игра.
    //
    midlet = m;
    running = true;
    currentScreen = null;
    frameCount = 0;
    vibrateEnabled = true;
    state = 0;

    // get parameter language
    String language = readTextRecord("language");
    // A missing or empty record, and any stored language other than "russian", all yield the
    // folder "russian".
    resources = new start.ResourcePath(((language != null) && (language.length() != 0)) ? (language.equals("russian") ? language : "russian") : "russian");

    // get parameter levels
    String value = readTextRecord("levels");
    // The record holds a comma list such as "3,2,0", which parseIntArray turns into {3, 2, 0}; a
    // malformed item makes it throw, and this line is outside the try below.
    levelStars = (value != null) && (value.length() != 0) ? unnamed.StringUtil.parseIntArray(value, ',') : null;
    if (levelStars == null || levelStars.length == 0)
    {
      // The default {0} means only level 1 is unlocked, with no stars.
      levelStars = new int[1];
    }

    // Failures loading the font or the sounds are swallowed, so the splash screen below is still
    // created.
    try
    {
      Image numberImage = Image.createImage("/num.png");
      numberFont = new unnamed.NumberFont(numberImage, 0xffff0000);
      
      soundPlayer = new unnamed.SoundPlayer();
      soundPlayer.loadSound("/stone.wav");
      soundPlayer.loadSound("/explode.wav");
    }
    catch (Exception e)
    {
    }
    // Whole-canvas rectangle shared by the screens and used to center dialogs.
    screenBounds = new unnamed.Rect(0, 0, getWidth(), getHeight());
    // The first screen; it later sets state 12 to move on.
    currentScreen = new unnamed.SplashScreen(this, "start", screenBounds);
  }

  protected final void showNotify()
  {
    // showNotify and hideNotify are the Canvas visibility callbacks; they resume and pause the
    // frame loop and pass a state code to the sound player.
    running = true;
    soundPlayer.setState(1);
  }

  protected final void hideNotify()
  {
    running = false;
    soundPlayer.setState(2);
  }

  // This method stops the game when the MIDlet is terminated.
  //
  public final void stopGame()
  {
    // Clearing running makes every later run() call do nothing, and the sound player is then
    // released.
    running = false;
    soundPlayer.shutdown();
  }

  // Returns whether the game is running.
  //
  public final boolean getRunning()
  {
    return running;
  }

  public final void setRunning(boolean r)
  {
    running = r;
  }

  public static boolean getSoundEnabled()
  {
    return soundPlayer.isSoundEnabled();
  }

  public static void setSoundEnabled(boolean slot)
  {
    soundPlayer.setSoundEnabled(slot);
  }

  public final boolean getVibrateEnabled()
  {
    return vibrateEnabled;
  }

  public final void setVibrateEnabled(boolean slot)
  {
    vibrateEnabled = slot;
  }

  protected final void onKeyPressed(int keyCode)
  {
    if (currentScreen != null)
    {
      // getGameAction maps the device key code to a Canvas action such as FIRE; screens receive
      // both, so they can also test soft keys by their raw codes.
      int act = getGameAction(keyCode);
      currentScreen.routeKeyPressed(keyCode, act);
    }
  }

  protected final void onKeyReleased(int keyCode)
  {
    if (currentScreen != null)
    {
      int act = getGameAction(keyCode);
      currentScreen.routeKeyReleased(keyCode, act);
    }
  }

  protected final void onPointerPressed(int x, int y)
  {
    if (currentScreen != null)
    {
      currentScreen.routePointerPressed(x, y);
    }
  }

  protected final void onPointerReleased(int x, int y)
  {
    if (currentScreen != null)
    {
      currentScreen.routePointerReleased(x, y);
    }
  }

  protected final void onPointerDragged(int x, int y)
  {
    if (currentScreen != null)
    {
      currentScreen.routePointerDragged(x, y);
    }
  }

  protected final void onPointerTapped(int x, int y)
  {
    if (currentScreen != null)
    {
      currentScreen.routeBack(x, y);
    }
  }

  protected final void sizeChanged(int w, int h)
  {
    if (currentScreen != null)
    {
      // Scrollable mode is requested only in portrait: a 240 by 320 canvas gives true, and 320 by
      // 240 gives false.
      currentScreen.setScrollable(w < h);
    }
  }
  
  // Этот метод вызывается потоком игры на каждом кадре.
  //
  public final void run()
  {
    // While paused nothing is updated or drawn, so the GameMidlet thread only keeps sleeping
    // between calls.
    if (running)
    {
      // This is mandatory for a game.
      //
      super.run();

      // здесь переключаем экраны, если нужно
      if (state != 0)
      {
        String curname = null;
        Hashtable vals = new Hashtable();
        // The shown screen stays until setScreen replaces it, so the key and pointer hooks never
        // see it null between frames.
        if (currentScreen != null)
        {
          vals.put("screen_name", currentScreen.getName());
        }
        // curname ends up as the shown screen's name, or null when no screen is shown.
        curname = (String) vals.get("screen_name");
        // Codes 3 to 12 build a fresh screen unless curname is the name that branch would give it;
        // for example, state 6 while "setting" is shown falls through to the final else.
        if (state == 1)
        {
          midlet.exit();
        }
        else if (state == 2)
        {
          setScreen((unnamed.Screen) vals.get("next_screen"));
        }
        else if (state == 3 && curname != "menu")
        {
          setScreen(new unnamed.MainMenuScreen(this, "menu", screenBounds));
        }
        else if (state == 4 && curname != "level")
        {
          setScreen(new unnamed.LevelSelectScreen(this, "level", screenBounds, levelStars));
        }
        else if (state == 5 && curname != "game")
        {
          // The screen receives the level chosen in LevelSelectScreen.
          setScreen(new unnamed.BuyScreen(this, "game", currentLevel));
        }
        else if (state == 6 && curname != "setting")
        {
          setScreen(new unnamed.SettingScreen(this, "setting", screenBounds));
        }
        else if (state == 7 && curname != "wonlevel")
        {
          setScreen(new unnamed.WonLevelScreen(this, "wonlevel", screenBounds));
        }
        else if (state == 8 && curname != "levelfail")
        {
          setScreen(new unnamed.LevelFailScreen(this, "levelfail", screenBounds));
        }
        else if (state == 9 && curname != "wongame")
        {
          setScreen(new unnamed.WonGameScreen(this, "wongame", screenBounds));
        }
        else if (state == 10 && curname != "about")
        {
          setScreen(new unnamed.SplashScreen2(this, "about", screenBounds));
        }
        else if (state == 11 && curname != "instruction")
        {
          setScreen(new unnamed.InstructionScreen(this, "instruction", screenBounds));
        }
        else if (state == 12 && curname != "firestone")
        {
          setScreen(new unnamed.OptionsScreen(this, "firestone", screenBounds));
        }
        else
        {
          // A request for the screen already shown keeps it as it is.
          state = 0;
        }
      }

      if (currentScreen != null)
      {
        // The frame counter wraps, so it stays within 0 to 359.
        frameCount++; frameCount %= 360;
        // Logic is updated before the frame is drawn and flushed, so each drawn frame shows this
        // frame's state.
        currentScreen.run();
        currentScreen.renderWithOverlay(getGraphics());
        flushGraphics();
      }
    }
  }

  private void setScreen(unnamed.Screen screen)
  {
    currentScreen = screen;
    // Entering the won-level screen unlocks the next level: with levelStars {3, 2} and
    // currentLevel 2, v is 3, so saveLevelStars(3, 0) grows the array to {3, 2, 0}. Winning an
    // earlier level again leaves the array unchanged.
    if (screen instanceof unnamed.WonLevelScreen)
    {
      int v = currentLevel + 1;
      if (v > levelStars.length)
      {
        saveLevelStars(v, 0);
      }
    }
    // Clearing the request here keeps the next frame from building the screen again.
    state = 0;
  }

  public final boolean resetLevels()
  {
    // Resets to one unlocked level and returns whether the store write succeeded.
    levelStars = new int[1];
    return writeTextRecord("levels", "0");
  }

  /**
   * Sums the stars of every level except the one-based slot: {3, 2, 1} with slot 2 gives 4. A slot
   * of 0 excludes nothing.
   */
  public final int getStarsExcluding(int slot)
  {
    int result = 0;
    for (int i = levelStars.length - 1; i >= 0; i--)
    {
      if (i != slot - 1) result += levelStars[i];
    }
    return result;
  }

  /**
   * Stores stars for the one-based slot and then rewrites the whole list. The array grows by one
   * entry only when the slot is past its end, so the slot may be at most one more than the
   * unlocked count; a larger slot would index past the new array.
   */
  public final boolean saveLevelStars(int slot, int stars)
  {
    slot--;
    int[] v;
    if (levelStars == null)
    {
      v = new int[1];
    }
    else
    {
      v = new int[slot < levelStars.length ? levelStars.length : levelStars.length + 1];
      System.arraycopy(levelStars, 0, v, 0, levelStars.length);
    }
    StringBuffer sb = new StringBuffer();
    v[slot] = stars;
    levelStars = v;
    // The list is written without spaces, so {3, 2, 0} becomes "3,2,0", the form the constructor
    // parses.
    for (int i = 0; i < v.length; i++)
    {
      if (i == 0)
      {
        sb.append(v[i]);
      }
      else
      {
        sb.append(',').append(v[i]);
      }
    }
    return writeTextRecord("levels", sb.toString());
  }

  // Записывает данные в магазине записей.
  //
  private boolean writeTextRecord(String filename, String value)
  {
    // getBytes here and new String in readTextRecord both use the platform default encoding, so
    // the text round-trips on the same device.
    return writeRecord(filename, value.getBytes());
  }

  // Записывает данные в магазине записей.
  //
  private static boolean writeRecord(String filename, byte[] buffer)
  {
    RecordStore recordStore = null;
    boolean success = false;
    try
    {
      // Открытие или создание магазина записей.
      //
      recordStore = RecordStore.openRecordStore(filename, true);

      // Если магазин записей не имеет записи, создается новая запись.
      // Иначе используется первая запись.
      //
      int num_records = recordStore.getNumRecords();
      // Each store keeps its value in a single record. Record IDs start at 1, so for an existing
      // store the first record is overwritten.
      if( num_records == 0)
      {
        recordStore.addRecord(buffer, 0, buffer.length);
      }
      else
      {
        recordStore.setRecord(1, buffer, 0, buffer.length);
      }
      // Reached only when both the open and the write succeeded; any exception leaves false.
      success = true;
    }
    catch(Exception e)
    {
    }
    // Закрывает запись магазина.
    //
    finally
    {
      try
      {
        // Если магазин записей открыт, он закрывается с помощью closeRecordStore() метода.
        //
        if(recordStore != null)
        {
          recordStore.closeRecordStore();
        }
      }
      catch(Exception e)
      {
      }
    }
    return success;
  }

  private String readTextRecord(String filename)
  {
    // null means the store was empty or could not be read.
    byte[] bytes = readRecord(filename);
    if (bytes == null) return null;
    else return new String(bytes);
  }

  // Считывает данные из магазина записей.
  //
  private static byte[] readRecord(String filename)
  {
    byte[] result = null;
    RecordStore recordStore = null;
    // Opening with createIfNecessary set to true means the first read of a name creates an empty
    // store and returns null.
    try
    {
      // Открывает или создает магазин записей.
      //
      recordStore = RecordStore.openRecordStore(filename, true);

      // Если существуют какие-либо записи в магазине записей,
      // считывает первую запись.
      //
      if(recordStore.getNumRecords() > 0)
      {
        result = recordStore.getRecord(1);
      }
    }
    catch(Exception e)
    {
    }
    // Закрывает магазин записей, если он открыт.
    //
    finally
    {
      try
      {
        // Если магазин записей открыт, он закрывается с помощью closeRecordStore() метода.
        //
        if(recordStore != null)
        {
          recordStore.closeRecordStore();
        }
      }
      catch(Exception e)
      {
      }
    }
    return result;
  }

  public final unnamed.ConfirmDialog createDialog(
    unnamed.Screen owner,
    int height,
    String message,
    String ok,
    String yes,
    String no
    )
  {
    return createDialogAt(null, owner, 100, message, ok, null, no);
  }

  public final unnamed.ConfirmDialog createDialogAt(
    String id,
    unnamed.Screen owner,
    int height,
    String message,
    String ok,
    String yes,
    String no
    )
  {
    // Centers a dialog as wide as its owner with the given height: on a 240 by 320 screen, with a
    // 240-wide owner and a height of 160, x is 0 and y is 80.
    unnamed.Rect ownerRect = owner.getBounds();
    int width = ownerRect.getWidth();
    int x = screenBounds.getCenter().x - (width >> 1);
    int y = screenBounds.getCenter().y - (height >> 1);
    return buildDialog(id, owner, new unnamed.Rect(x, y, width, height), message, ok, yes, no);
  }

  public final unnamed.ConfirmDialog createDialogInBounds(
    unnamed.Screen owner,
    unnamed.Rect rect,
    String message,
    String ok,
    String yes,
    String no
    )
  {
    return buildDialog(null, owner, rect, message, null, null, null);
  }

  private static unnamed.ConfirmDialog buildDialog(
    String id,
    unnamed.Screen owner,
    unnamed.Rect rect,
    String message,
    String ok,
    String yes,
    String no
    )
  {
    unnamed.ConfirmDialog result = new unnamed.ConfirmDialog(owner, id, rect, message, ok, yes, no);
    // Every dialog gets the same frame image, /dialog.gif.
    result.background = new unnamed.Animation(result.getBounds(), "/dialog.gif", 20, 20, 20, 20);
    return result;
  }

  public final void vibrate(int duration)
  {
    // Does nothing while vibration is switched off in the settings.
    if (vibrateEnabled) 
    {
      midlet.getDisplay().vibrate(100);
    }
  }
}
