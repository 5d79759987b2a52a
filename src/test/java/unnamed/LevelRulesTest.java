/*
 * Checks the rules a level is built on by making LevelScreen objects directly on the running view
 * and calling their parts by hand. wave puts stones at chosen path steps and colours, shoot flies
 * a shot through the level's StoneMover, and steps reads the positions back, so each result can be
 * traced in numbers. The tests fix values the game relies on: 20-pixel cells on a 15 by 12 grid,
 * stones 16 steps apart, 3 points a stone taken, and 1000 for a power-up.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules a level rests on, on levels built as the game builds them and stepped by hand: the
 * parser, the board's grid and path, the waves, the shot and the power-ups.
 */
public class LevelRulesTest
{
	@BeforeClass
	public static void startGame() throws Exception
	{
		Emulator.start();
	}

	private static LevelScreen level(int number)
	{
		// Each test builds a fresh level, so its changes do not reach other tests.
		return new LevelScreen(Emulator.view, number);
	}

	// Puts the first wave's stones at the given path steps, foremost first.
	private static Board wave(LevelScreen level, int[] steps, int[] colours)
	{
		Board wave = (Board) level.waves.elementAt(0);
		wave.units = new Stone[steps.length];
		for (int i = 0; i < steps.length; i++)
		{
			// A negative step is drawn at path[0], which is where stones waiting before the path
			// start sit.
			wave.units[i] = new Stone(wave, colours[i], 0, steps[i], level.path[Math.max(0, steps[i])], 0);
		}
		// The dropper's index must name the rearmost stone, which is the last one given.
		wave.cursor.columnIndex = steps.length - 1;
		return wave;
	}

	private static Effect effect(LevelScreen level, Class type)
	{
		for (int i = 0; i < level.effects.size(); i++)
		{
			if (type.isInstance(level.effects.elementAt(i)))
			{
				return (Effect) level.effects.elementAt(i);
			}
		}
		return null;
	}

	// Launches a shot of the given kind from (x, y) and moves it until it has gone.
	private static void shoot(LevelScreen level, int kind, int colour, int x, int y) throws Exception
	{
		// Each update lifts the shot 8 pixels, so 60 updates cover 480 pixels. The loop ends early
		// once the shot field is null, after a hit or leaving the board.
		StoneMover mover = (StoneMover) effect(level, StoneMover.class);
		Stone shot = new Stone(null, colour, 0, 0, new Point(x, y), kind);
		mover.select(shot);
		for (int i = 0; i < 60 && Emulator.field(mover, "shot") != null; i++)
		{
			mover.update(i);
		}
	}

	private static int[] steps(Board wave)
	{
		int[] steps = new int[wave.units.length];
		for (int i = 0; i < steps.length; i++)
		{
			steps[i] = wave.units[i].pathIndex;
		}
		return steps;
	}

	@Test
	public void parserReadsAttributesNestingTextAndTheNthNode()
	{
		// The newline between tags is only white space and is dropped, so a has three children: b,
		// c and b. The counter {2} finds the second b and {3} finds none.
		LevelData document = new Display2().parse("<a x=\"1\" y=\"two\">\n<b>t1</b><c/>\n<b k=\"v\">t2</b></a>");
		LevelData a = document.getNode("a", new int[] {1});
		assertEquals("1", a.attributes.get("x"));
		assertEquals("two", a.attributes.get("y"));
		assertEquals(3, a.children.getSize());
		LevelData second = document.getNode("b", new int[] {2});
		assertEquals("v", second.attributes.get("k"));
		assertEquals("t2", ((LevelData) second.children.getItem(0)).text);
		assertEquals(0, document.getNode("c", new int[] {1}).children.getSize());
		assertNull(document.getNode("b", new int[] {3}));
	}

	@Test
	public void everyLevelFileLoadsABoardWithAPath() throws Exception
	{
		for (int n = 1; n <= 40; n++)
		{
			LevelScreen level = level(n);
			assertEquals(15, level.rows);
			assertEquals(12, level.cols);
			assertTrue(level.path.length > 0);
			assertEquals(1, level.waves.size());
			assertEquals(1, ((Point[]) Emulator.field(level, "intersections")).length);
			assertNotNull(Emulator.field(level, "shot"));
		}
	}

	@Test
	public void theBoardCountsTwentyPixelCells()
	{
		LevelScreen level = level(1);
		// (50, 30) lies in column 50/20 = 2 and row 30/20 = 1, giving index 1 * 12 + 2 = 14;
		// snapping (59, 39) gives the cell's corner (40, 20).
		assertEquals(14, level.cellIndexOf(new Point(50, 30)));
		Point snapped = level.snapToCell(new Point(59, 39));
		assertEquals(40, snapped.x);
		assertEquals(20, snapped.y);
	}

	@Test
	public void thePathStepsOnePixelAtATimeThroughCellCentres()
	{
		LevelScreen level = level(1);
		assertEquals(1000, level.path.length);
		// path[0] is (10, 30) and path[220] is (230, 30): 220 steps along the row move 220 pixels.
		assertEquals(10, level.path[0].x);
		assertEquals(30, level.path[0].y);
		assertEquals(230, level.path[220].x);
		assertEquals(30, level.path[220].y);
		assertEquals(71, level.path[999].x);
		assertEquals(210, level.path[999].y);
		assertNull(level.cells[10 * 12 + 3]);
	}

	@Test
	public void advancingPushesStonesSixteenStepsApartAndCountsThoseAtTheEnd()
	{
		LevelScreen level = level(1);
		Board wave = wave(level, new int[] {0, -16, -32}, new int[] {0, 0, 0});
		// Pushing from the rear stone by 10 keeps the 16-step spacing: {0, -16, -32} becomes {10,
		// -6, -22}. None has passed step 1000, so 0 is returned; a push of 1100 takes all 3 past
		// the end.
		assertEquals(0, wave.advanceUnits(2, 10));
		assertArrayEquals(new int[] {10, -6, -22}, steps(wave));
		assertEquals(3, wave.advanceUnits(2, 1100));
	}

	@Test
	public void aWaveMergesIntoTheWaveAheadWhenItCatchesUp()
	{
		LevelScreen level = level(1);
		Board ahead = wave(level, new int[] {300, 284}, new int[] {0, 0});
		Board behind = new Board(level, level.path, 2, new byte[] {1});
		behind.units[0].pathIndex = 262;
		behind.units[1].pathIndex = 246;
		level.waves.addElement(behind);
		level.effects.addElement(behind.cursor);
		// The last stone ahead (284) is 22 steps past the first stone behind (262), within the
		// merge limit of 28. The rear wave takes both stones to hold 4, the wave ahead and its
		// dropper are removed, and the rear index becomes 3.
		behind.cursor.advance(0);
		assertEquals(1, level.waves.size());
		assertSame(behind, level.waves.elementAt(0));
		assertEquals(4, behind.units.length);
		assertFalse(level.effects.contains(ahead.cursor));
		assertEquals(3, behind.cursor.columnIndex);
	}

	@Test
	public void stonesAtTheEndLightTheTargetThenLoseTheLevel() throws Exception
	{
		LevelScreen level = level(1);
		Board wave = wave(level, new int[] {990, 974, 958, 942, 926}, new int[5]);
		// The dropper starts at speed 20, so the first advance carries the 990 stone past step
		// 1000 and the result moves to 1. Later advances bring the whole wave through, and the
		// dropper of the only wave marks itself 2 and loses the level.
		wave.cursor.advance(0);
		assertEquals(Boolean.TRUE, Emulator.field(level, "advanceAllowed"));
		assertEquals(1, level.getResult());
		for (int i = 0; i < 10 && level.getResult() == 1; i++)
		{
			wave.cursor.advance(0);
		}
		assertEquals(2, level.getResult());
		assertEquals(2, wave.cursor.state);
	}

	@Test
	public void theNextWaveComesFiveHundredTicksAfterTheLastOneEntered()
	{
		LevelScreen level = level(1);
		Board wave = wave(level, new int[] {500, 484}, new int[] {0, 0});
		// The wave's dropper is removed, so the wave stays put and only the level's ticks count.
		// After 500 ticks there is one wave; the 501st adds the second.
		level.effects.removeElement(wave.cursor);
		for (int i = 0; i < 500; i++)
		{
			level.tick();
		}
		assertEquals(1, level.waves.size());
		level.tick();
		assertEquals(2, level.waves.size());
	}

	@Test
	public void aShotJoinsTheWaveWhereItHits() throws Exception
	{
		LevelScreen level = level(1);
		Board wave = wave(level, new int[] {100, 84, 68}, new int[] {1, 2, 1});
		shoot(level, 0, 0, 94, 80);
		// The shot takes index 2 at step 84, and the two stones ahead of it move 16 steps forward.
		// A lone colour-0 stone scores nothing.
		assertArrayEquals(new int[] {116, 100, 84, 68}, steps(wave));
		assertEquals(0, wave.units[2].color);
		assertEquals(0, level.getStars());
	}

	@Test
	public void aRunOfThreeGoesForThreePointsEachAndItsGapCloses() throws Exception
	{
		LevelScreen level = level(1);
		Object waiting = Emulator.field(level, "shot");
		Board wave = wave(level, new int[] {100, 84, 68, 52, 36}, new int[] {1, 0, 0, 2, 2});
		shoot(level, 0, 0, 94, 80);
		// The shot joins the two 0s, a run of 3 scoring 3 * 3 = 9, and a new shot waits on the
		// gun. The gap 116 - 52 - 16 = 48 closes 8 steps a tick, so six updates bring 116 to 68.
		assertEquals(9, level.getStars());
		assertArrayEquals(new int[] {116, 52, 36}, steps(wave));
		assertNotSame(waiting, Emulator.field(level, "shot"));
		Effect closer = effect(level, LinkExpander.class);
		for (int i = 0; i < 10 && closer.state != 2; i++)
		{
			closer.update(i);
		}
		assertArrayEquals(new int[] {68, 52, 36}, steps(wave));
	}

	@Test
	public void aMissFliesOffAndTheLastRunFinishesItsWave() throws Exception
	{
		LevelScreen level = level(1);
		Board wave = wave(level, new int[] {100, 84}, new int[] {0, 0});
		// At x 200 the shot meets no stone and leaves the board. The next shot makes a run of 3
		// that empties the wave, and the wave is removed.
		shoot(level, 0, 0, 200, 80);
		assertEquals(2, wave.units.length);
		shoot(level, 0, 0, 94, 80);
		assertEquals(9, level.getStars());
		assertFalse(level.waves.contains(wave));
	}

	@Test
	public void impassablePointsHideTheStonesUnderThem()
	{
		LevelScreen level = level(1);
		Board wave = wave(level, new int[] {400, 360}, new int[] {0, 0});
		// Neither search near (110, 100) finds the stone at step 400; only the stone at 360 is
		// within 48 pixels of (110, 90).
		assertNull(wave.findNearestUnit(new Point(110, 100), 90, 80, 130, 120));
		Vector near = wave.unitsNear(new Point(110, 90), 48);
		assertEquals(1, near.size());
		assertSame(wave.units[1], near.elementAt(0));
		assertEquals(0, wave.unitsInRange(100, 120).size());
	}

	@Test
	public void fireBurnsNearItsHitLightningClearsItsColumnAndABombExplodes() throws Exception
	{
		int[] row = new int[] {160, 144, 128, 112, 96, 80, 64, 48, 32};
		LevelScreen level = level(1);
		wave(level, row, new int[9]);
		// Fire takes the stones within 48 pixels of the hit, here 5, for 5 * 3 = 15. Lightning
		// takes the stones whose x lies within 10 of its own: the five from 284 to 220 go, leaving
		// 300 and 204. The bomb takes the same 15 as fire and adds an explosion that ends after 4
		// updates.
		shoot(level, 10, 0, 106, 80);
		assertEquals(15, level.getStars());

		level = level(1);
		Board wave = wave(level, new int[] {300, 284, 268, 252, 236, 220, 204}, new int[7]);
		shoot(level, 11, 0, 230, 200);
		assertArrayEquals(new int[] {300, 204}, steps(wave));

		level = level(1);
		wave(level, row, new int[9]);
		shoot(level, 12, 0, 106, 80);
		assertEquals(15, level.getStars());
		Effect explosion = effect(level, ExplosionEffect.class);
		for (int i = 0; i < 4; i++)
		{
			explosion.update(i);
		}
		assertEquals(2, explosion.state);
	}

	@Test
	public void aPowerUpCostsAThousandOfTheTotal()
	{
		LevelScreen level = level(1);
		// Total minus stars is the stars of the other levels, so points are set for a total of 999
		// and then 1000. The cost is checked against the total: after buying, stars fall to minus
		// the other levels' stars.
		int others = level.getTotal() - level.getStars();
		assertEquals(Emulator.view.getStarsExcluding(1), others);
		level.points = 999 - others;
		assertFalse(level.queueShot(10));
		assertEquals(0, level.pendingShots.size());
		level.points = 1000 - others;
		assertTrue(level.queueShot(10));
		assertEquals(-others, level.getStars());
		assertEquals(new Integer(10), level.pendingShots.elementAt(0));
	}

	@Test
	public void theBonusCoinWalksBackFivePointsAStepThenTheLevelIsWon()
	{
		LevelScreen level = level(1);
		Board wave = wave(level, new int[] {950}, new int[] {0});
		BonusEffect bonus = new BonusEffect(level, wave.units[0]);
		for (int time = 0; bonus.state != 2 && time < 20; time++)
		{
			bonus.update(time);
		}
		// From step 950 the coin scores 4 times 5 points and the level is won, result 3; from step
		// 5 it scores 63 times 5.
		assertEquals(4 * 5, level.getStars());
		assertEquals(3, level.getResult());
		level = level(1);
		wave = wave(level, new int[] {5}, new int[] {0});
		bonus = new BonusEffect(level, wave.units[0]);
		for (int time = 0; bonus.state != 2 && time < 200; time++)
		{
			bonus.update(time);
		}
		assertEquals(63 * 5, level.getStars());
	}
}
