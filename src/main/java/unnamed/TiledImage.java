/*
 * Loads an image from a resource path at construction; a null or empty path, or a load that
 * throws, leaves the image null and paint draws nothing. Paint places whole tiles row by row from
 * the area's top-left and sets no clip, so tiles at the right and bottom edges are drawn in full.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Fills its area by repeating an image.
public final class TiledImage extends Indicator
{
    private Image image;
    
    public TiledImage(final Rect rect, final String path) {
        super(rect);
        if (path != null && path.length() > 0) {
            try {
                this.image = Image.createImage(path);
            }
            catch (Exception ex) {}
        }
    }
    
    public final void paint(final Graphics graphics) {
        if (this.image != null) {
            int x = this.area.left;
            int y = this.area.top;
            final int width = this.image.getWidth();
            final int height = this.image.getHeight();
            // An area 100x50 with a 30x20 image gets tiles at x 0, 30, 60 and 90 on rows at y 0,
            // 20 and 40, twelve tiles in all.
            while (y < this.area.getBottom()) {
                graphics.drawRegion(this.image, 0, 0, width, height, 0, x, y, Graphics.TOP | Graphics.LEFT);
                // The next row starts once x reaches the area's right edge.
                if ((x += width) >= this.area.getRight()) {
                    x = this.area.left;
                    y += height;
                }
            }
        }
    }
}
