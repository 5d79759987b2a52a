/*
 * Bar of up to three images drawn at its left, center and right, which maps a pointer position to
 * a key code by the third of its width it falls in. Key codes -6, -5 and -7 report the bar as
 * hit, as does any pointer release; owners then call buttonAt to learn which part was pressed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.firestone.GameView;

public final class Button extends Widget {
	private Screen owner;
	private Image left, center, right;
	private int inset;
	
    public Button(Screen owner, Rect bounds, String left, String center, String right) {
    	super(bounds);
    	
    	this.owner = owner;
    	
    	// A null or empty key skips that image. If one load throws, the later images are not
    	// attempted and stay null, and paint skips them.
    	try {
	    	if ((left!=null) && (left.length()>0))
	    		this.left = Image.createImage(GameView.instance.resources.getImagePath(left));
	    	
	    	if ((center!=null) && (center.length()>0))
	    		this.center = Image.createImage(GameView.instance.resources.getImagePath(center));
	    	
	    	if ((right!=null) && (right.length()>0))
	    		this.right = Image.createImage(GameView.instance.resources.getImagePath(right));
    	}
    	catch (Exception e) { }
    	
    	this.inset = 5;
    }

    // returns the key code of the third of the bar under the point, or 0
    public final int buttonAt(int x, int y) {
    	// The point is shifted by the owner's origin before testing, so bounds are treated as
    	// relative to the owner.
    	int rx = x - owner.getFixedBounds().left;
    	int ry = y - owner.getFixedBounds().top;    	    	
    	
    	if (area.contains(rx, ry))
    	{
    		// Example: width 220 gives thirds of round(73.26) = 73, so an offset of 150 yields key
    		// 2 and key code -7. Offset 219 gives 219/73 = 3, which is still the right third.
    		int key = Math.min(2, (int)((rx-area.left)/Geometry.round(area.getWidth()*0.333f)));
    		
    		if (key==0)
    			return -6;
    		else
    			if (key==1)
    				return -5;
    			else
    				if (key==2)
    					return -7;    			
    	}    	
    	return 0;
    }
    
    public final Widget keyPressed(int keyCode, int gameAction) {
    	if ((keyCode==-6) ||
    		(keyCode==-5) ||
    		(keyCode==-7))
    		return this;
    	else
    		return null;
    }
    
    // Pointer released listener
    public final Widget pointerReleased(int x, int y) {
    	return this;
    }

    public final void paint(Graphics g) {
    	super.paint(g);
    	
    	Point p = area.getCenter();
    	// Every image sits with its bottom 2 pixels above the bar's bottom; the side images are
    	// also kept 5 pixels in from their edges.
    	int x = p.x, y = area.getBottom()-2;

    	if (left!=null)
    		g.drawRegion(left, 0, 0, left.getWidth(), left.getHeight(), 0, area.left+inset, y, Graphics.LEFT | Graphics.BOTTOM);
    		
    	if (center!=null)
    		g.drawRegion(center, 0, 0, center.getWidth(), center.getHeight(), 0, x, y, Graphics.HCENTER | Graphics.BOTTOM);
    	
    	if (right!=null)
    		g.drawRegion(right, 0, 0, right.getWidth(), right.getHeight(), 0, area.getRight()-inset, y, Graphics.RIGHT | Graphics.BOTTOM);
    }
}
