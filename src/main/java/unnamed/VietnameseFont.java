/*
 * Measures and draws text from one glyph-sheet image covering printable ASCII and a fixed set of
 * Vietnamese accented letters. Each character maps to a cell index: ASCII 32 to 126 as its code
 * minus 32, accented letters as their place in accentChars plus 95. cellOffsets and cellWidths
 * give each glyph's column and width in the sheet. drawTextAligned first shifts x by the measured
 * width for centred or right alignment, then draws glyphs left to right.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class VietnameseFont extends TextRenderer
{
    /**
     * Order matters: a letter's place here plus 95 is its cell, right after the 95 ASCII cells, so
     * inserting an entry shifts every later glyph.
     */
    private static char[] accentChars =
    {
        'Á','À','Ả','Ã','Ạ','Ă','Ắ','Ằ','Ẳ','Ẵ','Ặ','Â','Ấ','Ầ','Ẩ','Ẫ','Ậ','Ó',
        'Ò','Ỏ','Õ','Ọ','Ô','Ố','Ồ','Ổ','Ỗ','Ộ','Ơ','Ớ','Ờ','Ở','Ỡ','Ợ','É','È',
        'Ẻ','Ẽ','Ẹ','Ê','Ế','Ề','Ể','Ễ','Ệ','Í','Ì','Ỉ','Ĩ','Ị','Ú','Ù','Ủ',
        'Ũ','Ụ','Ư','Ứ','Ừ','Ử','Ữ','Ự','Ý','Ỳ','Ỷ','Ỹ','Ỵ','Đ','á','à',
        'ả','ã','ạ','ă','ắ','ằ','ẳ','ẵ','ặ','â','ấ','ầ','ẩ','ẫ','ậ','ó',
        'ò','ỏ','õ','ọ','ô','ố','ồ','ổ','ỗ','ộ','ơ','ớ','ờ','ở','ỡ','ợ',
        'é','è','ẻ','ẽ','ẹ','ê','ế','ề','ể','ễ','ệ','í','ì','ỉ','ĩ','ị',
        'ú','ù','ủ','ũ','ụ','ư','ứ','ừ','ử','ữ','ự','ý','ỳ','ỷ','ỹ','ỵ',
        'đ'
    };
        
    private static int[] cellWidths;
    private static int[] cellOffsets;
    private static int[] extWidths; 
    private static Image image;

    public final int getLineHeight()
    {
        return 0;
    }
    
    public final int measureWidth(String text)
    {
        int width = 0;
        char[] textChars = text.toCharArray();
        int len = textChars.length;
        int p2 = accentChars.length;
        for (int i = 0; i < len; ++i)
        {
            char ch = textChars[i];
            if (ch < ' ' || ch > '~') // [32..126]
            {
                // Accented letters are found by linear search; characters neither ASCII nor listed
                // add no width.
                for (int j = 0; j < p2; ++j)
                {
                    if (ch == accentChars[j])
                    {
                        // For example, 'Á' at place 0 reads entry 95, directly after '~' at 94.
                        width += extWidths[j + 96 - 1];
                        break;
                    }
                }
            }
            else
            {
                width += cellWidths[ch - ' '];
            }
        }
        return width;
    }
    
    public final void drawText(Graphics graphics, String text, int x, int y)
    {
        drawTextAligned(graphics, text, x, y, Graphics.TOP|Graphics.LEFT);
    }

    public final void drawTextAligned(Graphics graphics, String text, int x, int y, int justification)
    {
        if ((justification & Graphics.HCENTER) != 0)
        {
            // Centring subtracts half the width, rounded down; a 41-pixel string at x 100 starts
            // at x 80.
            x -= measureWidth(text) >> 1;
        }
        else if ((justification & Graphics.RIGHT) != 0)
        {
            x -= measureWidth(text);
        }
        char[] textChars = text.toCharArray();
        int len = textChars.length;
        int p2 = accentChars.length;
        for (int i = 0; i < len; ++i)
        {
            char ch = textChars[i];
            if (ch < ' ' || ch > '~') // [32..126]
            {
                // Unlisted characters are skipped, with no drawing and no advance.
                for (int j = 0; j < p2; ++j)
                {
                    if (ch == accentChars[j])
                    {
                        int index = j + 96 - 1;
                        // Cells are taken from row y=1 down, below the sheet's marker row.
                        graphics.drawRegion(image, cellOffsets[index], 1, cellWidths[index], image.getHeight() - 1, javax.microedition.lcdui.game.Sprite.TRANS_NONE, x, y, Graphics.TOP|Graphics.LEFT);
                        x += cellWidths[index];
                        break;
                    }
                }
            }
            else
            {
                // Space maps to cell 0 and 'A' (65) to cell 33.
                int index = ch - ' ';
                graphics.drawRegion(image, cellOffsets[index], 1, cellWidths[index], image.getHeight() - 1, javax.microedition.lcdui.game.Sprite.TRANS_NONE, x, y, Graphics.TOP|Graphics.LEFT);
                x += cellWidths[index];
            }
        }
    }
}
