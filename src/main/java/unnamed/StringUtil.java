/*
 * Combines an item list, which can be split from or joined into text and whose LevelData elements
 * can have their fields set, with static parsers for comma lists and pairs. GameView uses
 * parseIntArray to read the saved stars.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class StringUtil
{
  private Vector items = new Vector();

  public final Object getItem(int i)
  {
    return items.elementAt(i);
  }

  public final void insertItem(Object data, int index)
  {
    items.insertElementAt(data, index);
  }

  public final void setNodeProperty(Object value, int slot, String key)
  {
    unnamed.LevelData node = (unnamed.LevelData) items.elementAt(slot);
    // Keys are compared by identity with these literals, so a key built at runtime with the same
    // text matches none of them and the call changes nothing.
    if (key == "name")
    {
      node.name = (String) value;
    }
    else if (key == "attributes")
    {
      node.attributes = (Hashtable) value;
    }
    else if (key == "contents")
    {
      node.children = (unnamed.StringUtil) value;
    }
    else if (key == "value")
    {
      node.text = (String) value;
    }
  }

  public final int getSize()
  {
    return items.size();
  }

  // разбить строку на подстроки
  final void split(String str, String separator)
  {
    int len = separator.length();
    items.removeAllElements();
    int i = 0;
    int slot = 0;
    // Replaces the contents with the pieces: "a,,b" split on "," gives "a", "" and "b", and a
    // trailing separator adds an empty last piece.
    while ((i = str.indexOf(separator, slot)) != -1)
    {
      items.addElement(str.substring(slot, i));
      slot = i + len;
    }
    // последняя строка
    items.addElement(str.substring(slot));
  }

  /**
   * Inverse of split: separators go only between items, so one item yields no separator and an
   * empty list gives an empty string.
   */
  final String join(String separator)
  {
    int i = 0;
    StringBuffer buf = new StringBuffer();
    while (i < items.size())
    {
      Object item = items.elementAt(i);
      buf.append(item);
      i++;
      if (i < items.size()) buf.append(separator);
    }
    return buf.toString();
  }

  // удалить табуляции и переводы строк
  public static String removeWhitespace(String in, char escape, char enclose)
  {
    StringBuffer buf = new StringBuffer();
    int i, len = in.length();
    char ch;
    for (i = 0; i < len; i++)
    {
      ch = in.charAt(i);
      // Only tabs and newlines are dropped; spaces and carriage returns stay.
      if (ch != '\t' && ch != '\n') buf.append(ch);
    }
    return buf.toString();
  }

  public static Vector splitToVector(String str, char separator)
  {
    Vector v = new Vector();
    int start = 0;
    int pos = str.indexOf(separator, 0);
    while (pos >= 0)
    {
      v.addElement(str.substring(start, pos));
      start = pos + 1;
      pos = str.indexOf(separator, start);
    }
    // start never drops below zero, so the tail after the last separator is always added; an empty
    // input gives one empty string.
    if (start >= 0)
    {
      v.addElement(str.substring(start));
    }
    return v;
  }

  public static int[] parseIntArray(String str, char separator)
  {
    // Spaces inside items are stripped, but an empty or non-numeric item throws
    // NumberFormatException.
    Vector v = splitToVector(str, separator);
    int[] result = new int[v.size()];
    for (int i = v.size() - 1; i >= 0; i--)
    {
      // удалить пробелы
      String item = (String) v.elementAt(i);
      StringBuffer buf = new StringBuffer();
      int len = item.length();
      for (int j = 0; j < len; j++)
      {
        char ch = item.charAt(j);
        if (ch != ' ') buf.append(ch);
      }
      result[i] = Integer.parseInt(buf.toString());
    }
    return result;
  }

  public static unnamed.Point parseIntPair(String input)
  {
    // "4,7" parses as (4, 7) and "5" as (5, 0); a leading comma falls to the single-number branch.
    int pos = input.indexOf(',');
    if (pos > 0)
    {
      int x = Integer.parseInt(input.substring(0, pos));
      int y = Integer.parseInt(input.substring(pos + 1));
      return new unnamed.Point(x, y);
    }
    else
    {
      return new unnamed.Point(Integer.parseInt(input), 0);
    }
  }
}
