/*
 * Checks the new game, continue, shop and slot screens against the static progress and session
 * fields, and checks that purchases outlive a restart through the record store. Each test starts
 * from an empty store and cleared statics via Play.start, then sets fields directly to reach the
 * cases it needs.
 */
package game;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class ProgressTest {
    @Test
    public void newGameStartsOrOffersTheSlotChoice() throws Exception {
        Play play = Play.start().toMenu().keys(KEY_NUM5);
        assertEquals(270, play.state());
        assertFalse(Session.resumed);
        // A nonzero slot makes new game go to state 22 instead of straight to 270.
        Progress.slot = 3;
        play.enter(3).keys(KEY_NUM5);
        assertEquals(22, play.state());
        play.keys(-7, KEY_NUM5, KEY_NUM5);
        assertEquals(282, play.state());
        play.enter(3).keys(KEY_NUM5, KEY_NUM2, KEY_NUM5, KEY_NUM5);
        assertEquals(270, play.state());
    }

    @Test
    public void continueNeedsASaveAndStartingOverClearsExtras() throws Exception {
        Play play = Play.start().toMenu().keys(KEY_NUM8, KEY_NUM5);
        // Set directly, after loading, so the continue path sees a save without one having been
        // made.
        Progress.saves = 1;
        play.keys(KEY_NUM5);
        assertEquals(3, play.state());
        play.keys(KEY_NUM5);
        assertEquals(282, play.state());
        assertTrue(Session.resumed);
        Progress.extras = 2;
        Progress.pendingLevel = 4;
        play.enter(3).keys(KEY_NUM5, KEY_NUM8, KEY_NUM5);
        assertEquals(23, play.state());
        play.keys(KEY_NUM5);
        assertEquals(282, play.state());
        assertEquals(0, Progress.extras + Progress.pendingLevel);
    }

    @Test
    public void shopBuysWithCoinsOrCheatModeOnlyWhatIsNotOwned() throws Exception {
        Play play = Play.start();
        Progress.coins = 25000;
        play.toMenu().keys(KEY_NUM8, KEY_NUM8, KEY_NUM5);
        assertEquals(25, play.state());
        play.keys(KEY_NUM5);
        assertTrue(Progress.unlocked[0]);
        // 25000 - 15000 shows that the first item costs 10000.
        assertEquals(15000, Progress.coins);
        play.keys(-7);
        assertEquals(25, play.state());
        // Trying to buy an owned item again leaves the coins at 15000.
        play.keys(KEY_NUM5, KEY_NUM5, KEY_NUM5);
        assertEquals(15000, Progress.coins);
        play.keys(KEY_NUM8, KEY_NUM8, KEY_NUM5);
        assertFalse(Progress.unlocked[2]);
        MainScreen.cheatMode = true;
        // With cheat mode on, the third item is unlocked without spending coins.
        play.keys(KEY_NUM5, KEY_NUM5);
        assertTrue(Progress.unlocked[2]);
        assertEquals(15000, Progress.coins);
        play.keys(KEY_NUM5, -7);
        assertEquals(3, play.state());
        play.enter(543).keys(-7);
        assertEquals(265, play.state());
    }

    @Test
    public void purchasesComeBackAfterANewStart() throws Exception {
        Play play = Play.start();
        Progress.coins = 12000;
        play.toMenu().keys(KEY_NUM8, KEY_NUM8, KEY_NUM5, KEY_NUM5);
        // forget clears the statics as a new start of the MIDlet would, so the values checked next
        // can come only from the stored record.
        Play.forget();
        new Play().toMenu();
        assertTrue(Progress.unlocked[0]);
        // 12000 minus the 10000 item leaves 2000.
        assertEquals(2000, Progress.coins);
    }

    @Test
    public void slotSelectWrapsBothWays() throws Exception {
        Play play = Play.start().toMenu().enter(27).keys(KEY_NUM4);
        // From slot 0, key 4 wraps back to slotCount - 1 = 4; two presses of 6 then go from 4 to 0
        // to 1.
        assertEquals(GameData.slotCount - 1, Progress.slot);
        play.keys(KEY_NUM6, KEY_NUM6);
        assertEquals(1, Progress.slot);
        play.keys(KEY_NUM5);
        assertEquals(282, play.state());
        play.enter(27).keys(-7);
        assertEquals(3, play.state());
    }

    @Test
    public void continueAndQuitPromptsResetTheSessionOnTheirWayOut() throws Exception {
        Play play = Play.start().toMenu();
        Session.resumed = Session.hasSave = true;
        play.enter(30).keys(KEY_NUM5);
        assertEquals(282, play.state());
        play.enter(30).keys(-7);
        assertEquals(3, play.state());
        // Leaving by the back key must have cleared both session flags.
        assertFalse(Session.resumed || Session.hasSave);
        play.enter(524).keys(-7);
        assertEquals(265, play.state());
        Session.resumed = true;
        play.enter(524).keys(KEY_NUM5);
        assertEquals(3, play.state());
        assertFalse(Session.resumed);
    }
}
