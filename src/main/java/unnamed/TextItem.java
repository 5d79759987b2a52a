/*
 * A list entry with a fixed name, replaceable display text, an optional icon and a background
 * colour, where -1 means no fill. paintHighlighted calls paintWithBackground with centring forced
 * on; paintWithBackground fills the rectangle when a colour is set and then calls paintContent,
 * which draws the icon and text. Here isSelectable always returns false; subclasses can override
 * it, since it is not final.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextItem
{
    /**
     * Identifier returned by getName; it is never drawn.
     */
    private String name;
    protected String text;
    public Image icon;
    public Rect iconBounds;
    /**
     * -1 means paintWithBackground skips the fill.
     */
    protected int backgroundColor;
    
    // The colour argument is ignored; no background is drawn.
    public TextItem(final String name, final String text, final int color) {
        this(name, text, -1, null, null);
    }
    
    /**
     * When icon is non-null, iconBounds must be non-null as well, because paintContent reads its
     * size.
     */
    public TextItem(final String name, final String text, final int backgroundColor, final Image icon, final Rect iconBounds) {
        this.name = name;
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.icon = icon;
        this.iconBounds = iconBounds;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public void setText(final String text) {
        this.text = text;
    }
    
    public boolean isSelectable(final int gameAction) {
        return false;
    }
    
    // Draws the icon and text vertically centred; when centered is set the pair is also centred horizontally.
    public void paintContent(final Graphics graphics, final TextRenderer textRenderer, int x, final int y, final int width, final int height, final boolean centered) {
        // Items are placed by their vertical centres.
        final int centerY = y + (height >> 1);
        if (centered) {
            int textX;
            if (this.icon == null) {
                // Shift binds more loosely than minus, so this is (width - textWidth) / 2: width
                // 100 and text 40 put the text at x + 30.
                textX = x + (width - textRenderer.measureWidth(this.text) >> 1);
            }
            else {
                // The icon gets its own width plus half again as spacing: an icon 16 wide takes 24
                // pixels.
                final int iconSpace = this.iconBounds.getWidth() + (this.iconBounds.getWidth() >> 1);
                // Icon and text are centred as a pair: width 100, text 40 and space 24 put the
                // icon at x + 18 and the text at x + 42.
                final int iconX = x + (width - textRenderer.measureWidth(this.text) - iconSpace >> 1);
                graphics.drawRegion(this.icon, this.iconBounds.left, this.iconBounds.top, this.iconBounds.getWidth(), this.iconBounds.getHeight(), 0, iconX, centerY, Graphics.LEFT | Graphics.VCENTER);
                textX = iconX + iconSpace;
            }
            textRenderer.drawTextAligned(graphics, this.text, textX, centerY, Graphics.LEFT | Graphics.VCENTER);
            return;
        }
        if (this.icon != null) {
            graphics.drawRegion(this.icon, this.iconBounds.left, this.iconBounds.top, this.iconBounds.getWidth(), this.iconBounds.getHeight(), 0, x, centerY, Graphics.LEFT | Graphics.VCENTER);
            // Without centring, the icon sits at x and the text moves right by the same one and a
            // half icon widths.
            x += this.iconBounds.getWidth() + (this.iconBounds.getWidth() >> 1);
        }
        textRenderer.drawTextAligned(graphics, this.text, x, centerY, Graphics.LEFT | Graphics.VCENTER);
    }
    
    public void paintWithBackground(final Graphics graphics, final TextRenderer textRenderer, final int x, final int y, final int width, final int height, final boolean centered) {
        if (this.backgroundColor != -1) {
            graphics.setColor(this.backgroundColor);
            graphics.fillRect(x, y, width, height);
        }
        this.paintContent(graphics, textRenderer, x, y, width, height, centered);
    }
    
    public void paintHighlighted(final Graphics graphics, final TextRenderer textRenderer, final int x, final int y, final int width, final int height, final boolean centered) {
        // The centered argument is not passed on; highlighted items are always centred.
        this.paintWithBackground(graphics, textRenderer, x, y, width, height, true);
    }
}
