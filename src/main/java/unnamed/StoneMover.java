package unnamed;

import java.util.Vector;

/**
 * The flying shot: rises from the gun until it meets a stone of a wave or leaves the board, then
 * a new shot waits on the gun.
 */
public final class StoneMover extends Effect
{
	private LevelScreen screen;
	private Stone shot;			// shot in flight, or null
	private boolean reload;		// the gun waits for a new shot

	public StoneMover(LevelScreen screen, Stone shot)
	{
		this.screen = screen;
		this.shot = shot;
	}

	// Launches the shot on the gun; while a new one is owed there is none to launch
	public final void select(Stone shot)
	{
		if (!reload)
		{
			this.shot = shot;
		}
	}

	public final void update(int ticks)
	{
		if (shot != null)
		{
			shot.pos.y -= 8;
			Stone hit = null;
			for (int i = screen.waves.size() - 1; i >= 0 && hit == null; i--)
			{
				hit = ((Board) screen.waves.elementAt(i)).findNearestUnit(shot.pos,
						shot.pos.x - 15, shot.pos.y - 15, shot.pos.x + 15, shot.pos.y + 15);
			}
			if (hit != null)
			{
				strike(hit);
			}
			// Off the board the shot is lost.
			if (hit != null || shot.pos.y < screen.getBounds().top)
			{
				shot = null;
				reload = true;
			}
		}
		if (reload && screen.waves.size() > 0)
		{
			reload = false;
			screen.prepareShot();
		}
	}

	// Fire burns the stones near the hit, lightning clears its column, a bomb explodes near the
	// hit; a plain shot joins the wave and takes a run of 3 or more of its colour with it.
	private void strike(Stone hit)
	{
		Point at = shot.pos;
		if (shot.kind == 12)
		{
			screen.effects.addElement(new ExplosionEffect(screen, at));
		}
		if (shot.kind < 10)
		{
			Board wave = hit.wave;
			int index = wave.indexOf(hit);
			wave.insertUnit(shot, index, index + 1);
			remove(wave, run(wave, shot), 3);
			return;
		}
		for (int i = screen.waves.size() - 1; i >= 0; i--)
		{
			Board wave = (Board) screen.waves.elementAt(i);
			remove(wave, shot.kind == 11 ? wave.unitsInRange(at.x - 10, at.x + 10) : wave.unitsNear(at, 48), 1);
		}
	}

	private void remove(Board wave, Vector stones, int least)
	{
		if (stones.size() >= least)
		{
			screen.collectStones(wave, stones);
			screen.effects.addElement(new LinkExpander(wave));
		}
	}

	// The stones of the shot's colour that touch it in a row, the foremost first
	private static Vector run(Board wave, Stone shot)
	{
		int first = wave.indexOf(shot);
		int last = first;
		while (first > 0 && touches(wave.units[first - 1], wave.units[first], shot.color))
		{
			first--;
		}
		while (last < wave.units.length - 1 && touches(wave.units[last], wave.units[last + 1], shot.color))
		{
			last++;
		}
		Vector run = new Vector();
		for (int i = first; i <= last; i++)
		{
			run.addElement(wave.units[i]);
		}
		return run;
	}

	private static boolean touches(Stone ahead, Stone behind, byte color)
	{
		return ahead.color == color && behind.color == color && ahead.pathIndex - behind.pathIndex <= 16;
	}
}
