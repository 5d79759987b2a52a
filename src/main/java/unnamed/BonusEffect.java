/*
 * Animates a coin and a "+5" label from the last point of the board's path back to a stone's path
 * index, adding bonus points on each step, then removes both overlays and sets the effect and
 * board states. The constructor places and registers the two sprites; update drives the movement
 * once per tick.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class BonusEffect extends Effect
{
    private AnimatedSprite coinSprite;
    private TextSprite label;
    private int stopIndex;
    private int pathIndex;
    private LevelBase board;

    public BonusEffect(LevelBase board, Stone stone)
    {
        try
        {
            this.board = board;
            stopIndex = stone.pathIndex;
            // Starts at the final path point and walks backwards toward the stone's index.
            pathIndex = this.board.path.length - 1;

            Point point = this.board.path[pathIndex];
            coinSprite = new AnimatedSprite(point, Image.createImage("/bonus.png"), 16);
            label = new TextSprite(new Point(point.x, point.y - 10),
                    "+" + String.valueOf(5), this.board.canvas.numberFont);
            this.board.addOverlay(coinSprite);
            this.board.addOverlay(label);
        }
        catch (Exception ex)
        {
        }
    }

    public final void update(int time)
    {
        if (pathIndex > stopIndex)
        {
            // Moves only on even ticks, so the coin advances on every second update.
            if(time % 2 == 0)
            {
                board.addBonusPoints();
                // Steps 16 path points at a time; the last step stops at stopIndex.
                pathIndex = Math.max(pathIndex - 16, stopIndex);
                Point nextPoint = this.board.path[pathIndex];
                coinSprite.position = nextPoint;
                label.position.x = nextPoint.x;
                label.position.y = nextPoint.y - 10;
            }
        }
        else
        {
            board.removeOverlay(coinSprite);
            board.removeOverlay(label);
            // Reached once the coin is at stopIndex: state 2 marks this effect finished, and the
            // board is then set to state 3.
            state = 2; 
            this.board.setState((byte) 3);
        }
    }
}
