/*
 * Holds a grid cell's row and column, narrowed to bytes; the constructor takes the column first.
 */
package unnamed;

public final class Cell
{
    public byte row;
    public byte column;
    
    public Cell(int c, int r)
    {
        this.row = (byte)r;
        this.column = (byte)c;
    }
}
