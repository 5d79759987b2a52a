/*
 * Plays an explosion as four copies of one 48-pixel frame strip, each turned a further quarter
 * turn and placed in one quadrant around a point, so together they form one symmetric blast. The
 * constructor registers all four as overlays on the scene. Update advances them together and, when
 * the strip wraps, removes them and marks the effect finished with state 2.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ExplosionEffect extends Effect
{
    private Image image;
    private LevelScreen scene;
    private AnimatedSprite bottomRight;
    private AnimatedSprite bottomLeft;
    private AnimatedSprite topLeft;
    private AnimatedSprite topRight;

    public ExplosionEffect(LevelScreen scene, Point point)
    {
        this.scene = scene;
        try
        {
            image = Image.createImage("/bomb_explode.gif");
            // Each quadrant's centre is offset by half a frame, 24 pixels, so the four 48-pixel
            // frames meet exactly at the given point.
            bottomRight = new AnimatedSprite(
            		new Point(point.x + 24,
            				  point.y + 24), 
            				  image, 48, javax.microedition.lcdui.game.Sprite.TRANS_NONE);
            bottomLeft = new AnimatedSprite(
            		new Point(point.x - 24,
            				  point.y + 24), 
            				  image, 48, javax.microedition.lcdui.game.Sprite.TRANS_ROT90);
            topLeft = new AnimatedSprite(
            		new Point(point.x - 24,
            				  point.y - 24), 
            				  image, 48, javax.microedition.lcdui.game.Sprite.TRANS_ROT180);
            topRight = new AnimatedSprite(
            		new Point(point.x + 24,
            				  point.y - 24), 
            				  image, 48, javax.microedition.lcdui.game.Sprite.TRANS_ROT270);
            this.scene.addOverlay(bottomRight);
            this.scene.addOverlay(bottomLeft);
            this.scene.addOverlay(topLeft);
            this.scene.addOverlay(topRight);
        }
        catch (Exception ex)
        {
        }
    }

    public final void update(int time)
    {
        // All four share the same image and frame count, so the bottom-right sprite alone decides
        // when the cycle ends; the others are not advanced on that last tick because they are
        // removed.
        if (bottomRight.advanceFrame())
        {
            scene.removeOverlay(bottomRight);
            scene.removeOverlay(bottomLeft);
            scene.removeOverlay(topLeft);
            scene.removeOverlay(topRight);
            state = 2;
        }
        else
        {
            bottomLeft.advanceFrame();
            topLeft.advanceFrame();
            topRight.advanceFrame();
        }
    }
}
