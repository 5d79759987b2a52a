/*
 * Holds child widgets in insertion order, paints them in that order so later children appear on
 * top, and passes input down to them. Key events go first to the active child, then to the
 * children from last to first, stopping at the first one that returns a widget. Pointer events are
 * shifted into the container's coordinates and go only to the topmost child whose bounds contain
 * the point. Every handler returns the widget that took the event, or null.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Container extends Widget
{
    /**
     * Set only by addActiveChild; the same widget is also in children, so a key it declines
     * reaches it again in the loop.
     */
    private Widget activeChild;
    /**
     * Insertion order is the paint order; the reverse order decides which child gets input first.
     */
    private Vector children;
    
    public Container(final String name, final Rect rect) {
        super(name, rect);
        this.children = new Vector();
    }
    
    public final void addChild(final Widget widget) {
        this.children.addElement(widget);
    }
    
    /**
     * Appends the widget and makes it the first key target, replacing any earlier active child,
     * which stays in the list.
     */
    public final void addActiveChild(final Widget activeChild, final boolean active) {
        this.children.addElement(activeChild);
        this.activeChild = activeChild;
    }
    
    // The active child gets the event first, then the children from topmost down.
    @Override
    public Widget keyPressed(final int keyCode, final int gameAction) {
        Widget target = null;
        if (this.activeChild != null) {
            target = this.activeChild.keyPressed(keyCode, gameAction);
        }
        if (target == null) {
            for (int i = this.children.size() - 1; i >= 0; --i) {
                if ((target = ((Widget)this.children.elementAt(i)).keyPressed(keyCode, gameAction)) != null) {
                    break;
                }
            }
        }
        return target;
    }
    
    @Override
    public Widget keyReleased(final int keyCode, final int gameAction) {
        Widget target = null;
        if (this.activeChild != null) {
            target = this.activeChild.keyReleased(keyCode, gameAction);
        }
        if (target == null) {
            for (int i = this.children.size() - 1; i >= 0; --i) {
                if ((target = ((Widget)this.children.elementAt(i)).keyReleased(keyCode, gameAction)) != null) {
                    break;
                }
            }
        }
        return target;
    }
    
    // Pointer events are translated into this container's coordinates.
    @Override
    public Widget pointerPressed(final int x, final int y) {
        // With the area at left 10 and top 20, a press at (15, 30) becomes (5, 10) and is tested
        // against child bounds.
        final int localX = x - this.area.left;
        final int localY = y - this.area.top;
        for (int i = this.children.size() - 1; i >= 0; --i) {
            final Widget widget;
            // The first child that contains the point ends the search, even if its handler returns
            // null; children below it are not tried.
            if ((widget = (Widget)this.children.elementAt(i)).getBounds().contains(localX, localY)) {
                return widget.pointerPressed(localX, localY);
            }
        }
        // Null when no child's bounds contain the point.
        return null;
    }
    
    @Override
    public Widget pointerDragged(final int x, final int y) {
        final int localX = x - this.area.left;
        final int localY = y - this.area.top;
        for (int i = this.children.size() - 1; i >= 0; --i) {
            final Widget widget;
            if ((widget = (Widget)this.children.elementAt(i)).getBounds().contains(localX, localY)) {
                return widget.pointerDragged(localX, localY);
            }
        }
        return null;
    }
    
    @Override
    public Widget pointerHeld(final int x, final int y) {
        final int localX = x - this.area.left;
        final int localY = y - this.area.top;
        for (int i = this.children.size() - 1; i >= 0; --i) {
            final Widget widget;
            if ((widget = (Widget)this.children.elementAt(i)).getBounds().contains(localX, localY)) {
                return widget.pointerHeld(localX, localY);
            }
        }
        return null;
    }
    
    @Override
    public Widget pointerReleased(final int x, final int y) {
        final int localX = x - this.area.left;
        final int localY = y - this.area.top;
        for (int i = this.children.size() - 1; i >= 0; --i) {
            final Widget widget;
            if ((widget = (Widget)this.children.elementAt(i)).getBounds().contains(localX, localY)) {
                return widget.pointerReleased(localX, localY);
            }
        }
        return null;
    }
    
    @Override
    public void paint(final Graphics graphics) {
        // The background is painted before the translation, in the parent's coordinates.
        this.paintBackground(graphics);
        final int translateX = graphics.getTranslateX();
        final int translateY = graphics.getTranslateY();
        // Children paint with coordinates relative to this container's top-left.
        graphics.translate(this.area.left, this.area.top);
        for (int size = this.children.size(), i = 0; i < size; ++i) {
            final Object element;
            // Skips null entries, non-widgets and hidden children; the container's own visible
            // flag is not checked here.
            if ((element = this.children.elementAt(i)) != null && element instanceof Widget && ((Widget)element).visible) {
                ((Widget)element).paint(graphics);
            }
        }
        graphics.translate(translateX, translateY);
    }
}
