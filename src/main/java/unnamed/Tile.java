package unnamed;

// Background tile: a column of the tile strip and its drawing transform
public final class Tile
{
	public int index;
	public int transform;

	public Tile(int index, int transform)
	{
		this.index = index;
		this.transform = transform;
	}
}
