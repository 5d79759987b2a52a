/*
 * Grid cell that draws its icon region centered in the cell and, when its label is not empty, the
 * label centered over the icon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Grid item that draws its icon with an optional centered label
public final class LevelItem extends GridItem {
	/**	 Constructs a new level item */
	public LevelItem(String imageName) {
		// call parent constructor
    	super(imageName);
	}
	
	/**
	 * Subtracting half the line height puts the text's vertical middle on the cell center: a 16
	 * pixel line in a cell centered at y 40 starts at 32.
	 */
	public final void paint(Graphics g, TextRenderer tr, int x, int y, int w, int h)
	{
		int xm = x+(w>>1);
		int ym = y+(h>>1);
		
		// draw the item background picture
		g.drawRegion(icon, iconBounds.left, iconBounds.top, iconBounds.getWidth(), iconBounds.getHeight(), 0, xm, ym, Graphics.HCENTER | Graphics.VCENTER);
			
		// display the item text if not null
		if ((label != null) && (label.length() > 0))
		{
			// center the text on the background
			int yp = ym-tr.getLineHeight()/2;
	    	
	    	// do the actual drawing
	    	tr.drawTextAligned(g, label, xm, yp, Graphics.HCENTER);
		}		
	}	
}
