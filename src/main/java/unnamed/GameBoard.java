package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.firestone.GameCanvas;

// Container for a set of background tiles
public class GameBoard extends Panel
{
	protected int levelNumber;		// Current level
	protected int ticks;			// Time counter to track ellapsed time
	private int baseTicks;			// Number of ticks in previous levels
	protected GameCanvas canvas;			// Canvas reference
	protected Tile[] tiles;			// List of background tiles
	protected int rows, cols;		// Dimensions in rows and columns
	private Image backgroundImage;	// Image file for the background
	private Image intersectImage;	// Image file for impassible points
	private Point[] intersections;		// List of intersections (impassible)
	private Image fireImage;		// Image file for fireballs
	private Sprite[] fireballs;			// List of fireballs as initialized for use
	
	// Constructor for GameBoard class
	public GameBoard(GameCanvas canvas)
	{
		super(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
		this.canvas = canvas;
	}
	
	// Reset the game board to its original initialized state
	public boolean load(XmlNode root)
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
			
			// Remember ticks from previous levels
			baseTicks = canvas.getTicksBefore(levelNumber);
			
			//
			// Read background tile IDs from XML file
			//
			
			XmlNode bgNode = root.find("bg",
										new int[] {1} );
			
			// Get level size in rows and columns
			rows = Integer.parseInt( (String)((XmlNode)bgNode).attributes.get("rows") );
			cols = Integer.parseInt( (String)((XmlNode)bgNode).attributes.get("cols") );
			
			// Get total size as well
			int size = rows * cols;
			// The pattern must supply at least rows * cols cells, or elementAt throws and loading
			// fails.
			tiles = new Tile[size];
			
			// Create a new vector with initial fireballs
			Vector fireballs = new Vector();
			
			// Get background node which contains the pattern
			XmlNode backgroundNode = (XmlNode)((XmlNode)bgNode).children.get(0);
			
			// Convert from one-dimensional decription into rows
			String string = TextUtil.replace(backgroundNode.text, '\t', '\n');
			
			// Split string at cell delimiters
			Vector rows = TextUtil.split(string, '|');
			
			// Build level background from within each row
			for (int t = 0; t < size; t++)
			{
				// Get current element
				String id = (String)rows.elementAt(t);
				
				// Get id, separated into two components by comma
				int[] ids = TextUtil.splitInts(id, ',');
				
				Tile tile = new Tile(ids[0], ids[1]);
				
				// If the tile is supposed to contain a fireball
				if (tile.index == 2)
				{
					// Index 2 marks a fireball. Its cell stays null and a sprite is centred in the
					// 32-pixel cell instead, e.g. t = 13 with cols = 6 gives column 1, row 2,
					// centre (48, 80).
					int x = t % cols;		// Grid column
					int y = t / cols;		// Grid row
					int w = 32;	// Grid unit
					
					// Add a new fireball to the list
					fireballs.addElement(new Sprite(new Point(x * w + (w >> 1),
							y * w + (w >> 1)), fireImage, 32));
					
					// Make sure we erase it from the list
					tiles[t] = null;
				}
				else	// Otherwise simply initialize as normal
				{
					tiles[t] = tile;
				}
			}
			
			// If we have any fireballs, copy them into the array
			if (fireballs.size() > 0)
			{
				// Stays null when the level has no fireballs; paintRound tests for that.
				this.fireballs = new Sprite[fireballs.size()];
				fireballs.copyInto(this.fireballs);
			}
			
			//
			// Load impassible points
			//
			
			// Initialize the reference point to the center of the upper left tile
			int refx = bounds.x + (32 >> 1);
			// Points are stored as cell centres offset by the board origin, e.g. grid (2, 1) with
			// bounds at (0, 0) becomes (80, 48).
			int refy = bounds.y + (32 >> 1);
			
			XmlNode impassibleNode = root.find("intersect",
											new int[] {1} );
			
			// Get background node which contains the pattern
			XmlNode backgroundIntersectNode = (XmlNode)((XmlNode)impassibleNode).children.get(0);
			
			// Convert from one-dimensional decription into rows
			string = TextUtil.replace(backgroundIntersectNode.text, '\t',
					'\n');
			
			// Split string at cell delimiters
			rows = TextUtil.split(string, '|');
			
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
				Point point = TextUtil.parsePoint(id);
				
				// Scale up by the tile size and add impassible point to the list
				intersections[t] = new Point(point.x * 32 + refx, point.y * 32 + refy);
				
				// Clear the background tile under the impassible point
				tiles[cols * point.y + point.x] = null; 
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
	
	// Get total number of ticks till this point
	public final int getTotalTicks()
	{
		// Includes ticks from earlier levels, read once when the level loads.
		return ticks + baseTicks;
	}
	
	// Advance the level timer
	public final void advanceTicks()
	{
		// Five ticks per call; queueShot spends them in blocks of 1000.
		ticks += 5;
	}
	
	// Get the level index
	public final int getLevelNumber()
	{
		return levelNumber;
	}
	
	//
	// Background tile selection functions
	//
	
	// Return tile index on which the specified point lies
	public final int tileIndexAt(Point point)
	{
		// Get zero-based column index
		int column = (point.x - bounds.x) / 32;
		int row = (point.y - bounds.y) / 32;
		// Row-major index of the 32-pixel cell, e.g. offset (70, 40) with cols 10 gives column 2,
		// row 1, index 12. Offsets from -31 to -1 truncate to 0, like small positive ones.
		int index = row * cols + column;
		
		return index;
	}
	
	// Snap the coordinate to the nearest grid location
	public final Point snapToTile(Point point)
	{
		int gridx = (point.x - bounds.x) / 32;
		int gridy = (point.y - bounds.y) / 32;
		
		// Result is relative to the board origin, not the screen: offset (70, 40) snaps to (64,
		// 32).
		return new Point(gridx << 5, gridy << 5);
	}
	
	// Return if the specified point is clear of impassibles
	public final boolean isClear(Point point)
	{
		// Before intersections are loaded, every point counts as clear.
		if (intersections == null)
		{
			return true;
		}
		
		int deltaX = 32;
		int deltaY = 32;
		
		for (int t = intersections.length - 1; t >= 0; t--)
		{
			Point intersect = intersections[t];
			
			// Blocks an open 32-pixel half-width box around each centre. A point exactly 32 away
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
	public void paintRound(Graphics g2d)
	{
		if (backgroundImage != null)
		{
			int rx = bounds.x;
			int ry = bounds.y;
			
			// Paint the scenary by iteration through rows and columns
			for (int y = 0, z = 0; y < rows; y++)
			{
				z = y * cols;
				
				for (int x = 0; x < cols; x++)
				{
					Tile tile = tiles[z + x];
					
					// Cells cleared for fireballs or intersections are null and skipped, as are
					// negative indices.
					if (tile != null && tile.index >= 0)
					{
						// The tile index selects a 32-pixel column in the background strip.
						g2d.drawRegion(backgroundImage,
								tile.index * 32, 0,	// Start of block
								32, 32,		// Block size
								tile.transform,
								rx, ry, Graphics.TOP | Graphics.LEFT);
					}
					
					// Shift block horizontally
					rx += 32;
				}
				
				// Reset x position to horizontal reference
				rx = bounds.x;
				
				// Shift the block vertically to next row
				ry += 32;
			}
		}
		
		// Animate and paint fireballs, if applicable
		if (fireballs != null)
		{
			int t = fireballs.length - 1;
			for (; t >= 0; t--)
			{
				Sprite fireball = fireballs[t];
				fireball.paint(g2d);
				// Animation advances only when painting: once per paint call, after drawing.
				fireball.animate();
			}
		}
	}
	
	// Paints the impassible points into the specified Graphics object
	public final void paintIntersections(Graphics g2d)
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
