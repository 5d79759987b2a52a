/*
 * Base for level effects: state starts at 1 and update does nothing, so subclasses supply any
 * per-update behavior.
 */
package unnamed;

/** Base class for level effects */
public class Effect {
	/** Current state of the effect */
	public byte state;

	/** Class constructor: initializes local variables */
	public Effect() {
		state = 1;
	}

	/**
	 * Update the effect; does nothing by default
	 * 
	 * @param ets Elapsed time passed in by the caller
	 */
	public void update(int ets) { };	
}
