/*
 * Drives the running game end to end. Each test reaches a screen by setting GameView's state
 * number through show, then feeds keys, taps and drags through Emulator and checks the screen that
 * follows, the selected index, the overlay's name or the saved progress. All tests share one
 * emulator session and one GameView, so a test starts wherever the one before it left the game.
 * Level tests get their LevelScreen from startLevel, which clears saved progress first. Private
 * fields are read by reflection, and freeze stops the loop before a test edits a level.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import start.firestone.GameMidlet;
import start.firestone.GameView;

/**
 * The jobs of the game, run through the real MIDlet, its GameView and its screens under
 * MicroEmulator; the exit job ends the MIDlet, so it runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameJobsTest
{
	@BeforeClass
	public static void startGame() throws Exception
	{
		// Emulator.start returns at once when a view already exists, so this class may reuse a
		// session that another test class opened.
		start();
	}

	private static ScrollList menu() throws Exception
	{
		// The cast fails unless a MenuScreen is current, so callers use this only after reaching
		// the main menu.
		return ((MenuScreen) screen()).menuList;
	}

	private static LevelScreen startLevel(int unlocked, int right) throws Exception
	{
		// Progress is reset and then each level from 2 to unlocked gets a zero-star record, which
		// is what lets startLevel(40, 0) pick level 40 later. Level select is opened as state 4,
		// the cursor moves right 'right' times, and FIRE starts the level; the LevelScreen is
		// taken from the BuyScreen that hosts it.
		view.resetLevels();
		for (int level = 2; level <= unlocked; level++)
		{
			view.saveLevelStars(level, 0);
		}
		show(4, LevelSelectScreen.class);
		for (int i = 0; i < right; i++)
		{
			key(RIGHT);
		}
		key(FIRE);
		return (LevelScreen) field(waitFor(BuyScreen.class), "gameView");
	}

	// Gives every stone and the waiting shot one colour, so that the first hit takes a whole wave.
	private static void recolour(LevelScreen level) throws Exception
	{
		// With the loop stopped, no frame sees a board that is only partly recoloured.
		freeze();
		for (int w = level.waves.size() - 1; w >= 0; w--)
		{
			Stone[] units = ((Board) level.waves.elementAt(w)).units;
			for (int i = 0; i < units.length; i++)
			{
				units[i].color = 0;
			}
		}
		((Stone) field(level, "shot")).color = 0;
		view.setRunning(true);
	}

	private static void sizeChanged(int w, int h) throws Exception
	{
		// GameView declares sizeChanged but does not make it public, so it is called by
		// reflection; the pause lets the loop react to the new size.
		Method m = GameView.class.getDeclaredMethod("sizeChanged", new Class[] {int.class, int.class});
		m.setAccessible(true);
		m.invoke(view, new Object[] {new Integer(w), new Integer(h)});
		Thread.sleep(60);
	}

	@Test
	public void job01_splashThenOptionsScreen() throws Exception
	{
		// start stored the screen shown right after launch, so this still sees the splash even
		// when other tests have run first.
		assertTrue(firstScreen instanceof SplashScreen);
		waitFor(OptionsScreen.class);
	}

	@Test
	public void job02_optionsToggleSoundAndVibrateThenStart() throws Exception
	{
		show(12, OptionsScreen.class);
		// FIRE turns sound off and RIGHT turns it back on; the tap at (120, 222) turns vibrate off
		// and LEFT turns it on again.
		key(FIRE);
		assertFalse(GameView.getSoundEnabled());
		key(RIGHT);
		assertTrue(GameView.getSoundEnabled());
		tap(120, 222);
		assertFalse(view.getVibrateEnabled());
		key(LEFT);
		assertTrue(view.getVibrateEnabled());
		key(DOWN);
		key(FIRE);
		waitFor(MainMenuScreen.class);
	}

	@Test
	public void job03_mainMenuWrapsAndOpensItems() throws Exception
	{
		Screen shown = show(3, MainMenuScreen.class);
		// Asking again for the state that is already shown keeps the same screen object, and the
		// loop puts state back to 0.
		view.state = 3;
		Thread.sleep(100);
		assertSame(shown, screen());
		assertEquals(0, view.state);
		// UP from item 0 wraps to item 4 and DOWN wraps back, so the menu has five items.
		key(UP);
		assertEquals(4, menu().getSelectedIndex());
		key(DOWN);
		assertEquals(0, menu().getSelectedIndex());
		key(FIRE);
		waitFor(LevelSelectScreen.class);
		show(3, MainMenuScreen.class);
		tap(120, 67);
		waitFor(SettingScreen.class);
	}

	@Test
	public void job05_settingsToggleAndResetProgress() throws Exception
	{
		// Two levels get stars, so that the reset has something to clear.
		view.saveLevelStars(1, 5);
		view.saveLevelStars(2, 0);
		SettingScreen settings = (SettingScreen) show(6, SettingScreen.class);
		key(FIRE);
		assertFalse(GameView.getSoundEnabled());
		key(FIRE);
		assertTrue(GameView.getSoundEnabled());
		key(DOWN);
		key(DOWN);
		key(FIRE);
		assertEquals("resetgame.confirm", settings.getOverlay().getName());
		key(SOFT_LEFT);
		assertEquals("resetgame.succ", settings.getOverlay().getName());
		// Opening with false fails if the store is missing. After the reset the first record holds
		// "0", and the total is 0.
		RecordStore store = RecordStore.openRecordStore("levels", false);
		assertEquals("0", new String(store.getRecord(1)));
		store.closeRecordStore();
		assertEquals(0, view.getStarsExcluding(0));
		key(FIRE);
		assertNull(settings.getOverlay());
		key(SOFT_RIGHT);
		waitFor(MainMenuScreen.class);
	}

	@Test
	public void job06_instructionScrollsItsNoteAndGoesBack() throws Exception
	{
		Screen screen = show(11, InstructionScreen.class);
		ScrollingImage note = (ScrollingImage) field(screen, "picture");
		int top = note.getBounds().top;
		key(DOWN);
		// DOWN moves the content up. UP returns it exactly, and a 50-pixel upward drag moves it 50
		// pixels.
		assertTrue(note.getItemsBounds().top < top);
		key(UP);
		assertEquals(top, note.getItemsBounds().top);
		drag(120, 200, 150);
		assertEquals(top - 50, note.getItemsBounds().top);
		key(SOFT_RIGHT);
		waitFor(MainMenuScreen.class);
	}

	@Test
	public void job07_aboutShowsAWhiteLogoAndScrollsAndGoesBack() throws Exception
	{
		Screen screen = show(10, SplashScreen2.class);
		Image logo = (Image) field(screen, "logo");
		int[] pixel = new int[1];
		logo.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		// Only the colour bits of the logo's top-left pixel are compared, and they must be white.
		assertEquals(0xffffff, pixel[0] & 0xffffff);
		ScrollingImage note = (ScrollingImage) field(screen, "noteView");
		drag(120, 200, 170);
		assertEquals(20, note.getItemsBounds().top);
		tap(200, 305);
		waitFor(MainMenuScreen.class);
	}

	@Test
	public void job08_levelSelectWrapsAndIgnoresLockedLevels() throws Exception
	{
		view.resetLevels();
		Screen screen = show(4, LevelSelectScreen.class);
		GridMenu grid = (GridMenu) field(screen, "levelGrid");
		// Only level 1 is open after the reset, so FIRE on level 2 keeps the same screen.
		key(RIGHT);
		key(FIRE);
		assertSame(screen, screen());
		key(LEFT);
		key(LEFT);
		// From index 1, LEFT reaches 0 and then wraps to 4 within its row of five. UP from the top
		// row wraps to the bottom row, where 39 is the last of the 40 cells.
		assertEquals(4, grid.getSelectedIndex());
		key(UP);
		assertEquals(39, grid.getSelectedIndex());
		key(SOFT_RIGHT);
		waitFor(MainMenuScreen.class);
	}

	@Test
	public void job09_levelLoadsAndItsWavesRunAlongThePath() throws Exception
	{
		LevelScreen level = startLevel(1, 0);
		assertEquals(1, level.getLevel());
		// Level 1 has a 1000-step path and uses only colours 0 to 2; the 300 ms pause lets the
		// loop move the head forward.
		assertEquals(1000, level.path.length);
		Board wave = (Board) level.waves.elementAt(0);
		for (int i = 0; i < wave.units.length; i++)
		{
			assertTrue(wave.units[i].color < 3);
		}
		int head = wave.units[0].pathIndex;
		Thread.sleep(300);
		assertTrue(wave.units[0].pathIndex > head);
	}

	@Test
	public void job09_theGunMovesAndAShotClearsARun() throws Exception
	{
		LevelScreen level = startLevel(1, 0);
		Cursor gun = (Cursor) field(level, "cursor");
		// Holding RIGHT for 200 ms moves the gun; a pointer press moves it straight to the pressed
		// x.
		view.keyPressed(RIGHT);
		Thread.sleep(200);
		view.keyReleased(RIGHT);
		Thread.sleep(60);
		assertTrue(gun.posX > 120);
		view.pointerPressed(100, 150);
		Thread.sleep(80);
		assertEquals(100, gun.posX);
		view.pointerReleased(100, 150);
		// Each pass recolours and fires, for up to 10 seconds. Each stone taken scores 3, so stars
		// come in multiples of 3.
		for (long end = System.currentTimeMillis() + 10000; level.getStars() == 0 && System.currentTimeMillis() < end; )
		{
			recolour(level);
			key(FIRE);
		}
		assertTrue(level.getStars() > 0);
		assertEquals(0, level.getStars() % 3);
	}

	@Test
	public void job10_winningSavesStarsAndUnlocksTheNextLevel() throws Exception
	{
		LevelScreen level = startLevel(1, 0);
		for (long end = System.currentTimeMillis() + 30000; !(screen() instanceof WonLevelScreen) && System.currentTimeMillis() < end; )
		{
			// Firing stops once the level has a result; the loop then only waits for the won
			// screen.
			if (level.getResult() == 0)
			{
				recolour(level);
				key(FIRE);
			}
			Thread.sleep(100);
		}
		waitFor(WonLevelScreen.class);
		assertTrue(level.getStars() > 0);
		// Only level 1 holds stars, so every level but 2 adds up to this level's stars. The next
		// level starts with them as its total, and winning has unlocked level 2 in level select.
		assertEquals(level.getStars(), view.getStarsExcluding(2));
		key(FIRE);
		LevelScreen next = (LevelScreen) field(waitFor(BuyScreen.class), "gameView");
		assertEquals(2, next.getLevel());
		assertEquals(level.getStars(), next.getTotal());
		show(4, LevelSelectScreen.class);
		key(RIGHT);
		key(FIRE);
		assertEquals(2, ((LevelScreen) field(waitFor(BuyScreen.class), "gameView")).getLevel());
	}

	@Test
	public void job10_winningLevel40OpensWonGameScreen() throws Exception
	{
		LevelScreen level = startLevel(40, 0);
		// currentLevel is set to 40 before state 5, so the BuyScreen opens on level 40.
		view.currentLevel = 40;
		BuyScreen buy = (BuyScreen) show(5, BuyScreen.class);
		level = (LevelScreen) field(buy, "gameView");
		freeze();
		// With the loop stopped, each pass calls buy.run by hand and then takes every stone of the
		// first wave, until the level has a result.
		while (level.getResult() == 0)
		{
			buy.run();
			Board wave = (Board) level.waves.elementAt(0);
			Vector all = new Vector();
			for (int i = 0; i < wave.units.length; i++)
			{
				all.addElement(wave.units[i]);
			}
			level.collectStones(wave, all);
		}
		view.setRunning(true);
		waitFor(WonGameScreen.class);
		key(SOFT_RIGHT);
		waitFor(MainMenuScreen.class);
	}

	@Test
	public void job11_leftAloneTheLevelIsLostThenRetryOrBack() throws Exception
	{
		LevelScreen level = startLevel(1, 0);
		// With no input the waves reach the path end, so the result is 2.
		waitFor(LevelFailScreen.class);
		assertEquals(2, level.getResult());
		key(FIRE);
		// Retry builds a new LevelScreen for level 1 with the result back at 0.
		LevelScreen again = (LevelScreen) field(waitFor(BuyScreen.class), "gameView");
		assertNotSame(level, again);
		assertEquals(1, again.getLevel());
		assertEquals(0, again.getResult());
		show(8, LevelFailScreen.class);
		key(DOWN);
		key(FIRE);
		waitFor(MainMenuScreen.class);
	}

	@Test
	public void job12_pauseMenuBuysWithThousandPointsAndJob13UsesIt() throws Exception
	{
		LevelScreen level = startLevel(1, 0);
		BuyScreen buy = (BuyScreen) screen();
		// SOFT_RIGHT opens the pause list; the head does not move over 200 ms while it is open.
		key(SOFT_RIGHT);
		assertTrue(buy.getOverlay() instanceof ListScreen);
		int head = ((Board) level.waves.elementAt(0)).units[0].pathIndex;
		Thread.sleep(200);
		assertEquals(head, ((Board) level.waves.elementAt(0)).units[0].pathIndex);
		key(DOWN);
		key(FIRE);
		// With no points, buying shows "not_be". After points are set to 1000 it asks "confirm_be"
		// instead, and SOFT_LEFT queues one power-up and brings the total from 1000 to 0.
		assertEquals("not_be", buy.getOverlay().getName());
		key(FIRE);
		assertNull(buy.getOverlay());
		freeze();
		level.points = 1000;
		view.setRunning(true);
		key(SOFT_RIGHT);
		key(FIRE);
		assertEquals("confirm_be", buy.getOverlay().getName());
		key(SOFT_LEFT);
		assertNull(buy.getOverlay());
		assertEquals(1, level.pendingShots.size());
		assertEquals(0, level.getTotal());
		// SOFT_LEFT in play loads the queued power-up as the waiting shot, kind 12, and empties
		// the queue.
		key(SOFT_LEFT);
		assertEquals(12, ((Stone) field(level, "shot")).kind);
		assertEquals(0, level.pendingShots.size());
		key(SOFT_RIGHT);
		key(DOWN);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		waitFor(MainMenuScreen.class);
	}

	@Test
	public void job14_landscapeShowsTheChangeModeDialog() throws Exception
	{
		Screen menu = show(3, MainMenuScreen.class);
		// A 320x240 size puts an overlay up on the menu and in a level; going back to 240x320
		// removes it.
		sizeChanged(320, 240);
		assertNotNull(menu.getOverlay());
		sizeChanged(240, 320);
		assertNull(menu.getOverlay());
		startLevel(1, 0);
		Screen buy = screen();
		sizeChanged(320, 240);
		assertNotNull(buy.getOverlay());
		sizeChanged(240, 320);
		assertNull(buy.getOverlay());
		show(3, MainMenuScreen.class);
	}

	@Test
	public void job15_hidingOrPausingStopsTheLoopAndSound() throws Exception
	{
		show(3, MainMenuScreen.class);
		GameMidlet midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
		// Showing another Displayable stops the loop and puts the sound player in state 2. Showing
		// the view again restarts the loop with state 1, and pauseApp and startApp stop and start
		// the loop the same way.
		midlet.getDisplay().setCurrent(new Form("other"));
		Thread.sleep(300);
		assertFalse(view.getRunning());
		assertEquals(2, ((Byte) field(GameView.soundPlayer, "state")).byteValue());
		midlet.getDisplay().setCurrent(view);
		Thread.sleep(300);
		assertTrue(view.getRunning());
		assertEquals(1, ((Byte) field(GameView.soundPlayer, "state")).byteValue());
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		assertFalse(view.getRunning());
		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertTrue(view.getRunning());
	}

	@Test
	public void job16_progressIsReadBackAtTheNextStart() throws Exception
	{
		view.resetLevels();
		view.saveLevelStars(1, 7);
		view.saveLevelStars(2, 3);
		GameView running = GameView.instance;
		unnamed.SoundPlayer sound = GameView.soundPlayer;
		// A new GameView reads the saved record back. Its construction replaces the static
		// instance and sound player, so the new player is shut down and the running ones are put
		// back for later tests.
		GameView next = new GameView(null);
		GameView.soundPlayer.shutdown();
		GameView.instance = running;
		GameView.soundPlayer = sound;
		// getStarsExcluding adds every level but the given one: without level 1 gives 3, without
		// level 2 gives 7, and 0 leaves out none, giving 10.
		assertEquals(3, next.getStarsExcluding(1));
		assertEquals(7, next.getStarsExcluding(2));
		assertEquals(10, next.getStarsExcluding(0));
	}

	@Test
	public void last_job04_exitAsksNoClosesYesEndsTheMidlet() throws Exception
	{
		Screen menu = show(3, MainMenuScreen.class);
		// UP wraps to the exit item. SOFT_RIGHT cancels the dialog, then FIRE reopens it and the
		// tap at (40, 185) confirms.
		key(UP);
		key(FIRE);
		assertTrue(menu.getOverlay() instanceof ConfirmDialog);
		key(SOFT_RIGHT);
		assertNull(menu.getOverlay());
		key(FIRE);
		tap(40, 185);
		Thread.sleep(300);
		assertFalse(view.getRunning());
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
	}

	@Test
	public void rules_levelStarsAreSavedPerLevelAndReset() throws Exception
	{
		view.resetLevels();
		view.saveLevelStars(1, 4);
		view.saveLevelStars(2, 6);
		// Saving level 1 again replaces its 4 with 5, so the sum is 5 + 6 = 11 and the record
		// reads "5,6".
		view.saveLevelStars(1, 5);
		assertEquals(11, view.getStarsExcluding(0));
		assertEquals(6, view.getStarsExcluding(1));
		assertEquals(5, view.getStarsExcluding(2));
		RecordStore store = RecordStore.openRecordStore("levels", false);
		assertEquals("5,6", new String(store.getRecord(1)));
		store.closeRecordStore();
		view.resetLevels();
		assertEquals(0, view.getStarsExcluding(0));
	}
}
