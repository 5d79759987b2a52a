/*
 * Lays out GridItems row by row in fixed-size cells, with the column count worked out from the
 * inner width and the cell width. The selected index moves through key actions or pointer
 * releases. The updateScroll and scrollBy methods keep scrollY, the screen y of the first row,
 * within range and update a ScrollBar that measures getViewBounds against getItemsBounds. The
 * reset method must run before any pointer event, because it creates lastPoint and sets the start
 * position. Paint draws only from the first visible row downwards and moves an attached Indicator
 * onto the selected cell.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GridMenu extends Widget
{
    private TextRenderer font;
    /**
     * Cell height in pixels, 50 unless setCellSize changes it.
     */
    private int rowHeight;
    /**
     * Starts as the full inner width, so the grid has one column until setCellSize is called.
     */
    private int cellWidth;
    /**
     * Row-major index into items; the key handler can set it to -1 when items is empty.
     */
    private int selectedIndex;
    private Vector items;
    private int horizontalPadding;
    private int verticalPadding;
    private ScrollBar scroller;
    /**
     * Starts at 1 and is recomputed only in setCellSize.
     */
    private int columnsCount;
    /**
     * Always ceil(items / columnsCount), updated when items are added or cells are resized.
     */
    private int rowsCount;
    /**
     * Screen y of the top of the first row; the clamping in scrollBy keeps it at or below area.top
     * plus verticalPadding.
     */
    private int scrollY;
    private Point lastPoint;
    /**
     * -1 when no press is active; otherwise the item under the current press, which stops paint
     * from showing the selection through the attached indicator.
     */
    private int pressedIndex;
    /**
     * Drawn over the selected cell and resized to the cell size by setAttached and setCellSize.
     */
    private Indicator attached;
    
    public GridMenu(final Rect rect, final TextRenderer font) {
        this(rect, font, 50);
    }
    
    private GridMenu(final Rect rect, final TextRenderer font, final int rowHeight) {
        super(rect);
        this.font = font;
        this.horizontalPadding = 4;
        this.verticalPadding = 4;
        this.rowHeight = rowHeight;
        // An area 100 wide with padding 4 gives cells 92 wide.
        this.cellWidth = this.area.getWidth() - (this.horizontalPadding << 1);
        this.items = new Vector();
        this.scroller = new ScrollBar(this);
        this.columnsCount = 1;
        this.rowsCount = 0;
    }
    
    @Override
    public final void reset() {
        this.selectedIndex = 0;
        this.scrollY = this.area.top + this.verticalPadding;
        this.lastPoint = new Point();
        this.pressedIndex = -1;
    }
    
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }
    
    /**
     * The inner rectangle; area (0, 0, 100, 200) with padding 4 gives (4, 4, 92, 192).
     */
    public final Rect getViewBounds() {
        return new Rect(this.area.left + this.horizontalPadding, this.area.top + this.verticalPadding, this.area.getWidth() - 2 * this.horizontalPadding, this.area.getHeight() - 2 * this.verticalPadding);
    }
    
    public final Rect getItemsBounds() {
        // Its top follows scrollY and its height covers all rows, so the scroll bar can compare it
        // with the view.
        return new Rect(this.area.left + this.horizontalPadding, this.scrollY, this.area.getWidth() - 2 * this.horizontalPadding, this.rowsCount * this.rowHeight);
    }
    
    /**
     * Only rescrolls; cellWidth and columnsCount keep the values computed with the old padding.
     */
    public final void setPadding(final int horizontalPadding, final int verticalPadding) {
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
        this.updateScroll();
    }
    
    public final void setAttached(final Indicator attached) {
        this.attached = attached;
        if (this.attached != null) {
            this.attached.getBounds().setWidth(this.cellWidth);
            this.attached.getBounds().setHeight(this.rowHeight);
        }
    }
    
    public final void setCellSize(final int cellWidth, final int rowHeight) {
        this.cellWidth = cellWidth;
        this.rowHeight = rowHeight;
        if (this.attached != null) {
            this.attached.getBounds().setWidth(this.cellWidth);
            this.attached.getBounds().setHeight(this.rowHeight);
        }
        // Inner width 92 with cells 30 wide gives 3 columns; 7 items then need ceil(7 / 3) = 3
        // rows.
        this.columnsCount = (this.area.getWidth() - 2 * this.horizontalPadding) / this.cellWidth;
        this.rowsCount = (int)Math.ceil((float)this.items.size() / this.columnsCount);
        this.updateScroll();
    }
    
    public final int addItem(final GridItem gridItem) {
        this.items.addElement(gridItem);
        // Rows are recomputed for every added item, so the scroll range grows as items arrive.
        this.rowsCount = (int)Math.ceil((float)this.items.size() / this.columnsCount);
        this.updateScroll();
        return this.items.size() - 1;
    }
    
    // Moves the selection with the game actions UP, DOWN, LEFT and RIGHT, wrapping around.
    @Override
    public final Widget keyPressed(final int keyCode, final int gameAction) {
        Widget result = null;
        // With 3 columns, index 5 is row 1, column 2.
        int row = this.selectedIndex / this.columnsCount;
        int column = this.selectedIndex % this.columnsCount;
        if (gameAction == Canvas.UP) {
            // Moving up from row 0 wraps to the last row; with 3 rows it goes to row 2.
            row = ((row == 0) ? (this.rowsCount - 1) : (row - 1));
            result = this;
        }
        else if (gameAction == Canvas.DOWN) {
            ++row;
            // A grid with no items has no rows to wrap over.
            if (this.rowsCount > 0) row %= this.rowsCount;
            result = this;
        }
        else if (gameAction == Canvas.LEFT) {
            column = ((column == 0) ? (this.columnsCount - 1) : (column - 1));
            result = this;
        }
        else if (gameAction == Canvas.RIGHT) {
            result = this;
            column = ((column == this.columnsCount - 1) ? 0 : (column + 1));
        }
        if (result == null && this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            this.items.elementAt(this.selectedIndex);
        }
        // The combined index is clamped to the last item: with 7 items in 3 columns, moving down
        // from index 4 gives 7, which becomes 6. Unhandled actions recompute the same index.
        if ((this.selectedIndex = row * this.columnsCount + column) >= this.items.size()) {
            this.selectedIndex = this.items.size() - 1;
        }
        // Runs for every key, including those the grid does not handle.
        this.updateScroll();
        // FIRE is reported as consumed even though it does not move the selection.
        if (gameAction == Canvas.FIRE) {
            return this;
        }
        return result;
    }
    
    @Override
    public final Widget pointerPressed(final int x, final int y) {
        this.lastPoint.x = x;
        this.lastPoint.y = y;
        // A hit needs x strictly inside the horizontal padding and y below the first row's top;
        // with left 0, padding 4 and cells 30 wide, x 40 is column 1. Every press is reported as
        // consumed, hit or not.
        if (this.area.left + this.horizontalPadding < x && x < this.area.getRight() - this.horizontalPadding && this.scrollY < y) {
            final int offsetX = x - (this.area.left + this.horizontalPadding);
            final int offsetY = y - this.scrollY;
            final int column = offsetX / this.cellWidth;
            final int row = offsetY / this.rowHeight;
            final int index = row * this.columnsCount + column;
            if (index < this.items.size()) {
                this.pressedIndex = index;
                return this;
            }
        }
        return this;
    }
    
    // Scrolls unless the pointer is still within 6 pixels of a pressed item.
    @Override
    public final Widget pointerDragged(final int x, final int y) {
        final int dx = x - this.lastPoint.x;
        final int dy = y - this.lastPoint.y;
        // lastPoint moves only when scrolling, so the 6-pixel distance is measured from the press
        // point; only the vertical change scrolls.
        if (this.pressedIndex == -1 || Math.abs(dx) > 6 || Math.abs(dy) > 6) {
            this.scrollBy(dy);
            this.lastPoint.x = x;
            this.lastPoint.y = y;
            this.pressedIndex = -1;
        }
        return this;
    }
    
    @Override
    public final Widget pointerHeld(final int x, final int y) {
        // A long hold cancels the press, so the selection shows again.
        this.pressedIndex = -1;
        return this;
    }
    
    @Override
    public final Widget pointerReleased(final int x, final int y) {
        // The release ends the press, so the selection shows again.
        this.pressedIndex = -1;
        // Same hit test as a press, so the selection goes where the pointer is released, not where
        // it was pressed. A release outside the items returns null.
        if (this.area.left + this.horizontalPadding < x && x < this.area.getRight() - this.horizontalPadding && this.scrollY < y) {
            final int offsetX = x - (this.area.left + this.horizontalPadding);
            final int offsetY = y - this.scrollY;
            final int column = offsetX / this.cellWidth;
            final int row = offsetY / this.rowHeight;
            final int index = row * this.columnsCount + column;
            if (index < this.items.size()) {
                this.selectedIndex = index;
                return this;
            }
        }
        return null;
    }
    
    // Keeps the selected row in view, centred once it passes the first half screen.
    private void updateScroll() {
        // Area height 200 and padding 4 give (192 / 50) = 3 whole visible rows, so half is 1.
        final int row = this.selectedIndex / this.columnsCount;
        final int visibleRows = (int)((float)(this.area.getHeight() - (this.verticalPadding << 1)) / this.rowHeight);
        final int half = visibleRows >> 1;
        if (row >= half) {
            int targetY;
            if (row < this.rowsCount - half) {
                // Puts the selected row's top at the area's vertical centre.
                targetY = this.area.getCenter().y - row * this.rowHeight;
            }
            else {
                // Near the end, the last row is aligned to the inner bottom instead.
                targetY = this.area.getBottom() - this.verticalPadding - this.rowsCount * this.rowHeight;
            }
            this.scrollBy(targetY - this.scrollY);
            return;
        }
        // Rows in the first half screen scroll the grid back to its top position.
        this.scrollBy(this.area.top + this.verticalPadding - this.scrollY);
    }
    
    private void scrollBy(final int delta) {
        // Content that fits the inner height never scrolls; only the thumb is refreshed.
        if (this.rowsCount * this.rowHeight <= this.area.getHeight() - 2 * this.verticalPadding) {
            this.scroller.updateThumb();
            return;
        }
        this.scrollY += delta;
        // Upper limit: the first row cannot sit lower than the top padding.
        if (this.scrollY > this.area.top + this.verticalPadding) {
            this.scrollY = this.area.top + this.verticalPadding;
        }
        else if (this.rowsCount * this.rowHeight > this.area.getHeight() - 2 * this.rowHeight && this.scrollY + this.rowsCount * this.rowHeight < this.area.getBottom() - this.verticalPadding) {
            // Lower limit: area top 0, height 200, padding 4 and 6 rows of 50 give a minimum
            // scrollY of 196 - 300 = -104.
            this.scrollY = this.area.getBottom() - this.verticalPadding - this.rowsCount * this.rowHeight;
        }
        this.scroller.updateThumb();
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        if (!this.visible) {
            return;
        }
        super.paint(graphics);
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        // The area clip cuts off partly visible rows at the top and bottom.
        graphics.setClip(this.area.left, this.area.top, this.area.getWidth(), this.area.getHeight());
        int cellX = this.area.left + this.horizontalPadding;
        final int bottom = this.area.getBottom();
        // start with the first row that is at least partly visible
        final int firstRow = (this.area.top - this.scrollY) / this.rowHeight;
        // With area top 0, scrollY -104 and rows of 50, firstRow is 104 / 50 = 2 and cellY is -104
        // + 100 = -4.
        final int firstIndex = firstRow * this.columnsCount;
        int cellY = this.scrollY + firstRow * this.rowHeight;
        final int size = this.items.size();
        for (int index = firstIndex; index < size; ++index) {
            // A new row starts every columnsCount items, and drawing stops at the first row whose
            // top reaches the area bottom.
            if (index != firstIndex && index % this.columnsCount == 0) {
                cellX = this.area.left + this.horizontalPadding;
                if ((cellY += this.rowHeight) >= bottom) {
                    break;
                }
            }
            final GridItem gridItem = (GridItem)this.items.elementAt(index);
            if (this.pressedIndex < 0 && index == this.selectedIndex) {
                gridItem.paint(graphics, this.font, cellX, cellY, this.cellWidth, this.rowHeight);
                if (this.attached != null) {
                    // The indicator follows the selected cell on every paint.
                    this.attached.getBounds().moveTo(cellX, cellY);
                    this.attached.paint(graphics);
                }
            }
            else if (index == this.pressedIndex) {
                gridItem.paint(graphics, this.font, cellX, cellY, this.cellWidth, this.rowHeight);
            }
            else {
                gridItem.paint(graphics, this.font, cellX, cellY, this.cellWidth, this.rowHeight);
            }
            cellX += this.cellWidth;
        }
        graphics.setClip(this.area.left, this.area.top, this.area.getWidth(), this.area.getHeight());
        // The thumb is drawn inside the area clip, over the items.
        this.scroller.drawThumb(graphics);
        // Restores the caller's clip.
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
