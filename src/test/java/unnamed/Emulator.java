package unnamed;

import java.lang.reflect.Field;

import start.firestone.GameView;

/**
 * Starts the game MIDlet once under MicroEmulator's headless host (the 240x320 device, record
 * store in memory) and drives GameView's key and pointer callbacks while its game thread runs.
 */
public final class Emulator
{
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	public static GameView view;
	public static Screen firstScreen;

	public static synchronized GameView start() throws Exception
	{
		if (view == null)
		{
			System.setProperty("java.awt.headless", "true");
			org.microemu.app.Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml",
					"--appclassloader", "system", "start.firestone.GameMidlet"});
			view = GameView.instance;
			firstScreen = screen();
		}
		return view;
	}

	public static Screen screen() throws Exception
	{
		return (Screen) field(view, "currentScreen");
	}

	public static Object field(Object owner, String name) throws Exception
	{
		for (Class c = owner.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			}
			catch (NoSuchFieldException e)
			{
			}
		}
		throw new NoSuchFieldException(name);
	}

	// A frame of the game loop passes between each event.
	public static void key(int code) throws Exception
	{
		view.keyPressed(code);
		Thread.sleep(80);
		view.keyReleased(code);
		Thread.sleep(80);
	}

	public static void tap(int x, int y) throws Exception
	{
		view.pointerPressed(x, y);
		Thread.sleep(80);
		view.pointerReleased(x, y);
		Thread.sleep(80);
	}

	public static void drag(int x, int fromY, int toY) throws Exception
	{
		view.pointerPressed(x, fromY);
		Thread.sleep(80);
		view.pointerDragged(x, toY);
		Thread.sleep(80);
		view.pointerReleased(x, toY);
		Thread.sleep(80);
	}

	public static Screen waitFor(Class type) throws Exception
	{
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(20))
		{
			Screen s = screen();
			if (type.isInstance(s) && view.state == 0)
			{
				return s;
			}
		}
		throw new AssertionError("no " + type.getName() + " but " + screen());
	}

	// Opens a screen as the game's own state changes do.
	public static Screen show(int state, Class type) throws Exception
	{
		start();
		view.setRunning(true);
		view.state = state;
		Thread.sleep(60);
		return waitFor(type);
	}

	// Stops the game loop between frames, so a test may change the level safely.
	public static void freeze() throws Exception
	{
		view.setRunning(false);
		Thread.sleep(100);
	}
}
