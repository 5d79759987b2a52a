/*
 * Full-screen game canvas that records platform input callbacks as bit flags, along with the
 * latest coordinates and key code, and replays them through overridable hooks each time run is
 * called. run fixes the order: key press, key release, pointer press, drag, release, then a tap
 * when the release landed near the press.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public class BaseCanvas extends GameCanvas implements Runnable
{ // base canvas uses a queue to store game events
	/**
	 * Bit 1 press, 2 drag, 4 release, 8 key press, 16 key release. Repeats of one event before run
	 * collapse into a single flag that carries the latest values.
	 */
	private byte pendingEvents;
	private int pointerX, pointerY, pressX, pressY, keyCode;

	public BaseCanvas()
	{ // call parent constructor
		// Passing false keeps the keyPressed and keyReleased callbacks delivered rather than
		// suppressed.
		super(false);

		// set the full screen attribute
		setFullScreenMode(true);

		// initialize event queue fields and state
		pendingEvents = 0x00000000;
		pointerX = pointerY = pressX = pressY = keyCode = 0;
	}

	public void run()
	{ // go through the event queue and process such events
		if (pendingEvents != 0)
		{ // allow the pending events to be serviced
			// The flags are copied and cleared before dispatch, so events recorded while the hooks
			// run wait for the next call.
			byte pe = pendingEvents; pendingEvents = 0x00000000;

			// Process keyboard events first, then pointer events
			if ((pe & 0x00000008) > 0) onKeyPressed(keyCode);
			// Press and release share one keyCode field, so if both arrive between runs each hook
			// receives the last code stored.
			if ((pe & 0x00000010) > 0) onKeyReleased(keyCode);

			// Process pointer events: first pressed, then dragged and then released
			if ((pe & 0x00000001) > 0) onPointerPressed(pointerX, pointerY);
			if ((pe & 0x00000002) > 0) onPointerDragged(pointerX, pointerY);
			if ((pe & 0x00000004) > 0)
			{ // warn of a pointer release event as well as the pointer tap event
				onPointerReleased(pointerX, pointerY);

				// produce "pointer tapped event" in the case the pointer position didn't change that much
				int changeX = pointerX-pressX, changeY = pointerY-pressY;

				// The tap test is strict, within 5 pixels on each axis: a press at (100,100) with
				// a release at (105,96) taps, one released at (106,100) does not.
				if ((-6 < changeX) && (changeX < 6) && (-6 < changeY) && (changeY < 6))
					onPointerTapped(pointerX, pointerY);
			}
		}
	}

	protected void onKeyPressed(int keyCode) { }
	protected void onKeyReleased(int keyCode) { }
	protected void onPointerPressed(int x, int y) { }
	protected void onPointerDragged(int x, int y) { }
	protected void onPointerReleased(int x, int y) { }
	protected void onPointerTapped(int x, int y) { }

	protected final void pointerPressed(int x, int y)
	{ // inherited pointer pressed event handler
		pendingEvents |= 0x00000001;
		// The press point is stored apart from the moving pointer so that the tap test in run can
		// compare against it.
		pressX = x; pressY = y; pointerX = x; pointerY = y;
	}

	protected final void pointerDragged(int x, int y)
	{ // inherited pointer dragged event handler
		pendingEvents |= 0x00000002;
		pointerX = x; pointerY = y;
	}

	protected final void pointerReleased(int x, int y)
	{ // inherited pointer released event handler
		pendingEvents |= 0x00000004;
		pointerX = x; pointerY = y;
	}

	protected final void keyPressed(int keyCode)
	{ // inherited key pressed event handler
		pendingEvents |= 0x00000008;
		this.keyCode = keyCode;
	}

	protected final void keyReleased(int keyCode)
	{ // inherited key released event handler
		pendingEvents |= 0x00000010;
		this.keyCode = keyCode;
	}
}
