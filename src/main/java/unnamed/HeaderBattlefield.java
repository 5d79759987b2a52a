package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.firestone.GameCanvas;

// Battlefield with a header bar of buttons
public final class HeaderBattlefield extends Battlefield
{
	private Image headerText;		// Image file containing header text widget
	private Image levelLabelImage;		// Graphics for the level label
	private Image headerButton;		// Header button blank template
	private int headerOffset;		// Offset of header from top
	private Image menuImage;		// Image file with menu header button graphic
	private Image progressBar;		// Image file with progress bar graphics
	
	// Constructor for HeaderBattlefield class
	public HeaderBattlefield(GameCanvas canvas, int levelNumber)
	{
		// The super constructor has already run the loadRound override below, so header images and
		// headerOffset are set by now.
		super(canvas, levelNumber);
		
		// Load generic level label
		try
		{
			levelLabelImage = Image.createImage(GameCanvas.instance.resources.get("level"));
			menuImage = Image.createImage(GameCanvas.instance.resources.get("menu"));
		}
		catch (Exception e)
		{
		}
	}
	
	// Overridden so the header graphics are loaded as well
	public final boolean loadRound(int levelNumber)
	{
		// Handle tasks in parent class first
		boolean result = super.loadRound(levelNumber);
		
		// headerOffset is the space above the grid: bounds bottom minus rows * 32. paintRound
		// shifts the board down by it.
		try
		{
			// Load header-specific graphics
			headerOffset = bounds.getBottom() -
				(rows << 5);
			headerButton = Image.createImage("/header_button.gif");
			headerText = Image.createImage("/header_text.gif");
			progressBar = Image.createImage("/progress.gif");
	    }
		catch (Exception e)
		{
	    }
		
		return result;
	}
	
	// Determine if the enclosed point is over the level button
	public final boolean isOverLevelButton(int x, int y)
	{
		// Compute width and top of the button
		int left = cols << 5;
		// Box starts 32 below the header top and is rows * 32 tall and cols * 32 wide, all bounds
		// exclusive. With rows 10 and bottom 360, y lies in (72, 392).
		int top = bounds.getBottom()
			- (rows << 5) + 32;
		
		if (
			bounds.x < x && x < bounds.x + left &&
			top < y && y < top + (rows << 5))
		{
			return true;
		}
		
		return false;
	}
	
	// Check if the enclosed point is over the upper left button
	public final boolean isOverLeftButton(int x, int y)
	{
		// Consider five equal divisions along the top and get left one
		int width = bounds.getWidth() / 5;
		// Leftmost fifth of the width, e.g. width 240 at x 0 gives x in (0, 48). Any remainder of
		// the division belongs to no button.
		int left = bounds.x;
		int right = left + width;
		
		// Then constrain to the button at top
		int bottom = bounds.getBottom() -
			(rows << 5) + 32;
		
		// Check if we have been included
		if (left < x && x < right &&
			0 < y && y < bottom)
		{
			return true;
		}
		
		return false;
	}
	
	// Check if the enclosed point is over the upper right button
	public final boolean isOverRightButton(int x, int y)
	{
		// Consider five equal divisions along the top and get right one
		int width = bounds.getWidth() / 5;
		// The fifth slot starts at four widths: with width 240, x in (192, 240).
		int left = bounds.x + (width << 2);
		int right = left + width;
		
		// Then constrain to the button at top
		int bottom = bounds.getBottom() -
			(rows << 5) + 32;
		
		// Check if we have been included
		if (left < x && x < right &&
			0 < y && y < bottom)
		{
			return true;
		}
		
		return false;
	}
	
	// Paint the round and its header into the supplied Graphics object
	public final void paintRound(Graphics g2d)
	{
		// Paint common game field items on a lower level
		g2d.translate(0, headerOffset);
		// Shifts the board below the header, then restores the origin for header drawing.
		super.paintRound(g2d);
		g2d.translate(0, -headerOffset);
		
		// Draw blank header
		final int width = bounds.getWidth();	// Width of the board
		
		//
		// Button #1
		//
		
		// Track left margin for text drawing
		int margin = 0;
		
		// The header is five slots of width / 5 each.
		int	w1 = width / 5;	
		
		// Footer: draw the button behind
		g2d.drawRegion(headerButton,
				0, 0, headerButton.getWidth(), headerButton.getHeight(),
				0, margin, 0,
				Graphics.TOP | Graphics.LEFT);
		
		// Button #1: number of queued shots and the next one
		//
		
		int	startingFlow = shotQueue.size();
		
		String label = String.valueOf(startingFlow);
		
		canvas.font.drawString(g2d, label, margin + 5, 0,
				Graphics.LEFT);
		
		if (startingFlow > 0)
		{
			int xd = margin + 8 + canvas.font.stringWidth(label);
			xd += 14;
			// Shows the type at the head of the queue, the one fireQueuedShot applies next.
			int i = ((Integer)shotQueue.elementAt(0)).intValue();
			paintShot(g2d, new Shot(null, 0, 0, 0,  
					new Point(xd, 14), i));
		}
		
		//
		// Button #2
		//
		
		margin += w1;
		int startX = margin;
		
		// Background button #2
		g2d.drawRegion(headerText,
				0, 0, headerText.getWidth(), headerText.getHeight(),
				0, margin, 0,
				Graphics.TOP | Graphics.LEFT);
		
		// Button #2: level label and number
		//
		
		margin += 5;
		
		g2d.drawRegion(levelLabelImage,
				0, 0, levelLabelImage.getWidth(), levelLabelImage.getHeight(),
				0, margin, 0,
				Graphics.TOP | Graphics.LEFT);
		
		margin += levelLabelImage.getWidth();
		
		canvas.font.drawString(g2d, String.valueOf(levelNumber),
				margin, 0);
		
		//
		// Button #3 - RIGHT
		//
		
		margin = startX + w1;
		
		// Footer: draw the button behind
		g2d.drawRegion(headerButton,
				0, 0, headerButton.getWidth(), headerButton.getHeight(),
				0, margin, 0,
				Graphics.TOP | Graphics.LEFT);
		
		// Draw progress meter
		final int pad = 6;
		int w2 = w1 - pad;
		int wx = margin + w2;
		// Fill boundary is the done fraction of w1, multiplied before dividing, e.g. w1 48 with 3
		// of 12 done gives margin + 12.
		int wy = margin + w1 * (totalCount - remainingCount) / totalCount;
		
		// Draw left border of the progress border
		int x = margin;
		int y = 14;
		// Progress sheet uses 6x6 cells: columns 0, 1, 2 are left cap, middle, right cap; row y 6
		// is filled, row 0 empty. The left cap is always filled.
		g2d.drawRegion(progressBar, 0, pad, pad,
				pad, 0, x, y, Graphics.LEFT | Graphics.VCENTER);
		
		// Draw internal border tiles up to the right border
		for (x += pad; x < wx; x += pad)
		{
			// Choose gradient based on whether we are behind or in front
			if (x < wy)
			{
				g2d.drawRegion(progressBar, pad, pad, pad,
						pad, 0, x, y, Graphics.LEFT | Graphics.VCENTER);
			}
			else
			{
				g2d.drawRegion(progressBar, pad, 0, pad,
						pad, 0, x, y, Graphics.LEFT | Graphics.VCENTER);
			}
		}
		
		// Draw right border of the progress border
		if (x < wy)
		{
			// After the loop x is at or past wx. The right cap is filled only if that point is
			// still before wy.
			g2d.drawRegion(progressBar, pad * 2, pad, pad,
					pad, 0, wx, y, Graphics.LEFT | Graphics.VCENTER);
		}
		else
		{
			g2d.drawRegion(progressBar, pad * 2, 0, pad,
					pad, 0, wx, y, Graphics.LEFT | Graphics.VCENTER);
		}
		
		//
		// Button #4 - Ticks
		//
		
		margin += w1;
		startX = margin;
		
		// Background button #4
		g2d.drawRegion(headerText,
				0, 0, headerText.getWidth(), headerText.getHeight(),
				0, margin, 0,
				Graphics.TOP | Graphics.LEFT);
		
		// Button #4: total ticks
		//
		
		margin += 5;
		
		// Shows ticks including those carried from earlier levels.
		canvas.font.drawString(g2d, String.valueOf(getTotalTicks()),
				margin, 0);
		
		//
		// Button #5 - Menu control
		//
		
		margin = startX + w1;
		
		// Background button #5
		g2d.drawRegion(headerButton,
				0, 0, headerButton.getWidth(), headerButton.getHeight(),
				0, margin, 0,
				Graphics.TOP | Graphics.LEFT);
		
		// Paint the menu symbol
		final int position = margin + (w1 >> 1);
		// Menu icon is centred in the fifth slot, 10 pixels from the top.
		g2d.drawRegion(menuImage, 0, 0, menuImage.getWidth(), menuImage.getHeight(), 0, position, 10, Graphics.HCENTER | Graphics.VCENTER);
	}
}
