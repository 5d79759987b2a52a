/*
 * Tests that start the emulator once, then drive list, grid, button-bar and container widgets
 * through key and pointer calls and check selected indices, scroll offsets, soft-key codes and
 * which widget each call returns. Each test builds its own widgets, and the list helper gives a
 * freshly reset list of numbered text items.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the menus rest on: list and grid selection, the button bar's thirds and a container's
 * routing.
 */
public class WidgetRulesTest
{
	/**
	 * Runs once before any test in the class.
	 */
	@BeforeClass
	public static void startGame() throws Exception
	{
		Emulator.start();
	}

	private static ScrollList list(Rect area, int items)
	{
		ScrollList list = new ScrollList(area, null);
		list.reset();
		for (int i = 0; i < items; i++)
		{
			list.addItem(new TextItem("item" + i, "", -1));
		}
		return list;
	}

	@Test
	public void scrollListWrapsConfirmsAndSelectsOnRelease()
	{
		ScrollList list = list(new Rect(0, 0, 240, 200), 3);
		// With three items and index 0 selected, UP wraps to index 2 and DOWN wraps back to 0;
		// handled keys return the list and LEFT returns null.
		assertSame(list, list.keyPressed(Emulator.UP, Canvas.UP));
		assertEquals(2, list.getSelectedIndex());
		assertSame(list, list.keyPressed(Emulator.DOWN, Canvas.DOWN));
		assertEquals(0, list.getSelectedIndex());
		assertNull(list.keyPressed(Emulator.LEFT, Canvas.LEFT));
		assertSame(list, list.keyPressed(Emulator.FIRE, Canvas.FIRE));
		// Rows start at y 4 and are 32 pixels tall, so y 46 is row 1; pressing leaves the
		// selection at 0 and only the release selects row 1.
		list.pointerPressed(100, 46);
		assertEquals(0, list.getSelectedIndex());
		assertSame(list, list.pointerReleased(100, 46));
		assertEquals(1, list.getSelectedIndex());
		// Row (110 - 4) / 32 = 3 is past the third item, so the release is not handled.
		assertNull(list.pointerReleased(100, 110));
		ScrollList empty = list(new Rect(0, 0, 240, 200), 0);
		// An empty list still takes DOWN but keeps the selection at -1.
		assertSame(empty, empty.keyPressed(Emulator.DOWN, Canvas.DOWN));
		assertEquals(-1, empty.getSelectedIndex());
	}

	@Test
	public void scrollListDragScrollsWithinItsRows()
	{
		ScrollList list = list(new Rect(0, 0, 240, 200), 10);
		list.pointerPressed(100, 50);
		list.pointerDragged(100, 20);
		// Dragging 30 pixels up moves the rows' top from 4 to -26.
		assertEquals(4 - 30, list.getItemsBounds().top);
		list.pointerDragged(100, -1000);
		// The drag is clamped so the last of ten rows ends 4 pixels above the 200-pixel bottom,
		// 200 - 4 - 320 = -124; dragging far down clamps back to 4.
		assertEquals(200 - 4 - 10 * 32, list.getItemsBounds().top);
		list.pointerDragged(100, 1000);
		assertEquals(4, list.getItemsBounds().top);
	}

	@Test
	public void gridMenuWrapsRowsAndColumnsAndClampsToTheLastItem() throws Exception
	{
		GridMenu grid = new GridMenu(new Rect(0, 0, 240, 290), null);
		grid.setCellSize(40, 40);
		grid.setPadding(20, 20);
		grid.reset();
		for (int i = 0; i < 12; i++)
		{
			grid.addItem(new GridItem(null));
		}
		// Cells start at 20 and are 40 wide, giving five columns; LEFT from 0 wraps to the row's
		// end, 4.
		grid.keyPressed(Emulator.LEFT, Canvas.LEFT);
		assertEquals(4, grid.getSelectedIndex());
		grid.keyPressed(Emulator.RIGHT, Canvas.RIGHT);
		assertEquals(0, grid.getSelectedIndex());
		// UP from column 0 wraps to the last row, index 10; the second RIGHT from 11 finds no item
		// and stays on 11.
		grid.keyPressed(Emulator.UP, Canvas.UP);
		assertEquals(10, grid.getSelectedIndex());
		grid.keyPressed(Emulator.RIGHT, Canvas.RIGHT);
		grid.keyPressed(Emulator.RIGHT, Canvas.RIGHT);
		assertEquals(11, grid.getSelectedIndex());
		// DOWN from column 1 of the last row wraps to the first row, index 1.
		grid.keyPressed(Emulator.DOWN, Canvas.DOWN);
		assertEquals(1, grid.getSelectedIndex());
		assertSame(grid, grid.keyPressed(Emulator.FIRE, Canvas.FIRE));
		// Column 2 of row 1 is 1 * 5 + 2 = 7; column 3 of row 2 would be 13, past the twelve
		// items.
		assertSame(grid, grid.pointerReleased(20 + 2 * 40 + 5, 20 + 40 + 5));
		assertEquals(7, grid.getSelectedIndex());
		assertNull(grid.pointerReleased(20 + 3 * 40 + 5, 20 + 2 * 40 + 5));
		grid.pointerPressed(20 + 5, 20 + 5);
		grid.pointerReleased(20 + 5, 20 + 5);
		// After a press and release on the same cell the private press marker is cleared.
		assertEquals(new Integer(-1), Emulator.field(grid, "pressedIndex"));
		GridMenu empty = new GridMenu(new Rect(0, 0, 240, 290), null);
		empty.reset();
		assertSame(empty, empty.keyPressed(Emulator.DOWN, Canvas.DOWN));
	}

	@Test
	public void theBuyMenuTakesItsPaddingRowHeightAndRowColourFromItsCaller() throws Exception
	{
		ListScreen menu = new ListScreen(new Screen(null, new Rect(0, 0, 240, 320)), new Rect(0, 0, 200, 160), 8, 12, null);
		Rect area = menu.getList().getBounds();
		// The list sits inside the 200-pixel area by the caller's 8 and 12, so its width is 200 -
		// 2 * 8 = 184.
		assertEquals(8, area.left);
		assertEquals(12, area.top);
		assertEquals(184, area.getWidth());
		menu.getList().setItemHeight(40);
		menu.getList().addItem(new ImageItem("continue", Image.createImage(2, 2), 0xff00ff00, null, null));
		assertEquals(40, menu.getList().getItemsBounds().getHeight());
		Image row = Image.createImage(20, 20);
		((ImageItem) menu.getList().getSelectedItem()).paintWithBackground(row.getGraphics(), null, 0, 0, 20, 20, true);
		int[] pixel = new int[1];
		row.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		// Painting the selected row fills it with the item's colour, checked on its low 24 bits.
		assertEquals(0x00ff00, pixel[0] & 0xffffff);
	}

	@Test
	public void aPageWhoseTitlePictureIsMissingStillPaints() throws Exception
	{
		PageScreen page = new PageScreen(Emulator.view, "page", new Rect(0, 0, 240, 320));
		page.setBackground("no_such_title", null);
		Graphics g = Image.createImage(240, 320).getGraphics();
		// The test passes if painting throws nothing.
		page.paint(g);
	}

	@Test
	public void buttonMapsThirdsOfItsWidthToSoftKeys()
	{
		Screen owner = new Screen(null, new Rect(0, 20, 240, 300));
		Button bar = new Button(owner, new Rect(10, 0, 220, 30), null, null, null);
		// Offsets 0, 73, 150 and 219 from the left edge at 10 fall in the left, middle, right and
		// right thirds of the 220-pixel width; y 60 lies below the 30-pixel bar and gives 0.
		assertEquals(-6, bar.buttonAt(10, 25));
		assertEquals(-5, bar.buttonAt(10 + 73, 25));
		assertEquals(-7, bar.buttonAt(10 + 150, 25));
		assertEquals(-7, bar.buttonAt(10 + 219, 25));
		assertEquals(0, bar.buttonAt(100, 60));
		assertSame(bar, bar.keyPressed(Emulator.SOFT_RIGHT, 0));
		assertNull(bar.keyPressed(Emulator.UP, Canvas.UP));
	}

	@Test
	public void containerAsksItsActiveChildFirstAndPointsToTheTopmostChildInItsCoordinates()
	{
		Screen owner = new Screen(null, new Rect(0, 0, 240, 320));
		Container box = new Container(null, new Rect(100, 50, 100, 100));
		Button active = new Button(owner, new Rect(0, 70, 100, 30), null, null, null);
		ScrollList list = list(new Rect(0, 0, 100, 100), 3);
		Widget strip = new Widget(new Rect(0, 0, 100, 20));
		box.addActiveChild(active, true);
		box.addChild(list);
		box.addChild(strip);
		// The active button takes SOFT_RIGHT before the children are asked; DOWN falls through to
		// the list.
		assertSame(active, box.keyPressed(Emulator.SOFT_RIGHT, 0));
		assertSame(list, box.keyPressed(Emulator.DOWN, Canvas.DOWN));
		// Box-local (50, 10) lies in both the list and the strip, and the strip, added last, wins.
		assertSame(strip, box.pointerReleased(150, 60));
		// Box-local y 41 is below the strip and inside list row (41 - 4) / 32 = 1; x 50 lies left
		// of the box, so nothing answers.
		assertSame(list, box.pointerReleased(150, 50 + 4 + 32 + 5));
		assertEquals(1, list.getSelectedIndex());
		assertNull(box.pointerReleased(50, 60));
	}
}
