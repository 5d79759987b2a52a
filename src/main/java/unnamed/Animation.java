/*
 * Loads an image from a resource path once, at construction, and keeps four insets measured in
 * source pixels. The paint method copies regions of that image into the widget area at their
 * original size, so corners keep their pixel size while edges and centre are repeated. Each
 * repeated piece uses a whole-tile count from a ceiling division and narrows the clip to its
 * strip, so the last tile is cut off instead of spilling over. The caller's clip is saved first,
 * put back before each corner and restored at the end, so painting leaves the Graphics clip as it
 * found it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Draws an image as a nine-slice frame: fixed corners, tiled edges and a tiled centre.
public final class Animation extends Indicator
{
    /**
     * Stays null when resource loading throws, because the constructor swallows the exception.
     */
    private Image image;
    /**
     * Source rectangle covering the whole image from its origin; every corner and edge is measured
     * from its sides.
     */
    private Rect bounds;
    /**
     * Insets in image pixels; the same sizes are used on screen, so corners are never scaled.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    
    public Animation(final Rect rect, final String path, final int insetLeft, final int insetTop, final int insetRight, final int insetBottom) {
        super(rect);
        // If loading fails, bounds stays null and the insets stay zero; paint returns before
        // touching bounds, so this case draws nothing.
        try {
            this.image = Image.createImage(path);
            this.bounds = new Rect(0, 0, this.image.getWidth(), this.image.getHeight());
            this.bottom = insetBottom;
            this.right = insetRight;
            this.top = insetTop;
            this.left = insetLeft;
        }
        catch (Exception ex) {}
    }
    
    public final void paint(final Graphics graphics) {
        // A frame whose image failed to load draws nothing.
        if (this.image == null) {
            return;
        }
        // The edge and centre steps narrow the clip, so the caller's clip is kept here to restore
        // it later.
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        // With all insets zero the whole image is drawn once at the area's top-left, clipped to
        // the area; a 40x20 image in a 100x50 area fills only its top-left 40x20.
        if (this.left == 0 && this.right == 0 && this.top == 0 && this.bottom == 0) {
            graphics.setClip(this.area.left, this.area.top, this.area.getWidth(), this.area.getHeight());
            graphics.drawRegion(this.image, this.bounds.left, this.bounds.top, this.bounds.getWidth(), this.bounds.getHeight(), 0, this.area.left, this.area.top, Graphics.TOP | Graphics.LEFT);
        }
        else {
            // top-left corner
            if (this.left > 0 && this.top > 0) {
                // Corners use the caller's clip again, since an earlier edge step may have left a
                // narrow one.
                graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                graphics.drawRegion(this.image, this.bounds.left, this.bounds.top, this.left, this.top, 0, this.area.left, this.area.top, Graphics.TOP | Graphics.LEFT);
            }
            // top edge
            if (this.top > 0 && this.left + this.right < this.bounds.getWidth()) {
                final int span = this.area.getWidth() - this.left - this.right;
                final int srcX = this.bounds.left + this.left;
                final int tileWidth = this.bounds.getWidth() - this.left - this.right;
                // For an area 100 wide, insets 8 and 8 and an image 24 wide: span 84, tile width
                // 8, count ceil(10.5) = 11, and the clip cuts the eleventh tile in half.
                final int count = (int)Math.ceil((float)span / tileWidth);
                int dstX = this.area.left + this.left;
                // The clip stops the overhanging last tile from drawing over the top-right corner.
                graphics.setClip(dstX, this.area.top, span, this.top);
                for (int i = 0; i < count; ++i) {
                    graphics.drawRegion(this.image, srcX, this.bounds.top, tileWidth, this.top, 0, dstX, this.area.top, Graphics.TOP | Graphics.LEFT);
                    dstX += tileWidth;
                }
            }
            // top-right corner
            if (this.right > 0 && this.top > 0) {
                graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                // Source and destination are both aligned to the right ends of the image and the
                // area.
                graphics.drawRegion(this.image, this.bounds.getRight() - this.right, this.bounds.top, this.right, this.top, 0, this.area.getRight() - this.right, this.area.top, Graphics.TOP | Graphics.LEFT);
            }
            // left edge
            if (this.left > 0 && this.top + this.bottom < this.bounds.getHeight()) {
                // Works like the top edge turned on its side: tiles run downwards between the top
                // and bottom insets.
                final int span = this.area.getHeight() - this.top - this.bottom;
                final int srcY = this.bounds.top + this.top;
                final int tileHeight = this.bounds.getHeight() - this.top - this.bottom;
                final int count = (int)Math.ceil((float)span / tileHeight);
                int dstY = this.area.top + this.top;
                graphics.setClip(this.area.left, dstY, this.left, span);
                for (int i = 0; i < count; ++i) {
                    graphics.drawRegion(this.image, this.bounds.left, srcY, this.left, tileHeight, 0, this.area.left, dstY, Graphics.TOP | Graphics.LEFT);
                    dstY += tileHeight;
                }
            }
            // centre
            if (this.left + this.right < this.bounds.getWidth() && this.top + this.bottom < this.bounds.getHeight()) {
                final int spanX = this.area.getWidth() - this.left - this.right;
                final int spanY = this.area.getHeight() - this.top - this.bottom;
                final int srcX = this.bounds.left + this.left;
                final int srcY = this.bounds.top + this.top;
                final int tileWidth = this.bounds.getWidth() - this.left - this.right;
                final int tileHeight = this.bounds.getHeight() - this.top - this.bottom;
                final int columns = (int)Math.ceil((float)spanX / tileWidth);
                final int rows = (int)Math.ceil((float)spanY / tileHeight);
                int dstX = this.area.left + this.left;
                int dstY = this.area.top + this.top;
                graphics.setClip(dstX, dstY, spanX, spanY);
                for (int row = 0; row < rows; ++row) {
                    for (int column = 0; column < columns; ++column) {
                        graphics.drawRegion(this.image, srcX, srcY, tileWidth, tileHeight, 0, dstX, dstY, Graphics.TOP | Graphics.LEFT);
                        dstX += tileWidth;
                    }
                    // Each row starts again at the left inset.
                    dstX = this.area.left + this.left;
                    dstY += tileHeight;
                }
            }
            // right edge
            if (this.right > 0 && this.top + this.bottom < this.bounds.getHeight()) {
                // Repeats the rightmost columns of the source down the right side of the area,
                // between the top and bottom insets.
                final int span = this.area.getHeight() - this.top - this.bottom;
                final int srcX = this.bounds.getRight() - this.right;
                final int srcY = this.bounds.top + this.top;
                final int tileHeight = this.bounds.getHeight() - this.top - this.bottom;
                final int count = (int)Math.ceil((float)span / tileHeight);
                int dstX = this.area.getRight() - this.right;
                int dstY = this.area.top + this.top;
                graphics.setClip(dstX, dstY, this.left, span);
                for (int i = 0; i < count; ++i) {
                    graphics.drawRegion(this.image, srcX, srcY, this.right, tileHeight, 0, dstX, dstY, Graphics.TOP | Graphics.LEFT);
                    dstY += tileHeight;
                }
            }
            // bottom-left corner
            if (this.left > 0 && this.bottom > 0) {
                graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                graphics.drawRegion(this.image, this.bounds.left, this.bounds.getBottom() - this.bottom, this.left, this.bottom, 0, this.area.left, this.area.getBottom() - this.bottom, Graphics.TOP | Graphics.LEFT);
            }
            // bottom edge
            if (this.bottom > 0 && this.left + this.right < this.bounds.getWidth()) {
                // Uses the same tile width and count as the top edge, taken from the bottom rows
                // of the source.
                final int span = this.area.getWidth() - this.left - this.right;
                final int srcX = this.bounds.left + this.left;
                final int srcY = this.bounds.getBottom() - this.bottom;
                final int tileWidth = this.bounds.getWidth() - this.left - this.right;
                final int count = (int)Math.ceil((float)span / tileWidth);
                int dstX = this.area.left + this.left;
                int dstY = this.area.getBottom() - this.bottom;
                graphics.setClip(dstX, dstY, span, this.bottom);
                for (int i = 0; i < count; ++i) {
                    graphics.drawRegion(this.image, srcX, srcY, tileWidth, this.bottom, 0, dstX, dstY, Graphics.TOP | Graphics.LEFT);
                    dstX += tileWidth;
                }
            }
            // bottom-right corner
            if (this.right > 0 && this.bottom > 0) {
                graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                graphics.drawRegion(this.image, this.bounds.getRight() - this.right, this.bounds.getBottom() - this.bottom, this.right, this.bottom, 0, this.area.getRight() - this.right, this.area.getBottom() - this.bottom, Graphics.TOP | Graphics.LEFT);
            }
        }
        // Restores the caller's clip so later painting is not limited to the last strip.
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
