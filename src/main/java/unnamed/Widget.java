/*
 * Base for interactive screen elements: a visible flag, an optional background Indicator painted
 * first, and input handlers that return the widget that took an event, or null. By default, key
 * handlers decline every key and pointer handlers claim only points inside the widget's own area.
 * The reset, getViewBounds and getItemsBounds methods are hooks that the scrolling widgets
 * override.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Widget extends Indicator
{
    /**
     * Container.paint checks it before painting a child.
     */
    public boolean visible;
    /**
     * Painted with the same Graphics and translation as this widget, so its bounds use the same
     * coordinates as area.
     */
    public Indicator background;
    private String name;
    
    public Widget(final Rect rect) {
        this(null, rect);
    }
    
    public Widget(final String name, final Rect rect) {
        super(rect);
        this.name = name;
        this.visible = true;
        this.background = null;
    }
    
    public void reset() {
    }
    
    public final String getName() {
        return this.name;
    }
    
    // The part of the area that shows content; a scroll bar measures against it.
    public Rect getViewBounds() {
        // Returns the area object itself, so changes to the result move the widget.
        return this.area;
    }
    
    // The whole content, scrolled or not; by default the area itself.
    public Rect getItemsBounds() {
        return this.area;
    }
    
    // Handles a key event; returns the widget that consumed it, or null.
    public Widget keyPressed(final int keyCode, final int gameAction) {
        return null;
    }
    
    public Widget keyReleased(final int keyCode, final int gameAction) {
        return null;
    }
    
    public Widget pointerPressed(final int x, final int y) {
        // The point must be in the same coordinates as area; a Container passes its own local
        // coordinates.
        if (this.area.contains(x, y)) {
            return this;
        }
        return null;
    }
    
    public Widget pointerDragged(final int x, final int y) {
        if (this.area.contains(x, y)) {
            return this;
        }
        return null;
    }
    
    public Widget pointerReleased(final int x, final int y) {
        if (this.area.contains(x, y)) {
            return this;
        }
        return null;
    }
    
    public Widget pointerHeld(final int x, final int y) {
        if (this.area.contains(x, y)) {
            return this;
        }
        return null;
    }
    
    public void paint(final Graphics graphics) {
        this.paintBackground(graphics);
    }
    
    protected final void paintBackground(final Graphics graphics) {
        if (this.background != null) {
            this.background.paint(graphics);
        }
    }
}
