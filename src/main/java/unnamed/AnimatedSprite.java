/*
 * Draws one square frame at a time from a horizontal strip image, centred on the sprite's
 * position, and steps through the frames in a loop that wraps back to the first frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedSprite extends Sprite
{
    private byte transform;
    private byte currentFrame;
    private byte frameCount;
    private Image image;
    private int frameSize;

    public AnimatedSprite(Point position, Image image, int frameSize)
    {
        this(position, image, frameSize, javax.microedition.lcdui.game.Sprite.TRANS_NONE);
    }

    public AnimatedSprite(Point position, Image image, int frameSize, int transform)
    {
        super(position);
        this.image = image;
        this.transform = (byte)transform;
        this.frameSize = frameSize;
        currentFrame = 0;
        // Frames sit side by side, so the count is the strip width divided by the frame size; a
        // 48-pixel-wide strip with frameSize 16 gives 3 frames.
        frameCount = (byte) (this.image.getWidth() / frameSize);
    }

    /**
     * Returns true only on the step that wraps back to frame 0, which callers use to tell that one
     * full cycle has ended.
     */
    public final boolean advanceFrame()
    {
        ++currentFrame;
        if (currentFrame >= frameCount)
        {
            currentFrame = 0;
            return true;
        }        
        return false;
    }

    public final void draw(Graphics g)
    {
        // The source x is frameSize times the frame index, and the region is always a frameSize
        // square taken from the top of the strip.
        g.drawRegion(image, frameSize * currentFrame, 0, frameSize, frameSize, transform,
        	position.x, position.y, Graphics.VCENTER|Graphics.HCENTER);
    }
}
