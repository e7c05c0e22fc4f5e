package eng;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Drawing in one colour with MIDP anchors; text also takes VCENTER, centred on the font's height. */
public class Draw {
    public static void fillRect(Graphics g, int x, int y, int w, int h, int rgb) {
        g.setColor(rgb);
        g.fillRect(x, y, w, h);
    }

    public static void drawImage(Graphics g, Image image, int x, int y, int anchor) {
        g.drawImage(image, x, y, anchor);
    }

    public static void drawText(Graphics g, String text, int x, int y, int anchor, int rgb) {
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= Font.getDefaultFont().getHeight() / 2;
            anchor = anchor - Graphics.VCENTER + Graphics.TOP;
        }
        g.setColor(rgb);
        g.drawString(text, x, y, anchor);
    }
}
