package unnamed;

// Walking units to be eliminated by the player
public final class ColumnDropper extends Effect
{	
	private Board lane;		// Wave that this dropper moves along the path
	public int columnIndex;	// Index of the wave's stone nearest the path start
	private LevelBase level;	// Level in which the wave is advancing
	private int speed;	// Current speed of the wave
	
	// Constructor for ColumnDropper class
	public ColumnDropper(LevelBase level, Board lane, int columnIndex)
	{
		this.level = level;
		this.lane = lane;
		this.columnIndex = columnIndex;
		speed = 20;
	}
	
	// Reset the speed of the wave
	public final void resetSpeed(int velocity)
	{
		speed = 20;
	}
	
	// Moves the wave on every tick
	public final void update(int elapsedTicks)
	{
		advance(elapsedTicks);
	}
	
	// Advances position of this unit based on speed
	public final void advance(int elapsedTicks)
	{
		// Advance the shots along the lane
		int segmentPosition = lane.advanceUnits(columnIndex, speed);
		
		Stone[] segs = lane.units;
		
		final int THRESHOLD_ENDING 	= 200;
		final int THRESHOLD_COLLISION	= 120;
		
		//
		// Adjust speed at the end of the lane
		//
		
		if (segs.length > 0 && level.getResult() == 0)
		{
			// head is the first shot's position. Within 300 pixels of the path end the collision
			// check is told it is near the end, and only within 120 does a detected collision drop
			// speed to 1.
			int head = segs[0].pathIndex;
			
			// If we are near the end, check for collisions
			if (level.confirmAdvance(lane, head + 300 > level.path.length) && 
				head + THRESHOLD_COLLISION > level.path.length)
			{
				// Collision has been detected
				speed = 1;
			}
			else if (speed == 1)
			{
				// Leaving the collision speed of 1 restarts at 3, which is the floor of the
				// slow-down below.
				speed = 3;
			}
			
			//
			// Combine the lane with its predecessor (to avoid situation
			// where it is possible to shoot a hole in the middle of a lane)
			//
			
			int threshold = 28;	// In pixels
			
			// Index 0 has no predecessor, so the first lane never merges.
			int laneIndex = -1;
			
			// Get current index of lane (walk from the last to the first)
			for (int t = level.waves.size() - 1; t >= 0; t--)
			{
				if (lane == level.waves.elementAt(t))
				{
					laneIndex = t;
					break;
				}
			}
			
			// If lane is in correct position, and has valid segments...
			if ( (laneIndex != 0)
					&& (lane.units.length != 0) )
			{
				// Look at the predecessor lane
				Board predecessor = (Board)level.waves.elementAt(laneIndex - 1);
				
				// If the predecessor has segments...
				if (predecessor.units.length != 0)
				{
					// Then get last pair of segments
					Stone last = predecessor.units[predecessor.units.length - 1];
					// Merge when the predecessor's last shot is at most 28 pixels ahead of this
					// lane's first shot, or behind it.
					Stone first = lane.units[0];
					
					// If the segments are close enough...
					if ( last.pathIndex - first.pathIndex <= threshold )
					{
						// Merge predecessor into this lane
						lane.insertUnits(predecessor.units);
						// Cleared before finishWave, so the predecessor holds no shots when it is
						// moved to this lane's head.
						predecessor.units = new Stone[0];
													
						// Shift the predecessor to the head of this lane
						level.finishWave(predecessor, lane.units[0]);
					}
				}
			}
			
			// Slow down progressively near the end, speed up otherwise
			if (head > THRESHOLD_ENDING && speed > 3)
			{
				// Past 200 pixels speed drops by one per call down to 3. Before 200 it rises by
				// one up to 20. At exactly 200 it is unchanged.
				speed--;
			}
			else if (head < THRESHOLD_ENDING && speed < 20)
			{
				speed++;
			}
		}
		
		// If shots have reached the end, reset the speed
		if (segmentPosition > 0)
		{
			speed = 20;
			
			// Only the first arrival moves the round from state 0 to 1 and signals the canvas.
			// Later calls skip this.
			if (level.getResult() == 0)
			{
				level.setState((byte)1);
				level.canvas.vibrate(100);
			}
		}
		
		// If all shots have reached the end, signal a crash
		if (segmentPosition == segs.length)
		{
			// The unit is marked 2 whenever all shots are through, but the round ends only if it
			// owns the last lane.
			state = 2;
			
			// Make sure that this is the rightmost unit
			boolean rightmost = true;
			
			// With no lanes, rightmost stays true and the round still ends.
			if (level.waves.size() > 0)
			{
				Board rightLane = (Board)level.waves.elementAt(level.waves.size() - 1);
				
				if (rightLane.cursor != this)
				{
					rightmost = false;
				}
			}
			
			// Announce that we have crashed and that the game should end
			if (rightmost)
			{
				level.setState((byte)2);
			}
		}
	}
}
