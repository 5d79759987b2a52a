package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Vertical list of TextItem rows drawn inside the area, scrolled by scrollY, which is the
 * screen y of the first row.
 */
public final class ScrollList extends Widget
{
	private TextRenderer textRenderer;
	private int itemHeight;
	private int itemWidth;
	private int selectedIndex;
	private Vector items;
	private int padding;
	private int topMargin;
	private ScrollBar scrollBar;
	private int scrollY;
	private Point pointerStart;
	private int pressedIndex;

	public ScrollList(Rect bounds, TextRenderer textRenderer)
	{
		this(bounds, textRenderer, 32);
	}
	
	/**
	 * Items are one column wide, so itemWidth is the area width minus padding on both sides.
	 */
	private ScrollList(Rect bounds, TextRenderer textRenderer, int itemHeight)
	{
		super(bounds);
		this.textRenderer = textRenderer;
		padding = 4;
		topMargin = 4;
		this.itemHeight = itemHeight;
		this.itemWidth = area.getWidth() - (padding << 1);
		items = new Vector();
		scrollBar = new ScrollBar(this);
	}
	
	public final void reset()
	{
		selectedIndex = 0;
		// scrollY at area.top + topMargin puts the first row at the top edge of the view area.
		scrollY = area.top + topMargin;
		pointerStart = new Point();
		pressedIndex = -1;
	}
	
	public final int getSelectedIndex()
	{
		return selectedIndex;
	}
	
	public final TextItem getSelectedItem()
	{
		return (TextItem) items.elementAt(selectedIndex);
	}

	public final Rect getViewBounds()
	{
		return new Rect(area.left + padding, area.top + topMargin, area.getWidth() - 2 * padding, area.getHeight() - 2 * topMargin);
	}

	public final Rect getItemsBounds()
	{
		return new Rect(area.left + padding, scrollY, area.getWidth() - 2 * padding, items.size() * itemHeight);
	}
	
	public final void setItemHeight(int height)
	{
		itemHeight = height;
		itemWidth = area.getWidth() - (padding << 1);
		updateScrollPosition();
	}
	
	public final void clear()
	{
		items.removeAllElements();
		reset();
	}

	public final int addItem(TextItem item)
	{
		items.addElement(item);
		updateScrollPosition();
		return items.size() - 1;
	}

	/**
	 * UP moves the selection up and wraps from 0 to the last item. DOWN moves it down and wraps to
	 * 0.
	 */
	public final Widget keyPressed(int keyCode, int gameAction)
	{
		Widget widget = null;
		int selected = selectedIndex;
		int itemCount = items.size();
		if (gameAction == Canvas.UP)
		{
			selected = selected == 0 ? itemCount - 1 : selected - 1;
			widget = this;
		}
		else if (gameAction == Canvas.DOWN)
		{
			// An empty list has nothing to move to.
			selected = itemCount == 0 ? -1 : (selected + 1) % itemCount;
			widget = this;
		}
		if (widget == null && selectedIndex >= 0 && selectedIndex < items.size())
		{
			TextItem selectedItem = (TextItem)items.elementAt(selectedIndex);
			// The selected item may claim other codes, in which case the list still reports itself
			// as the hit.
			if (selectedItem.isSelectable(gameAction))
			{
				widget = this;
			}
		}
		selectedIndex = selected;
		// Clamping after the move keeps the index in range. On an empty list it becomes -1.
		if (selectedIndex >= items.size())
		{
			selectedIndex = items.size() - 1; 
		}
		updateScrollPosition();
		// FIRE always returns the list, so ListScreen can treat it as a confirm.
		if (gameAction == Canvas.FIRE)
		{
			return this;
		}
		return widget;
	}

	/**
	 * Only records a candidate row. The selection changes on release, so a drag can cancel the
	 * press.
	 */
	public final Widget pointerPressed(int x, int y)
	{
		pointerStart.x = x;
		pointerStart.y = y;
		if (area.left + padding < x && x < area.getRight() - padding &&
			scrollY < y)
		{
			int localX = x - (area.left + padding);
			int localY = y - scrollY;
			// Because itemWidth spans the whole row, column is 0 for any x inside the bounds, and
			// index equals row. For example, with itemHeight 32 and localY 70, the row is 2.
			int column = localX / itemWidth;
			int row = localY / itemHeight;
			int index = row + column;
			if (index < items.size())
			{
				pressedIndex = index;
				return this;
			}
		}
		return this;
	}

	public final Widget pointerDragged(int x, int y)
	{
		int dx = x - pointerStart.x;
		int dy = y - pointerStart.y;
		// Movement beyond 6 px on either axis turns the press into a scroll. Once pressedIndex is
		// -1, every later drag event scrolls.
		if (pressedIndex == -1 || Math.abs(dx) > 6 || Math.abs(dy) > 6)
		{
			// The start point is reset after each step, so dy is the change since the previous
			// event, not since the press.
			scrollBy(dy);
			pointerStart.x = x;
			pointerStart.y = y;
			pressedIndex = -1;
		}
		return this;
	}

	public final Widget pointerHeld(int x, int y)
	{
		pressedIndex = -1;
		return this;
	}

	public final Widget pointerReleased(int x, int y)
	{
		if (area.left + padding < x && x < area.getRight() - padding &&
			scrollY < y)
		{
			int localX = x - (area.left + padding);
			int localY = y - scrollY;
			int column = localX / itemWidth;
			int row = localY / itemHeight;
			int index = row + column;
			if (index < items.size())
			{
				selectedIndex = index;
				return this;
			}
		}
		return null;
	}

	private void updateScrollPosition()
	{
		int itemCount = items.size();
		int selected = selectedIndex;
		// visibleHalfRows is half the number of whole rows that fit. The selection stays centred
		// unless it is near either end of the list.
		float visibleRows = (float) (area.getHeight() - (topMargin << 1)) / itemHeight;
		int visibleHalfRows = (int) visibleRows >> 1;
		if (selected >= visibleHalfRows)
		{
			if (selected < itemCount - visibleHalfRows)
			{
				// Puts the top of the selected row at the area's vertical centre.
				int scrollTop = area.getCenter().y - selected * itemHeight;
				scrollBy(scrollTop - scrollY);
			}
			else
			{
				// Near the end, the list is aligned so its last row sits at the bottom margin.
				int scrollTop = area.getBottom() - topMargin - itemCount * itemHeight;
				scrollBy(scrollTop - scrollY);
			}
		}
		else
		{
			int scrollTop = area.top + topMargin;
			scrollBy(scrollTop - scrollY);
		}
	}

	private void scrollBy(int dy)
	{
		int itemCount = items.size();
		// When all rows fit, scrollY is left untouched and only the scrollbar is refreshed, which
		// hides it.
		if (itemCount * itemHeight <= area.getHeight() - 2 * topMargin) 
		{
			scrollBar.updateThumb();
			return;
		}
		scrollY += dy;
		// Clamp so the first row never moves below the top margin.
		if (scrollY > area.top + topMargin)
		{
			scrollY = area.top + topMargin;
		}
		else
		{
			if (itemCount * itemHeight > area.getHeight() - 2 * itemHeight &&
				scrollY + itemCount * itemHeight < area.getBottom() - topMargin)
			{
				// Clamp so the last row never moves above the bottom margin.
				scrollY = area.getBottom() - topMargin - itemCount * itemHeight;
			}
		}
		scrollBar.updateThumb();
	}
	
	public final void paint(Graphics g)
	{
		if (!this.visible)
		{
			return;
		}
		super.paint(g);
		int lastClipX = g.getClipX();
		int lastClipY = g.getClipY();
		int lastClipW = g.getClipWidth();
		int lastClipH = g.getClipHeight();
		g.setClip(area.left, area.top, area.getWidth(), area.getHeight());
		int drawX = area.left + padding;
		int drawY = scrollY;
		int drawBottom = area.getBottom();
		// Skip rows above the area. For example, scrollY = top - 70 with itemHeight 32 gives
		// firstVisible 2, so drawing starts at top - 6.
		int firstVisible = (area.top - drawY) / itemHeight;
		drawY += firstVisible * itemHeight;
		int itemCount = items.size();
		for (int i = firstVisible; i < itemCount; ++i)
		{
			TextItem item = (TextItem) items.elementAt(i);
			// While a row is pressed, the selection highlight is suppressed so only the pressed
			// row shows.
			if (pressedIndex < 0 && i == selectedIndex)
			{
				item.paintWithBackground(g, textRenderer, drawX, drawY, itemWidth, itemHeight, true);
			}
			else if (i == pressedIndex)
			{
				item.paintHighlighted(g, textRenderer, drawX, drawY, itemWidth, itemHeight, true);
			}
			else
			{
				item.paintContent(g, textRenderer, drawX, drawY, itemWidth, itemHeight, true);
			}
			drawY += itemHeight;
			// Rows below the area are not drawn.
			if (drawY >= drawBottom)
			{
				break;
			}
		}
		// The clip is reset in case an item's paint changed it, then the caller's clip is
		// restored.
		g.setClip(area.left, area.top, area.getWidth(), area.getHeight());
		scrollBar.drawThumb(g);
		g.setClip(lastClipX, lastClipY, lastClipW, lastClipH);
	}
}
