/*
 * Root of drawable things: holds a bounds rectangle and hands back that same instance from every
 * getter, so changes made through a returned Rect move the item.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Base class for anything that has bounds and can be painted
public class Indicator {
	protected Rect area;

	/**
	 * Construct a new item
	 * @param bounds Bounding rectangle
	 */
	public Indicator(Rect bounds) {
		this.area = bounds;
	}
	
	/**
	 * Get the bounds of the item
	 * 
	 * @return Handler to the item bounding rectangle
	 */
	public Rect getBounds() {
		return area;
	}
	
	/** Get the item bounds; subclasses cannot override this one */
	public final Rect getFixedBounds() {
		// Being final, this always returns the stored rectangle even when a subclass overrides
		// getBounds; Button.buttonAt reads the owner's origin through it.
		return area;
	}

	/**
	 * Get the bounding rectangle, where the contents of the item are drawn
	 * 
	 * @return Internal content bounds
	 */
	public Rect getDisplayBounds() {
		return area;
	}

	/** Render the item to the provided graphics object */	
	public void paint(Graphics g) { }	
}
