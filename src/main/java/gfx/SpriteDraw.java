package gfx;

import eng.Draw;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's texts by id: /texts.txt holds one text a line, its line number its id. The long
 * texts n are /strip{n}.txt, handed out as one char a short and wrapped into rows by computeOffsets.
 */
public class SpriteDraw {
    /** Text colours by style. */
    public static final int[] STYLE_COLORS = {0xFFFFFF, 0x00FF00, 0xFFFF00, 0xFF8000};
    private static String[] texts;

    private static String read(String name) {
        StringBuffer text = new StringBuffer();
        try {
            InputStream in = SpriteDraw.class.getResourceAsStream(name);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            for (int c = reader.read(); c != -1; c = reader.read()) {
                if (c != '\r') text.append((char) c);
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException("Missing text : " + name);
        }
        return text.toString();
    }

    private static String text(int id) {
        if (texts == null) {
            Vector lines = new Vector();
            String all = read("/texts.txt");
            int start = 0;
            for (int end = all.indexOf('\n'); end != -1; end = all.indexOf('\n', start)) {
                lines.addElement(all.substring(start, end));
                start = end + 1;
            }
            texts = new String[lines.size()];
            lines.copyInto(texts);
        }
        return texts[id];
    }

    private static short[] toData(String text) {
        short[] data = new short[text.length()];
        for (int i = 0; i < data.length; i++) data[i] = (short) text.charAt(i);
        return data;
    }

    /** Text id as one char a short, ready for computeOffsets. */
    public static short[] textData(int id) {
        return toData(text(id));
    }

    public static void drawSprite(Graphics g, int id, int x, int y, int anchor) {
        drawSprite(g, id, x, y, anchor, 0);
    }

    public static void drawSprite(Graphics g, int id, int x, int y, int anchor, int style) {
        Draw.drawText(g, text(id), x, y, anchor, STYLE_COLORS[style]);
    }

    public static int spriteWidth(int id) {
        return Font.getDefaultFont().stringWidth(text(id));
    }

    public static short[] loadStrip(int n) {
        return toData(read("/strip" + n + ".txt"));
    }

    /**
     * Wraps data into rows no wider than width, breaking also after each line end, which belongs
     * to no row. [0] is the row count; row i runs from [2i+1] up to, not including, [2i+2].
     */
    public static short[] computeOffsets(short[] data, int width) {
        Font font = Font.getDefaultFont();
        short[] offsets = new short[2 * data.length + 3];
        int rows = 0;
        int start = 0;
        int rowWidth = 0;
        for (int i = 0; i <= data.length; i++) {
            boolean lineEnd = i == data.length || data[i] == '\n';
            int w = lineEnd ? 0 : font.charWidth((char) data[i]);
            if (lineEnd || (rowWidth + w > width && i > start)) {
                offsets[2 * rows + 1] = (short) start;
                offsets[2 * rows + 2] = (short) i;
                rows++;
                start = lineEnd ? i + 1 : i;
                rowWidth = 0;
            }
            rowWidth += w;
        }
        offsets[0] = (short) rows;
        return offsets;
    }

    public static void drawSprite(Graphics g, short[] data, int x, int y, int start, int end, int anchor) {
        char[] row = new char[end - start];
        for (int i = start; i < end; i++) row[i - start] = (char) data[i];
        Draw.drawText(g, new String(row), x, y, anchor, STYLE_COLORS[0]);
    }
}
