package unnamed;

import java.util.Hashtable;

/**
 * Reads a level file into LevelData nodes: elements with their attributes, and the text between
 * them. The document node it returns holds the top element.
 */
public final class Display2
{
	private String xml;
	private int pos;

	public final LevelData parse(String xml)
	{
		this.xml = xml;
		pos = 0;
		LevelData document = new LevelData();
		document.children = new StringUtil();
		readContent(document);
		return document;
	}

	// Reads text and elements into the node's children, up to its closing tag or the end
	private void readContent(LevelData node)
	{
		int open;
		while ((open = xml.indexOf('<', pos)) >= 0)
		{
			addText(node, xml.substring(pos, open));
			int close = xml.indexOf('>', open);
			// A tag without its '>' throws here.
			boolean empty = xml.charAt(close - 1) == '/';
			pos = close + 1;
			if (xml.charAt(open + 1) == '/')
			{
				return;
			}
			String tag = xml.substring(open + 1, empty ? close - 1 : close).trim();
			int space = tag.indexOf(' ');
			LevelData child = addNode(node, space < 0 ? tag : tag.substring(0, space),
					readAttributes(space < 0 ? "" : tag.substring(space)), null);
			if (!empty)
			{
				readContent(child);
			}
		}
		addText(node, xml.substring(pos));
		pos = xml.length();
	}

	// Text that is only white space between tags is left out
	private static void addText(LevelData node, String text)
	{
		if (text.trim().length() > 0)
		{
			addNode(node, null, null, text);
		}
	}

	// Reads name="value" pairs: split at the quotes, names and values take turns
	private static Hashtable readAttributes(String list)
	{
		Hashtable attributes = new Hashtable();
		StringUtil parts = new StringUtil();
		parts.split(list, "\"");
		for (int i = 1; i < parts.getSize(); i += 2)
		{
			String name = ((String) parts.getItem(i - 1)).trim();
			attributes.put(name.substring(0, name.length() - 1).trim(), parts.getItem(i));
		}
		return attributes;
	}

	// Appends a node to the parent's children and sets it through the node list
	private static LevelData addNode(LevelData parent, String name, Hashtable attributes, String text)
	{
		int slot = parent.children.getSize();
		LevelData node = new LevelData();
		parent.children.insertItem(node, slot);
		parent.children.setNodeProperty(name, slot, "name");
		parent.children.setNodeProperty(attributes, slot, "attributes");
		parent.children.setNodeProperty(new StringUtil(), slot, "contents");
		parent.children.setNodeProperty(text, slot, "value");
		return node;
	}
}
