package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.firestone.GameView;

// Container for a set of background tiles
public class GameBoard extends Screen
{
	protected int level;		// Current level
	protected int ticks;			// Time counter to track ellapsed time
	protected int points;			// Points earned in this level
	private int baseStars;			// Stars saved in the other levels
	protected byte phase;			// 0 playing, 1 stones at the end or all waves cleared, 2 lost, 3 won
	protected Vector effects = new Vector();	// Effects updated on every tick
	protected GameView canvas;			// Canvas reference
	protected Tile[] cells;			// List of background tiles
	protected int rows, cols;		// Dimensions in rows and columns
	private Image backgroundImage;	// Image file for the background
	private Image intersectImage;	// Image file for impassible points
	private Point[] intersections;		// List of intersections (impassible)
	private Image fireImage;		// Image file for fireballs
	private AnimatedSprite[] fireballs;			// List of fireballs as initialized for use
	
	// Constructor for GameBoard class
	public GameBoard(GameView canvas)
	{
		super(null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
		this.canvas = canvas;
	}
	
	// Reset the game board to its original initialized state
	public boolean load(LevelData root)
	{
		// Any exception, such as a missing image, a bad number or too few cells, leaves this
		// false. Fields assigned before the failure keep their new values.
		boolean success = false;
		
		try
		{
			//
			// Load images used by the game board
			//
			
			backgroundImage = Image.createImage("/bg_game.gif");
			intersectImage  = Image.createImage("/intersect.gif");
			fireImage		= Image.createImage("/fire.gif");
			
			// Tick count starts at zero
			ticks = 0;
			
			// Remember the stars of the other levels
			baseStars = canvas.getStarsExcluding(level);
			
			//
			// Read background tile IDs from XML file
			//
			
			LevelData bgNode = root.getNode("bg",
										new int[] {1} );
			
			// Get level size in rows and columns
			rows = Integer.parseInt( (String)bgNode.attributes.get("rows") );
			cols = Integer.parseInt( (String)bgNode.attributes.get("cols") );
			
			// Get total size as well
			int size = rows * cols;
			// The pattern must supply at least rows * cols cells, or elementAt throws and loading
			// fails.
			cells = new Tile[size];
			
			// Create a new vector with initial fireballs
			Vector fireballs = new Vector();
			
			// Get background node which contains the pattern
			LevelData backgroundNode = (LevelData)bgNode.children.getItem(0);
			
			// Convert from one-dimensional decription into rows
			String string = StringUtil.removeWhitespace(backgroundNode.text, '\t', '\n');
			
			// Split string at cell delimiters
			Vector rows = StringUtil.splitToVector(string, '|');
			
			// Build level background from within each row
			for (int t = 0; t < size; t++)
			{
				// Get current element
				String id = (String)rows.elementAt(t);
				
				// Get id, separated into two components by comma
				int[] ids = StringUtil.parseIntArray(id, ',');
				
				Tile tile = new Tile(ids[0], ids[1]);
				
				// If the tile is supposed to contain a fireball
				if (tile.index == 2)
				{
					// Index 2 marks a fireball. Its cell stays null and a sprite is centred in the
					// 20-pixel cell instead, e.g. t = 13 with cols = 6 gives column 1, row 2,
					// centre (30, 50).
					int x = t % cols;		// Grid column
					int y = t / cols;		// Grid row
					int w = 20;	// Grid unit
					
					// Add a new fireball to the list
					fireballs.addElement(new AnimatedSprite(new Point(x * w + (w >> 1),
							y * w + (w >> 1)), fireImage, 20));
					
					// Make sure we erase it from the list
					cells[t] = null;
				}
				else	// Otherwise simply initialize as normal
				{
					cells[t] = tile;
				}
			}
			
			// If we have any fireballs, copy them into the array
			if (fireballs.size() > 0)
			{
				// Stays null when the level has no fireballs; paint tests for that.
				this.fireballs = new AnimatedSprite[fireballs.size()];
				fireballs.copyInto(this.fireballs);
			}
			
			//
			// Load impassible points
			//
			
			// Initialize the reference point to the center of the upper left tile
			int refx = area.left + (20 >> 1);
			// Points are stored as cell centres offset by the board origin, e.g. grid (2, 1) with
			// bounds at (0, 0) becomes (50, 30).
			int refy = area.top + (20 >> 1);
			
			LevelData impassibleNode = root.getNode("intersect",
											new int[] {1} );
			
			// Get background node which contains the pattern
			LevelData backgroundIntersectNode = (LevelData)impassibleNode.children.getItem(0);
			
			// Convert from one-dimensional decription into rows
			string = StringUtil.removeWhitespace(backgroundIntersectNode.text, '\t',
					'\n');
			
			// Split string at cell delimiters
			rows = StringUtil.splitToVector(string, '|');
			
			// Build level background
			int numIntersects = rows.size();
			// Every cell of the intersect pattern becomes one point.
			intersections = new Point[numIntersects];
			
			// Each point also clears the tile beneath it, so it must lie inside the rows * cols
			// grid.
			for (int t = 0; t < numIntersects; t++)
			{
				// Get current element
				String id = (String)rows.elementAt(t);
				
				// Create a new point
				Point point = StringUtil.parseIntPair(id);
				
				// Scale up by the tile size and add impassible point to the list
				intersections[t] = new Point(point.x * 20 + refx, point.y * 20 + refy);
				
				// Clear the background tile under the impassible point
				cells[cols * point.y + point.x] = null; 
			}
			
			// If we've made it this far, loading succeeded
			success = true;
		} 
		catch (Exception e)
		{
		}
		
		// Return loading status
		return success;
	}
	
	// Get the current ticks in the level
	public final int getTicks()
	{
		return ticks;
	}
	
	// Get the points of this level, saved as its stars when it is won
	public final int getStars()
	{
		return points;
	}
	
	// Get total number of points till this point
	public final int getTotal()
	{
		// Includes the stars of the other levels, read once when the level loads.
		return points + baseStars;
	}
	
	// Add the points of one bonus step
	public final void addBonusPoints()
	{
		// Five points per call; queueShot spends them in blocks of 1000.
		points += 5;
	}
	
	// Get the level index
	public final int getLevel()
	{
		return level;
	}
	
	// Get the phase of the level
	public final byte getResult()
	{
		return phase;
	}
	
	// Set the phase of the level
	public void setState(byte phase)
	{
		this.phase = phase;
	}
	
	// Count a tick and update every effect; effects that end (state 2) are dropped
	public void tick()
	{
		ticks++;
		
		// Effects add and remove effects while they update, so go over a copy
		Effect[] current = new Effect[effects.size()];
		effects.copyInto(current);
		
		for (int t = 0; t < current.length; t++)
		{
			// Skip an effect that an earlier one has removed
			if (effects.contains(current[t]))
			{
				current[t].update(ticks);
				
				if (current[t].state == 2)
				{
					effects.removeElement(current[t]);
				}
			}
		}
	}
	
	//
	// Background tile selection functions
	//
	
	// Return tile index on which the specified point lies
	public final int cellIndexOf(Point point)
	{
		// Get zero-based column index
		int column = (point.x - area.left) / 20;
		int row = (point.y - area.top) / 20;
		// Row-major index of the 20-pixel cell, e.g. offset (50, 30) with cols 10 gives column 2,
		// row 1, index 12. Offsets from -19 to -1 truncate to 0, like small positive ones.
		int index = row * cols + column;
		
		return index;
	}
	
	// Snap the coordinate to the nearest grid location
	public final Point snapToCell(Point point)
	{
		int gridx = (point.x - area.left) / 20;
		int gridy = (point.y - area.top) / 20;
		
		// Result is relative to the board origin, not the screen: offset (50, 30) snaps to (40,
		// 20).
		return new Point(gridx * 20, gridy * 20);
	}
	
	// Return if the specified point is clear of impassibles
	public final boolean isClear(Point point)
	{
		// Before intersections are loaded, every point counts as clear.
		if (intersections == null)
		{
			return true;
		}
		
		int deltaX = 20;
		int deltaY = 20;
		
		for (int t = intersections.length - 1; t >= 0; t--)
		{
			Point intersect = intersections[t];
			
			// Blocks an open 20-pixel half-width box around each centre. A point exactly 20 away
			// on either axis is clear.
			if (intersect.x - deltaX < point.x && point.x < intersect.x + deltaX &&
				intersect.y - deltaY < point.y && point.y < intersect.y + deltaY)
			{
				return false;
			}
		}
		
		return true;
	}
	
	//
	// Painter functions (tile, interest points)
	//
	
	// Paints the background tiles into the specified Graphics object
	public void paint(Graphics g2d)
	{
		if (backgroundImage != null)
		{
			int rx = area.left;
			int ry = area.top;
			
			// Paint the scenary by iteration through rows and columns
			for (int y = 0, z = 0; y < rows; y++)
			{
				z = y * cols;
				
				for (int x = 0; x < cols; x++)
				{
					Tile tile = cells[z + x];
					
					// Cells cleared for fireballs or intersections are null and skipped, as are
					// negative indices.
					if (tile != null && tile.index >= 0)
					{
						// The tile index selects a 20-pixel column in the background strip.
						g2d.drawRegion(backgroundImage,
								tile.index * 20, 0,	// Start of block
								20, 20,		// Block size
								tile.transform,
								rx, ry, Graphics.TOP | Graphics.LEFT);
					}
					
					// Shift block horizontally
					rx += 20;
				}
				
				// Reset x position to horizontal reference
				rx = area.left;
				
				// Shift the block vertically to next row
				ry += 20;
			}
		}
		
		// Animate and paint fireballs, if applicable
		if (fireballs != null)
		{
			int t = fireballs.length - 1;
			for (; t >= 0; t--)
			{
				AnimatedSprite fireball = fireballs[t];
				fireball.draw(g2d);
				// Animation advances only when painting: once per paint call, after drawing.
				fireball.advanceFrame();
			}
		}
	}
	
	// Paints the impassible points into the specified Graphics object
	public final void paintIntersects(Graphics g2d)
	{
		if (intersections == null)
		{
			return;
		}
		
		int t = intersections.length - 1;
		for (; t >= 0; t--)
		{
			Point intersect = intersections[t];
			
			g2d.drawRegion(intersectImage,
					0, 0,	// Start of block
					intersectImage.getWidth(), intersectImage.getHeight(),
					0,
					intersect.x, intersect.y,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
