/*
 * Checks the bestiary screens by driving the canvas with key presses and timed frames. It reads
 * the state and the painted arrows, and checks that the figures' frames advance with elapsed time.
 */
package game;

import static game.Play.YELLOW;
import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class BestiaryTest {
    @Test
    public void pagesThroughMonstersAndEnemiesWithAnimatedFigures() throws Exception {
        Play play = Play.start().toMenu().keys(KEY_NUM8, KEY_NUM8, KEY_NUM8, KEY_NUM5);
        assertEquals(24, play.state());
        play.keys(KEY_NUM5);
        assertEquals(28, play.state());
        assertFalse(play.shows(YELLOW, 95, 142, 11, 7));
        // 150 ms is one FRAME_TIME, which moves the last monster one frame on.
        play.frame(150);
        assertEquals(1, Session.monsters[Session.monsters.length - 1].frame);
        play.keys(KEY_NUM8, KEY_NUM8, KEY_NUM8);
        assertTrue(play.shows(YELLOW, 95, 142, 11, 7));
        assertFalse(play.shows(YELLOW, 115, 142, 11, 7));
        // -7 is the right soft key, mapped to bit 20.
        play.keys(-7, KEY_NUM8, KEY_NUM5);
        assertEquals(29, play.state());
        // 300 ms is two FRAME_TIMEs.
        play.frame(300);
        assertEquals(2, Session.enemies[Session.enemies.length - 1].frame);
        play.keys(KEY_NUM8, KEY_NUM8, -7, -7);
        assertEquals(3, play.state());
        play.enter(544).keys(KEY_NUM5, -7);
        assertEquals(544, play.state());
        play.keys(KEY_NUM2, KEY_NUM5);
        assertEquals(33, play.state());
        play.keys(-7, -7);
        assertEquals(265, play.state());
    }

    @Test(expected = RuntimeException.class)
    public void anEnemyWithNoTypeRowCannotBeShown() throws Exception {
        Play play = Play.start().toMenu();
        // Index 3 equals enemyType.length, so this enemy has no row in that table, and entering
        // the enemy screen must throw.
        Session.enemies = new Enemy[] {new Enemy(GameData.enemyType.length)};
        play.enter(29);
    }
}
