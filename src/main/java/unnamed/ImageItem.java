/*
 * Item that shows a given image instead of text, optionally preceded by an icon region, and
 * reports itself not selectable for any action. paintContent lays them out centered when asked
 * to, or from the left edge otherwise. paintWithBackground first fills the item unless the color
 * is 0xffffffff. The parent always receives null text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Menu item that shows an image in place of its text
public final class ImageItem extends TextItem {
	private Image image;
	
	public ImageItem(String name, Image image, int backgroundColor, Image icon, Rect iconBounds) {
		// properly inherit our parent class
    	super(name, null, backgroundColor, icon, iconBounds);
    	
    	try {
    		this.image = image;
    	} catch (Exception _ex) { };
    }

    public final boolean isSelectable(int gameAction) {
    	return false;
    }
    
    // render the item's content when no background image is displayed
    public final void paintContent(Graphics g, TextRenderer tr, int x, int y, int w, int h, boolean centered)
    {
    	// vertical middle of the item
    	int ym = y+(h>>1);
    	
    	// get the image width
    	int width = image.getWidth();
    	
    	// centered layout
        if (centered)
        {
        	// The icon reserves its width plus half again, so a 20 pixel icon takes 30. Centering
        	// example: w 200 and an image 100 wide give xo = x + 35, the icon at x + 35 and the
        	// image at x + 65.
        	int xo = 0;
        	
        	// the item has no icon, so simply center
        	if (icon==null)
        		xo = x+((w-width)>>1);
        	else
        	{
        		// get the extended width
            	int width2 = iconBounds.getWidth()+(iconBounds.getWidth()>>1);
            	
        		// center the item
            	xo = x+((w-width-width2)>>1);
        		
        		// draw the icon
        		g.drawRegion(icon, iconBounds.left, iconBounds.top, iconBounds.getWidth(), iconBounds.getHeight(), 0, xo, ym, Graphics.LEFT | Graphics.VCENTER);
            	
            	// move the image position to the right
            	xo += width2;
        	}
        	
        	// draw the image
        	g.drawRegion(image, 0, 0, width, image.getHeight(), 0, xo, ym, Graphics.LEFT | Graphics.VCENTER);
        }
        else
        {
        	// Left layout puts the icon at x and starts the image after the same reserved width.
        	if (icon!=null)
        	{
            	// draw the icon
        		g.drawRegion(icon, iconBounds.left, iconBounds.top, iconBounds.getWidth(), iconBounds.getHeight(), 0, x, ym, Graphics.LEFT | Graphics.VCENTER);

            	// move the image position to the right
            	x += iconBounds.getWidth()+(iconBounds.getWidth()>>1);
        	}
        	
        	// draw the image
        	g.drawRegion(image, 0, 0, width, image.getHeight(), 0, x, ym, Graphics.LEFT | Graphics.VCENTER);
        }
    }
	
	public final void paintWithBackground(Graphics g, TextRenderer tr, int x, int y, int w, int h, boolean centered)
    {
		// fill the item with the background color if defined
    	if (backgroundColor != 0xffffffff)
    	{
    		// Any value other than 0xffffffff fills the whole item rectangle before the content is
    		// drawn.
    		g.setColor(backgroundColor);
    		g.fillRect(x, y, w, h);
    	}
    	
    	// draw the item content
    	paintContent(g, tr, x, y, w, h, centered);
	}
    
	public final void paintHighlighted(Graphics g, TextRenderer tr, int x, int y, int w, int h, boolean centered)
    {
		// Highlighted items always use the centered layout.
		paintWithBackground(g, tr, x, y, w, h, true);
	}	
}
