package unnamed;

/**
 * Closes the gaps of one wave: pulls the stones ahead of a gap back until they touch the rest,
 * then ends.
 */
public final class LinkExpander extends Effect
{
	public Board column;

	public LinkExpander(Board column)
	{
		this.column = column;
	}

	public final void update(int ticks)
	{
		Stone[] units = column.units;
		for (int i = 0; i < units.length - 1; i++)
		{
			// Touching stones lie 16 path steps apart.
			int gap = units[i].pathIndex - units[i + 1].pathIndex - 16;
			if (gap > 0)
			{
				// The part ahead moves back as one piece, at most 8 steps a tick.
				column.retreatUnits(0, gap < 8 ? gap : 8);
				return;
			}
		}
		state = 2;
	}
}
