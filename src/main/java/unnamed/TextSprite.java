/*
 * Draws a fixed string centred on the sprite's position through a TextRenderer, so changing the
 * position moves the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextSprite extends Sprite
{
    private TextRenderer font;
    private String text;
    
    public TextSprite(Point position, String text, TextRenderer font)
    {
        super(position);
        this.font = font;
        this.text = text;
    }

    public final void draw(Graphics g)
    {
    	font.drawTextAligned(g, text, position.x, position.y, Graphics.VCENTER|Graphics.HCENTER);
    }
}
