package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.firestone.GameCanvas;

// Game board
public class Battlefield extends Round
{
	private Cannon cannon;		// Cannon controlled by player
	private Shot activeShot;		// Last fired shot
	private Image cannonImage;		// Image file for the cannon
	private Image lightImage;		// Image file for the lighting column graphic
	private Ticker ticker;		// Ticker of the round
	protected Vector shotQueue;		// List of shots
	
	// Constructor for Battlefield class
	public Battlefield(GameCanvas canvas, int levelNumber)
	{
		super(canvas);
		this.levelNumber = levelNumber;
		// This dispatches to an override such as HeaderBattlefield.loadRound before the subclass
		// constructor body runs.
		loadRound(this.levelNumber);
	}
	
	// Prepare game board for level loading
	public boolean loadRound(int levelNumber)
	{
		boolean success;
		
		try
		{
			// Prepare list of shots
			shotQueue = new Vector();
			
			// Prepare the graphics for this level
			lightImage = Image.createImage("/lighting.png");
			cannonImage = Image.createImage("/gun.gif");
			
			String xmlString = readRoundXml(levelNumber);
			
			// Read data from correct XML file
			XmlParser parser = new XmlParser();
			
			// Load game board from specified file
			XmlNode root = parser.parse(xmlString);
			
			// Load shared information (composition, shots, etc.)
			success = super.load(
					root.find("round",
							new int[] {1}) );
			
			// Initialize cannon for shooting shots
			int cannonY = ((rows) << 5) - 8;
			
			// Create a cannon whose base position should be in sight
			cannon = new Cannon(
					bounds.x + (bounds.getRight() - bounds.x) / 2, bounds.y + cannonY - (37 >> 1));
		}
		catch (Exception e)
		{
			// Even after a failure a ticker is started below, but no shot is chosen.
			success = false;
		}
		
		// Ensure we start with a non-NULL shot object, where the round has lanes and a cannon
		if (success)
			chooseTargetShot();
		
		// Start the round ticker
		ticker = new Ticker(this, null);
		// Every loadRound call adds another ticker to tasks.
		tasks.addElement(ticker);
		
		// Return level initialization (loading) status
		return success;
	}
	
	
	/**
	 * Read the XML description of a round
	 * 
	 * @param i number of the round
	 */
	private String readRoundXml(int i) throws IOException
	{
		String roundName;
		
		// Rounds below 10 get a leading zero: round 7 reads /round/07.xml, round 12 reads
		// /round/12.xml.
		if (i < 10)
			roundName = new StringBuffer().append("/round/0").append(i).append(".xml").toString();
		else
			roundName = new StringBuffer().append("/round/").append(String.valueOf(i)).append(".xml").toString();
		
		InputStream is = getClass().getResourceAsStream(roundName);
		DataInputStream dis = new DataInputStream(is);
		StringBuffer xmlString = new StringBuffer();

		try
		{
			byte bytarr[] = new byte[255];
		
			// read input until eof
			for (;;)
			{
				int numBytes = dis.read(bytarr, 0, bytarr.length);

				if (numBytes == -1)
				{
					break;
				}
				
				// Bytes are decoded with the platform default charset. A read error, or a missing
				// round, fails the load.
				xmlString.append(new String(bytarr, 0, numBytes));
			}
		} 
		finally
		{
			try
			{
				dis.close();
			}
			catch (Exception e)
			{
			}
		}

		// Create a string built from the tokens
		return xmlString.toString();
	}

	// Randomly choose a shot, taking into consideration frequency
	public final void chooseTargetShot()
	{
		// Seed a new random number generator
		Random r = new Random();
		
		//
		// Randomly choose a shot, taking into consideration frequency
		//
		
		int total = 0;
		Lane leftLane = null;
		
		// Find out how many shots we have to choose from
		for (int t = lanes.size() - 1; t >= 0; t--)
		{
			Lane lane = (Lane)lanes.elementAt(t);
			total += lane.shots.length;
			
			if (t == 0)
			{
				leftLane = lane;
			}
		}
		
		// Limit the choice to a third of the shots fitting on the remaining path
		if (leftLane != null && leftLane.shots.length > 0)
		{
			// Counts 28-pixel slots from lane 0's first shot to the path end, e.g. path 1000 and
			// position 160 give 30 slots, a third of 10.
			int squares = (path.length - leftLane.shots[0].position) / 28;
			int third = squares / 3;
			
			// The cap applies only when it is positive and smaller than the shot count.
			if (third > 0 && third < total)
			{
				total = third;
			}
		}
		
		// i indexes shots across lanes, counting from the last lane backwards.
		int i = r.nextInt(total);
		
		for (int t = lanes.size() - 1; t >= 0; t--)
		{
			Lane lane = (Lane)lanes.elementAt(t);
			
			if (i < lane.shots.length)
			{
				// Determine the color of the next shot
				Shot shot = lane.shots[i];
				
				// Only the colour is taken from the lane shot; the new shot starts at the cannon
				// point.
				activeShot = new Shot(null, shot.color, 0, 0, cannon.getPoint(), 0);
				
				// Load the new shot in the cannon
				cannon.shot = activeShot;
				break;
			}
			else
			{
				i -= lane.shots.length;
			}
		}
	}
	
	// Shoot the next shot
	public final boolean fireQueuedShot()
	{
		// If we have a shot in the cannon
		if (cannon.shot != null && shotQueue.size() > 0)
		{
			// Pull the shot type from the queue
			int type = ((Integer)shotQueue.elementAt(0)).intValue();
			
			// The queue is first-in first-out. Nothing is consumed unless a shot is loaded in the
			// cannon.
			cannon.shot.type = (byte)type;
			shotQueue.removeElementAt(0);
			
			return true;
		}
		
		return false;
	}
	
	// Move the cannon by the specified number of pixels
	public final void moveCannonBy(int x)
	{
		moveCannonTo(cannon.x + x);
	}
	
	// Move the cannon to the specified absolute horizontal position
	public final void moveCannonTo(int x)
	{
		// Clamps the cannon to bounds.x through bounds.getRight(), both inclusive.
		if (bounds.x > x)
		{
			cannon.moveTo(bounds.x);
		}
		else if (x > bounds.getRight())
		{
			cannon.moveTo(bounds.getRight());
		}
		else
		{
			cannon.moveTo(x);
		}
	}
	
	// Move the active shot into flying mode
	public final void cancelActiveShot()
	{
		// If we have an active shot and it is currently not in flight...
		if (activeShot != null && shotsInFlight == 0)
		{
			// Set shot to be actually flying
			cannon.shot = null;
			
			// Have the ticker keep the shot aloft
			ticker.launch(activeShot);
		}
	}
	
	// Shoot a new shot type
	public final boolean queueShot(int shotType)
	{
		// Affordability uses the total including earlier levels, but the cost comes off this
		// level's ticks. With baseTicks 1500 and ticks 200, ticks becomes -800.
		int score = getTotalTicks();
		
		if (score >= 1000)
		{
			shotQueue.addElement(new Integer(shotType));
			ticks -= 1000;
			
			return true;
		}
		
		return false;
	}
	
	// Paint the game board into the supplied Graphics object
	public void paintRound(Graphics g2d)
	{
		// Paint common appurtenances to a level
		super.paintRound(g2d);
		
		//
		// Paint the cannon
		//
		
		// Paint the left and right side of the cannon
		final int w = 36;
		final int h = 26;
		
		g2d.drawRegion(cannonImage, 0, 0, w, h,
				0, cannon.x - w, cannon.y, Graphics.TOP | Graphics.LEFT);
		
		// Transform 2 mirrors the same 36x26 region, so the two halves meet at cannon.x.
		g2d.drawRegion(cannonImage, 0, 0, w, h,
				2, cannon.x, cannon.y, Graphics.TOP | Graphics.LEFT);
		
		//
		// Paint the cannon in flight
		//
		
		if (activeShot != null)
		{
			// If we have an active lighting shot about to be shot...
			if (cannon.shot == null && activeShot.type == 11)
			{
				// Alternate the transform every three frames
				int i = 3;
				
				// Uses transform 2 for three frames, then transform 3 for three, by getFrame()
				// modulo 6.
				if ( (getFrame()) % (3 * 2) < 3 )
				{
					i -= 1;
				}
				
				int lineWidth = lightImage.getWidth();
				int lineHeight = lightImage.getHeight();
				
				// Stacks the light image upward from just above the shot while each tile's bottom
				// is still below bounds.y.
				for (int yd = activeShot.point.y - lineHeight;
					yd + lineHeight > bounds.y;
					yd -= lineHeight)
				{
					int x = activeShot.point.x;
					int y = yd;
					
					g2d.drawRegion(lightImage,
							0, 0, lineWidth, lineHeight,
							i, x, y, Graphics.TOP | Graphics.HCENTER);
				}
			}
			
			// Paint the shot
			paintShot(g2d, activeShot);
		}
	}
}
