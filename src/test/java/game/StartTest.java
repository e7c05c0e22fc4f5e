/*
 * Checks start-up timing, menu navigation and exit by feeding the canvas frames of chosen lengths
 * and key codes.
 */
package game;

import static game.Play.YELLOW;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import gfx.SpriteDraw;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {
    @Test
    public void splashLogoAndLoadingLeadToTheMenu() throws Exception {
        Play play = Play.start();
        // 1999 ms stays in state 0 and 2 ms more moves on, so the switch comes between 1999 and
        // 2001 ms; the next 2001 ms frame moves on again.
        play.frame(1999);
        assertEquals(0, play.state());
        play.frame(2);
        assertEquals(1, play.state());
        play.frame(2001);
        assertEquals(13, play.state());
        play.frame(1);
        play.frame(1);
        assertEquals(13, play.state());
        // menuLoader has run after these two frames while the state is still 13; the third frame
        // reaches the menu.
        assertNotNull(Session.monsters);
        play.frame(1);
        assertEquals(3, play.state());
    }

    @Test
    public void menuMovesAndScrollsThroughItsSevenItems() throws Exception {
        Play play = Play.start().toMenu();
        int up = play.canvas.getKeyCode(Canvas.UP);
        int down = play.canvas.getKeyCode(Canvas.DOWN);
        assertFalse(play.shows(YELLOW, 95, 140, 11, 7));
        play.keys(down, down, down, down, down, down, down);
        assertTrue(play.shows(YELLOW, 95, 140, 11, 7));
        assertFalse(play.shows(YELLOW, 115, 140, 11, 7));
        play.keys(play.canvas.getKeyCode(Canvas.FIRE));
        assertEquals(7, play.state());
        // -7 leaves the exit prompt, seven ups return to the first item, and key 5 enters new
        // game.
        play.keys(-7, up, up, up, up, up, up, up, Canvas.KEY_NUM5);
        assertEquals(270, play.state());
        Progress.bonus = 12;
        play.enter(3);
        // A nonzero bonus is drawn in style 3's colour near the top left.
        assertTrue(play.shows(SpriteDraw.STYLE_COLORS[3], 0, 0, 80, 20));
    }

    @Test
    public void exitConfirmedEndsTheMIDlet() throws Exception {
        Play play = Play.start().toMenu().enter(7);
        play.keys(-7);
        assertEquals(3, play.state());
        // -6, the left soft key, confirms: state 200 stops the loop and notifies the MIDlet
        // destroyed.
        play.enter(7).keys(-6);
        assertEquals(200, play.state());
        assertFalse(play.canvas.running);
        assertNull(MIDletBridge.getCurrentMIDlet());
    }
}
