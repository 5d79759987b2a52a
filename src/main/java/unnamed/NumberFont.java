/*
 * Digit-only bitmap font read from one sheet: the top pixel row carries marker pixels of a given
 * color, each starting a glyph, and the rows below hold the glyphs. The constructor turns marker
 * positions into per-glyph offsets and widths; measureWidth sums widths, and drawTextAligned moves
 * the origin for the anchor and draws each digit. The glyph index is the digit value, so the sheet
 * needs at least ten markers in digit order.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Class implements a bitmap font for the digits 0 to 9 */
public final class NumberFont extends TextRenderer {
	private Image sheet;
	private int[] offset;
	private int[] width;
	/**
	 * Glyph height, which is the sheet height less the marker row, so a 17 pixel sheet draws 16
	 * pixel glyphs.
	 */
	private int lineHeight;
	
	/** 
	 * Class constructor
	 * 
	 * @param image Font sheet; its first pixel row marks where each character starts
	 * @param marker Color of the marker pixels in the first row
     */
	public NumberFont(Image image, int marker) {
		try {
			// load the requested image
			sheet = image;
		
			// the first pixel row holds the markers, the rest is the glyphs
			lineHeight = sheet.getHeight()-1;						
	    	
			// get the image width and move the pixels in the array
			int imageWidth = sheet.getWidth();
			// Only the first row is read into this buffer. getRGB yields ARGB values, so marker
			// must match including its alpha byte.
			int rgbData[] = new int[imageWidth];

			// copy the pixels
			sheet.getRGB(rgbData, 0, imageWidth, 0, 0, imageWidth, 1);

			// find out the number of characters in the image
			Vector slots = new Vector();

			// search for the marker pixels
			for (int a=0; a<rgbData.length; a++)
				if (rgbData[a]==marker)
					slots.addElement(new Integer(a));		
				
			// allocate the memory for the character slots
			int step = slots.size()-1;
			// One slot per marker found, in left-to-right order; slot i holds the glyph for digit
			// i.
			offset = new int[slots.size()];
			width = new int[slots.size()];
			// Walking back from the last marker, each glyph ends where the next one begins, and
			// the last ends at the right edge. Markers at 0, 8 and 15 on a 22 pixel sheet give
			// widths 8, 7 and 7; pixels left of the first marker belong to no glyph.
			int end = sheet.getWidth();
			
			// get the individual character steps
			for (int a=step; a>=0; a--)
			{
				int begin = ((Integer)slots.elementAt(a)).intValue();
				
				offset[a] = begin;
				width[a] = end-begin;
				end = begin;
			}
		}		
		catch (Exception e) { }
	}

	/**
	 * Get the line height of the font
	 * @return Font line height in pixels
	 */
	public final int getLineHeight() {
		return lineHeight;
	}
	
	/**
	 * Compute an input string width; only digits are counted
	 * 
	 * @param s Text to measure
	 */
	public final int measureWidth(String s) {		
		// Characters other than 0 to 9 add nothing, and drawing skips them too, so "1 2" measures
		// and draws like "12".
		int length = 0;

		// get the total string length
		for (char c : s.toCharArray())
			if ((c>='0') && (c<='9'))
				length += width[c-'0'];

		// return the computed length
		return length;
	}
		
	/**
	 * Draw a text using the specified font
	 * 
	 * @param g Destination graphics object
	 * @param s Input text to be rendered
	 * @param x Destination x pixel coordinate 
	 * @param y Destination y pixel coordinate
	 */
	public final void drawText(Graphics g, String s, int x, int y)
	{
		// LEFT and TOP leave the point unchanged. Other anchors shift it: HCENTER takes off half
		// the width rounded down, so "10" with glyphs 8 and 9 wide, centered at x 100, starts at
		// 92; BOTTOM and VCENTER use the glyph height.
		drawTextAligned(g, s, x, y, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Draw a text using the specified font with alignment
	 * 
	 * @param g Destination graphics object
	 * @param s Input text to be rendered
	 * @param x Destination x pixel coordinate 
	 * @param y Destination y pixel coordinate
	 * @param anchor Alignment of the text, same as in the Graphics class
	 */
	public final void drawTextAligned(Graphics g, String s, int x, int y, int anchor)
	{
		// set the requested alignment						
		if ((anchor & Graphics.HCENTER)!=0)
			x -= measureWidth(s)>>1;
		else
			if ((anchor & Graphics.RIGHT)!=0)
	    		x -= measureWidth(s);

		// set the requested alignment
		if ((anchor & Graphics.VCENTER)!=0)
			y -= getLineHeight()>>1;
		else
			if ((anchor & Graphics.BOTTOM)!=0)
				y -= getLineHeight();
	
		// permanently store the current x offset
		int dX = x;		
		
		// go over the text string and draw the characters
		for (char c : s.toCharArray())
		{
			// validate the digit and get the corresponding character
			if ((c>='0') && (c<='9'))
			{
				// The digit value indexes the glyph arrays, and the pen moves right by that
				// glyph's width.
				int idx = c-'0';
				// draw the glyph, skipping the marker row
				g.drawRegion(sheet, offset[idx], 1, width[idx], lineHeight, 0, dX, y, Graphics.LEFT | Graphics.TOP);
				// move to the right
				dX += width[idx];
			}					
		}
	}

}
