/*
 * Base for drawable objects with a public, mutable position; draw does nothing unless overridden.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Sprite
{
    public Point position;

    public Sprite(Point position)
    {
        this.position = position;
    }

    public void draw(Graphics g)
    {
    }
}
