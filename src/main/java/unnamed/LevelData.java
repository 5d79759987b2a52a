package unnamed;

import java.util.Hashtable;

/**
 * Node of a parsed level file: an element with its name, attributes and children, or a text node
 * with its text.
 */
public final class LevelData
{
	public String name;
	public Hashtable attributes;
	public StringUtil children;
	public String text;

	/**
	 * Returns the n[0]-th node called name, this one and its children searched depth first; n[0]
	 * counts down as such nodes are passed, so callers start it at 1.
	 */
	public final LevelData getNode(String name, int[] n)
	{
		if (name.equals(this.name) && --n[0] == 0)
		{
			return this;
		}
		for (int i = 0; i < children.getSize(); i++)
		{
			LevelData node = ((LevelData) children.getItem(i)).getNode(name, n);
			if (node != null)
			{
				return node;
			}
		}
		return null;
	}
}
