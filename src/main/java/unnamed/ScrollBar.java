/*
 * Draws a 2-pixel white scroll thumb near the right edge of its owner's bounds, sized and placed
 * in proportion to how much of the owner's item range is in view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar extends Indicator
{
	private int thumbY;
	private int thumbHeight;
	private Widget owner;
	private boolean visible;

	public ScrollBar(Widget widget)
	{
		super(widget.getBounds());
		this.owner = widget;
		thumbY = 0;
		thumbHeight = 2;
		visible = true;
	}

	public final void updateThumb()
	{
		Rect targetBounds = owner.getItemsBounds();
		int totalHeight = targetBounds.getHeight();
		Rect region = owner.getViewBounds();
		if (totalHeight <= region.getHeight())
		{
			// All items fit in the view, so no thumb is drawn.
			visible = false;
			return;
		}
		visible = true;
		// Example: area height 100, items 400 tall, view 100 tall starting 200 pixels into the
		// list give scale 0.25, thumb at top plus 50, height 25.
		float scale = (float) this.area.getHeight() / totalHeight;
		thumbY = this.area.top + Geometry.round(scale * (region.top - targetBounds.top));
		thumbHeight = Geometry.round(scale * region.getHeight());
		// Keeps a minimum 2-pixel thumb and shifts it up by 1 pixel.
		if (thumbHeight < 2)
		{
			thumbHeight = 2;
			thumbY -= thumbHeight >> 1;
		}
	}

	public final void drawThumb(Graphics g)
	{
		if (!visible)
		{
			return;
		}
		g.setColor(0xffffff);
		g.fillRect(area.getRight() - 2 - 2, thumbY, 2, thumbHeight);
	}
}
