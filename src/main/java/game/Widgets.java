package game;

import eng.Draw;
import eng.ImageLoader;
import gfx.SpriteDraw;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The front end's widgets. A soft key byte is the text id of its label (0 confirm, 1 back), or -1
 * for none; labels stand in the bottom corners of the screen, on a bar of their own.
 */
public class Widgets {
    private static void drawSoftKeys(Graphics g, byte left, byte right) {
        Draw.fillRect(g, 0, 160, 220, 16, 0);
        if (left >= 0) SpriteDraw.drawSprite(g, left, 2, 174, Graphics.LEFT | Graphics.BOTTOM);
        if (right >= 0) SpriteDraw.drawSprite(g, right, 218, 174, Graphics.RIGHT | Graphics.BOTTOM);
    }

    public static void drawPanel(Graphics g, int x, int y, int w, int h, byte left, byte right) {
        Draw.fillRect(g, x, y, w, h, 0x202060);
        g.setColor(0xFFFF00);
        g.drawRect(x, y, w - 1, h - 1);
        drawSoftKeys(g, left, right);
    }

    public static void drawPanel(Graphics g, int x, int y, int w, int h, byte left, byte right, int titleId) {
        drawPanel(g, x, y, w, h, left, right);
        SpriteDraw.drawSprite(g, titleId, x + w / 2, y + 2, Graphics.HCENTER | Graphics.TOP, 2);
    }

    public static void drawItem(Graphics g, int x, int y, int anchor, int textId, boolean selected) {
        Draw.drawImage(g, ImageLoader.load("menuitem.png"), x, y, anchor);
        SpriteDraw.drawSprite(g, textId, x, y, anchor, selected ? 2 : 0);
    }

    /** dir 1 points up, 0 down; anchors are HCENTER with TOP or BOTTOM. */
    public static void drawArrow(Graphics g, byte dir, int x, int y, int anchor) {
        int top = (anchor & Graphics.BOTTOM) != 0 ? y - 6 : y;
        int tip = dir == 1 ? top : top + 6;
        int base = dir == 1 ? top + 6 : top;
        g.setColor(0xFFFF00);
        g.fillTriangle(x - 5, base, x + 5, base, x, tip);
    }

    /** -1 stands for the separator, drawn as '-'. */
    public static void drawNumber(Graphics g, int value, int x, int y, int anchor, byte style) {
        Draw.drawText(g, value == -1 ? "-" : String.valueOf(value), x, y, anchor, SpriteDraw.STYLE_COLORS[style]);
    }

    public static void drawLevelRow(Graphics g, int x, int y, int nameId, int cost, boolean selected) {
        int style = selected ? 2 : 0;
        if (selected) {
            g.setColor(0xFFFF00);
            g.drawRect(x - 92, y - 11, 184, 22);
        }
        SpriteDraw.drawSprite(g, nameId, x - 88, y, Graphics.LEFT | Graphics.VCENTER, style);
        drawNumber(g, cost, x + 40, y, Graphics.RIGHT | Graphics.VCENTER, (byte) style);
    }

    /** The frame around the shop screen. */
    public static void drawOverlay(Graphics g) {
        g.setColor(0xFFFF00);
        g.drawRect(0, 0, 219, 175);
    }

    public static void drawMessage(Graphics g, int textId, byte left, byte right) {
        Draw.drawImage(g, ImageLoader.load("picbox.png"), 110, 88, Graphics.HCENTER | Graphics.VCENTER);
        drawInfo(g, 35, 64, 150, 0, textId);
        drawSoftKeys(g, left, right);
    }

    /** A prompt screen, answered with confirm or back. */
    public static void drawTitle(Graphics g, int textId) {
        drawMessage(g, textId, (byte) 0, (byte) 1);
    }

    /** The text wrapped to width in rows 16 px apart. */
    public static void drawInfo(Graphics g, int x, int y, int width, int anchor, int textId) {
        short[] data = SpriteDraw.textData(textId);
        short[] offsets = SpriteDraw.computeOffsets(data, width);
        for (int i = 0; i < offsets[0]; i++) {
            SpriteDraw.drawSprite(g, data, x, y + 16 * i, offsets[2 * i + 1], offsets[2 * i + 2], anchor);
        }
    }

    public static void playTone(int tone, byte mode) {
        try {
            Manager.playTone(tone, 100, 80);
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }
}
