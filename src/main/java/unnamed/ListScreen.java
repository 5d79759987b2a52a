/*
 * Shows a scrolling list as an overlay container and reports the chosen index to its owner as an
 * Integer, when FIRE is pressed on the list or a pointer release lands on a list row.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class ListScreen extends AnimatedContainer
{
	private ScrollList list;
	
	public ListScreen(Screen parent, Rect bounds, int padding, int topMargin, VietnameseFont textRenderer)
	{
		this(parent, null, bounds, padding, topMargin, textRenderer);
	}
	
	private ListScreen(Screen parent, String name, Rect bounds, int padding, int topMargin, VietnameseFont textRenderer)
	{
		super(parent, null, bounds);
		// The list is placed at (padding, topMargin) rather than offset by the container's
		// position, and shrunk by twice each margin.
		list = new ScrollList(new Rect(padding, topMargin, area.getWidth() - 2 * padding, area.getHeight() - 2 * topMargin), textRenderer);
		list.reset();
		addActiveChild(list, true);
	}
	
	public final ScrollList getList()
	{
		return list;
	}

	public final Widget keyPressed(int keyCode, int gameAction)
	{
		Widget w = super.keyPressed(keyCode, gameAction);
		// FIRE on the list confirms the current selection.
		if (w == list && gameAction == Canvas.FIRE)
		{
			owner.onOverlayEvent(this, new Integer(list.getSelectedIndex()));
		}
		return this;
	}

	public final Widget pointerReleased(int x, int y)
	{
		Widget w = super.pointerReleased(x, y);
		// The list's pointerReleased returns the list only when the release falls on an existing
		// row, so a release elsewhere reports nothing.
		if (w == list)
		{
			owner.onOverlayEvent(this, new Integer(list.getSelectedIndex()));
		}
		return this;
	}
}
