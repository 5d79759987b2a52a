package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base renderer that measures and draws nothing. Subclasses supply the glyphs.
 */
public class TextRenderer
{
    /**
     *  Returns the line height in pixels used for rendering.<br>
     *  Subclasses override this.
     */
    public int getLineHeight()
    {
        return 0;
    }
    
    /**
     *  Measures the number of pixels that <i>text</i> extends when rendered.<br>
     *  Subclasses override this.
     */
    public int measureWidth(String text)
    {
        return 0;
    }
    
    /**
     *  Draws the string <i>text</i> at the location (x, y) on the <i>graphics</i> object.<br>
     *  Subclasses override this.
     */
    public void drawText(Graphics graphics, String text, int x, int y)
    {
    }
    
    /**
     *  Draws the string <i>text</i> at the location (x, y) on the <i>graphics</i> object, using <i>justification</i>.<br>
     *  Subclasses override this.
     */
    public void drawTextAligned(Graphics graphics, String text, int x, int y, int justification)
    {
    }
}
