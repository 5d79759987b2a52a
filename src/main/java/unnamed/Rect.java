/*
 * Stores a rectangle as left and top plus exclusive right and bottom edges, deriving width, height
 * and centre from them; moving keeps the size, while resizing keeps the top-left corner fixed.
 */
package unnamed;

public final class Rect
{
    public int left;
    public int top;
    /**
     * Right and bottom change only through the constructor, moveTo and the setters, but left and
     * top are public, so assigning them directly changes width and height.
     */
    private int right;
    private int bottom;
    
    public Rect()
    {
    }
    
    public Rect(int x, int y, int width, int height)
    {
        left = x;
        top = y;
        right = x + width;
        bottom = y + height;
    }

    public final Point getCenter()
    {
        // Integer midpoint rounded down; left 0 and right 5 give x 2.
        return new Point((left + right) >> 1, (top + bottom) >> 1);
    }

    public final int getWidth()
    {
        return right - left;
    }

    public final int getHeight()
    {
        return bottom - top;
    }

    public final int getRight()
    {
        return right;
    }

    public final int getBottom()
    {
        return bottom;
    }

    public final void moveTo(int x, int y)
    {
        int newWidth = right - left;
        int newHeight = bottom - top;
        left = x;
        top = y;
        right = x + newWidth;
        bottom = y + newHeight;
    }

    public final void setWidth(int newWidth)
    {
        right = left + newWidth;
    }

    public final void setHeight(int newHeight)
    {
        bottom = top + newHeight;
    }

    public final boolean contains(int x, int y)
    {
        // Right and bottom are exclusive, so adjacent rectangles never share a point.
        return (left <= x && top <= y && x < right && y < bottom);
    }
}
