/*
 * A container that also stores its owning screen and a free user object, and reports itself as
 * running from construction on; its run body is empty and its painting is the plain container
 * painting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AnimatedContainer extends Container implements Runnable
{
    public Screen owner;
    public Object userData;
    private boolean running;
    
    public AnimatedContainer(final Screen owner, final String name, final Rect rect) {
        super(name, rect);
        this.owner = owner;
        this.running = true;
    }
    
    public final boolean isRunning() {
        return this.running;
    }
    
    public void run() {
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        super.paint(graphics);
    }
}
