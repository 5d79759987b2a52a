/*
 * The image's screen offset changes only through scrollBy, which pins it to the area top when the
 * image is shorter than the area and otherwise keeps the image covering the area. A pointer press
 * records a point, and each drag scrolls by the vertical change since the last point. Paint copies
 * the visible strip of the image to the area's top-left under the area clip, and the ScrollBar
 * reads getViewBounds and getItemsBounds to place its thumb. The run body is empty.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Shows an image that can be scrolled vertically by keys or dragging.
public final class ScrollingImage extends Widget implements Runnable
{
    private int offsetY;
    private boolean dragging;
    private ScrollBar scroller;
    private Point lastPoint;
    private Image image;
    
    public ScrollingImage(final Image image, final Rect rect) {
        super(rect);
        // offsetY is the screen y of the image top; it is never greater than area.top.
        this.offsetY = super.area.top;
        this.dragging = false;
        this.image = image;
        this.scroller = new ScrollBar(this);
        this.lastPoint = new Point();
    }
    
    public final Rect getViewBounds() {
        return new Rect(super.area.left, super.area.top, super.area.getWidth(), super.area.getHeight());
    }
    
    public final Rect getItemsBounds() {
        // Its top follows offsetY, so the scroll bar sees how far the image has moved.
        return new Rect(super.area.left, this.offsetY, super.area.getWidth(), this.image.getHeight());
    }
    
    @Override
    public final void reset() {
        this.offsetY = super.area.top;
        // The thumb is refreshed after the reset so it matches the top position.
        this.scroller.updateThumb();
    }
    
    public final void scrollBy(final int delta) {
        // An image shorter than the area never scrolls; a 150-pixel image in a 200-pixel area
        // stays at the top.
        if (this.image.getHeight() < super.area.getHeight()) {
            this.offsetY = super.area.top;
        }
        else {
            this.offsetY += delta;
            if (this.offsetY > super.area.top) {
                this.offsetY = super.area.top;
            }
            else {
                final int bottom = super.area.getBottom();
                // Bottom limit: an image 300 high in an area from 0 to 200 cannot go above offsetY
                // -100.
                if (this.offsetY + this.image.getHeight() < bottom) {
                    this.offsetY = bottom - this.image.getHeight();
                }
            }
        }
        this.scroller.updateThumb();
    }
    
    @Override
    public final Widget keyPressed(final int keyCode, final int gameAction) {
        // Only UP and DOWN are claimed; this method does not itself change offsetY.
        if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
            return this;
        }
        return null;
    }
    
    @Override
    public final Widget pointerPressed(final int x, final int y) {
        this.lastPoint.x = x;
        this.lastPoint.y = y;
        return this;
    }
    
    @Override
    public final Widget pointerDragged(final int x, final int y) {
        // The base result is ignored; a drag is always reported as consumed.
        super.pointerDragged(x, y);
        // Only the vertical movement scrolls.
        this.scrollBy(y - this.lastPoint.y);
        this.lastPoint.x = x;
        this.lastPoint.y = y;
        return this;
    }
    
    @Override
    public final void run() {
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        super.paint(graphics);
        final int width = super.area.getWidth();
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        graphics.setClip(super.area.left, super.area.top, width, super.area.getHeight());
        int shift;
        // Shift is how far the image has moved up, never positive; offsetY -100 with area top 0
        // gives shift -100, so copying starts at source row 100.
        if ((shift = this.offsetY - super.area.top) > 0) {
            shift = 0;
        }
        final int imageWidth = this.image.getWidth();
        int visibleHeight;
        // Rows left below the source start, capped by the area height: image 300 with shift -100
        // leaves 200, within an area 200 high.
        if ((visibleHeight = this.image.getHeight() + shift) < 0) {
            visibleHeight = 0;
        }
        else if (visibleHeight > this.image.getHeight()) {
            visibleHeight = this.image.getHeight();
        }
        if (visibleHeight > super.area.getHeight()) {
            visibleHeight = super.area.getHeight();
        }
        graphics.drawRegion(this.image, 0, -shift, imageWidth, visibleHeight, 0, super.area.left, super.area.top, Graphics.TOP | Graphics.LEFT);
        this.scroller.drawThumb(graphics);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
