/*
 * Drives the help and about screens and checks three things: holding down scrolls until the arrows
 * swap, a digit sequence on the help screen turns on cheat mode, and computeOffsets wraps text
 * into rows that cover the whole text.
 */
package game;

import static game.Play.YELLOW;
import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import gfx.SpriteDraw;
import javax.microedition.lcdui.Font;
import org.junit.Test;

public class HelpTest {
    /** Holds down until the text ends: the up arrow shows, the down arrow goes. */
    static void scrollToTheEnd(Play play) {
        assertFalse(play.shows(YELLOW, 95, 140, 11, 7));
        assertTrue(play.shows(YELLOW, 115, 140, 11, 7));
        // The key stays down across 40 frames of 50 ms, 2 s in all; only the first frame sees it
        // as pressed, and the rest see it as held.
        play.canvas.keyPressed(KEY_NUM8);
        for (int i = 0; i < 40; i++) play.frame(50);
        play.canvas.keyReleased(KEY_NUM8);
        assertTrue(play.shows(YELLOW, 95, 140, 11, 7));
        assertFalse(play.shows(YELLOW, 115, 140, 11, 7));
    }

    @Test
    public void helpScrollsAndItsKeySequenceTogglesCheatMode() throws Exception {
        Play play = Play.start().toMenu().keys(KEY_NUM8, KEY_NUM8, KEY_NUM8, KEY_NUM8, KEY_NUM5);
        assertEquals(5, play.state());
        scrollToTheEnd(play);
        assertFalse(play.shows(YELLOW, 0, 0, 80, 14));
        // The cheat sequence is typed after scrolling; the yellow cheat-mode line then shows in
        // the 80x14 box at the top left.
        play.keys(KEY_NUM1, KEY_NUM5, KEY_NUM9, KEY_NUM6, KEY_NUM3, KEY_NUM5, KEY_NUM7);
        assertTrue(MainScreen.cheatMode);
        assertTrue(play.shows(YELLOW, 0, 0, 80, 14));
        play.keys(-7);
        assertEquals(3, play.state());
        play.enter(523).keys(-7);
        assertEquals(265, play.state());
    }

    @Test
    public void aboutScrollsTheSameWay() throws Exception {
        Play play = Play.start().toMenu().keys(KEY_NUM8, KEY_NUM8, KEY_NUM8, KEY_NUM8, KEY_NUM8, KEY_NUM5);
        assertEquals(6, play.state());
        scrollToTheEnd(play);
        play.keys(-7);
        assertEquals(3, play.state());
    }

    @Test
    public void rowsFitTheWidthHoldEveryCharOnceAndBreakAtLineEnds() throws Exception {
        // Called only to run Play's static block, which boots the headless emulator that
        // Font.getDefaultFont needs.
        Play.start();
        String text = "\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341 one two\n\nthree four five six\n";
        short[] data = new short[text.length()];
        for (int i = 0; i < data.length; i++) data[i] = (short) text.charAt(i);
        short[] offsets = SpriteDraw.computeOffsets(data, 60);
        int next = 0;
        for (int i = 0; i < offsets[0]; i++) {
            int start = offsets[2 * i + 1];
            int end = offsets[2 * i + 2];
            assertEquals(next, start);
            String row = text.substring(start, end);
            assertEquals(-1, row.indexOf('\n'));
            assertTrue(row, Font.getDefaultFont().stringWidth(row) <= 60);
            // A row that ends at a line end skips that char, so the next row starts one past it;
            // the trailing newline yields a final empty row at the text's length.
            next = end < text.length() && text.charAt(end) == '\n' ? end + 1 : end;
        }
        assertEquals(text.length(), next);
        assertTrue(offsets[0] > 5);
    }
}
