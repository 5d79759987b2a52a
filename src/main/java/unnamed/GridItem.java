/*
 * A grid cell entry: a label with an optional icon, painted centred in a cell rectangle the caller
 * supplies. The public constructor leaves icon and iconBounds null; they are public so a caller
 * can set them later, and paint reads iconBounds whenever icon is set, so the two must be set
 * together.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GridItem
{
    public String label;
    public Image icon;
    public Rect iconBounds;
    
    public GridItem(final String label) {
        this(label, null, null);
    }
    
    private GridItem(final String label, final Image icon, final Rect iconBounds) {
        this.label = label;
        this.icon = null;
        this.iconBounds = null;
    }
    
    // Draws the icon, if any, and the label centred in the cell.
    public void paint(final Graphics graphics, final TextRenderer textRenderer, final int x, final int y, final int width, final int height) {
        // Halving by shift: a cell at x 0 that is 50 wide has its centre at 25.
        final int centerX = x + (width >> 1);
        final int centerY = y + (height >> 1);
        int textY;
        if (this.icon != null) {
            // The icon is drawn centred on a point half a line above the cell centre.
            final int iconY = centerY - (textRenderer.getLineHeight() >> 1);
            graphics.drawRegion(this.icon, this.iconBounds.left, this.iconBounds.top, this.iconBounds.getWidth(), this.iconBounds.getHeight(), 0, centerX, iconY, Graphics.HCENTER | Graphics.VCENTER);
            // Text starts half the icon height below the icon's centre, which is its bottom edge;
            // iconY 20 and an icon 16 high give textY 28.
            textY = iconY + (this.iconBounds.getHeight() >> 1);
        }
        else {
            // With no icon, the text top sits half a line above the centre, so one line is centred
            // vertically.
            textY = centerY - (textRenderer.getLineHeight() >> 1);
        }
        // The label is centred horizontally by its measured width.
        final int textX = centerX - (textRenderer.measureWidth(this.label) >> 1);
        textRenderer.drawText(graphics, this.label, textX, textY);
    }
}
