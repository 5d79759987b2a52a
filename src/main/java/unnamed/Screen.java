/*
 * Holds a screen's widgets and sends input either to an optional overlay container or to the
 * screen itself, repainting only when something has marked it dirty. With an overlay set, key
 * events go only to the overlay, while pointer events fall through to the screen when the overlay
 * returns null and is not running. Run advances the overlay, and renderWithOverlay draws the
 * screen under it and clears the repaint flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Screen extends Container implements Runnable
{
	private AnimatedContainer overlay;	
	private boolean scrollable;
	private boolean needsRepaint;
	
	public Screen(String name, Rect bounds)
	{
		super(name, bounds);
		// Compares the given bounds' width with the area's height.
		scrollable = bounds.getWidth() < area.getHeight();
		needsRepaint = true;
	}

	public final boolean isScrollable()
	{
		return scrollable;
	}

	public final void requestRepaint()
	{
		needsRepaint = true;
	}

	public final void setOverlay(AnimatedContainer container)
	{
		if (overlay != null)
		{
			overlay = null;
		}
		overlay = container;
		needsRepaint = true;
	}

	public final void clearOverlay()
	{
		if (overlay != null)
		{
			overlay = null;
			needsRepaint = true;
		}
	}

	public final AnimatedContainer getOverlay()
	{
		return overlay;
	}

	public final Widget routeKeyPressed(int keyCode, int gameAction)
	{
		if (overlay != null)
		{
			// With an overlay open, keys go only to it and the repaint flag is left unchanged;
			// otherwise the screen handles the key and is marked for repaint.
			return overlay.keyPressed(keyCode, gameAction);
		}
		Widget w = this.keyPressed(keyCode, gameAction);
		needsRepaint = true;
		return w;
	}
	
	public final Widget routeKeyReleased(int keyCode, int gameAction)
	{
		if (overlay != null)
		{
			return overlay.keyReleased(keyCode, gameAction);
		}
		Widget w = this.keyReleased(keyCode, gameAction);
		needsRepaint = true;
		return w;
	}

	public final Widget routePointerPressed(int x, int y)
	{
		// The screen gets the press only if the overlay ignored it by returning null and is not
		// running, so input under a running overlay is swallowed.
		if (overlay != null)
		{
			Widget w = overlay.pointerPressed(x, y);
			if (w == null && !overlay.isRunning())
			{
				return this.pointerPressed(x, y);
			}
			return w;
		}
		Widget w = this.pointerPressed(x, y);
		needsRepaint = true;
		return w;
	}

	public final Widget routePointerDragged(int x, int y)
	{
		if (overlay != null)
		{
			Widget w = overlay.pointerDragged(x, y);
			if (w == null && !overlay.isRunning())
			{
				return this.pointerDragged(x, y);
			}
			return w;
		}
		Widget w = this.pointerDragged(x, y);
		needsRepaint = true;
		return w;
	}

	/**
	 * Forwards to pointerHeld on the overlay or the screen, which for ScrollList clears the
	 * pressed row.
	 */
	public final Widget routePointerReleased(int x, int y)
	{
		if (overlay != null)
		{
			Widget w = overlay.pointerHeld(x, y);
			if (w == null && !overlay.isRunning())
			{
				return this.pointerHeld(x, y);
			}
			return w;
		}
		Widget w = this.pointerHeld(x, y);
		needsRepaint = true;
		return w;
	}

	/**
	 * Forwards to pointerReleased, which in ListScreen reports the selected row to its owner.
	 */
	public final Widget routeBack(int x, int y)
	{
		if (overlay != null)
		{
			Widget w = overlay.pointerReleased(x, y);
			if (w == null && !overlay.isRunning())
			{
				return this.pointerReleased(x, y);
			}
			return w;
		}
		Widget w = this.pointerReleased(x, y);
		needsRepaint = true;
		return w;
	}
	
	public final void setScrollable(boolean scrollable)
	{
		if (canChangeScrollable(scrollable))
		{
			this.scrollable = scrollable;
			needsRepaint = true;
		}
	}
	
	protected boolean canChangeScrollable(boolean scrollable)
	{
		return true;
	}

	public void run()
	{
		if (overlay != null)
		{
			overlay.run();
		}
	}

	public final void renderWithOverlay(Graphics g)
	{
		if (overlay != null)
		{
			// While the overlay runs, only the overlay is drawn over the existing frame; once it
			// stops, the screen is drawn first, beneath it.
			if (!overlay.isRunning())
			{
				this.paint(g);
			}
			overlay.paint(g);
		}
		else if (needsRepaint)
		{
			this.paint(g);
		}
		// The flag is cleared even when only the overlay was drawn.
		needsRepaint = false;
	}
	
	/**
	 * Empty here; ListScreen calls its owner's onOverlayEvent with the selected index.
	 */
	public void onOverlayEvent(AnimatedContainer source, Object data)
	{
	}
}
