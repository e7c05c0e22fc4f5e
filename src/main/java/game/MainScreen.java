/*
 * Runs the front-end screens (splash, loading, main menu, new/continue choice, help strips, level
 * shop and monster/enemy galleries) as one state machine keyed by the short code from
 * InputState.currentState(). paint draws the screen for the current code, update reads input and
 * returns the next code or -1 to stay, and enterState resets shared scroll fields when a code is
 * entered. Several screens come in pairs (5/523, 24/544, 25/543, 28/33, 29/34): the first of each
 * pair leads back to 3 and the second to 265. Fields such as scrollY, enemyIndex and busy are
 * shared between paint and update, so update must run before the next paint for a change to show.
 */
package game;

import eng.Draw;
import eng.ImageLoader;
import eng.InputState;
import gfx.SpriteDraw;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainScreen implements GameData {
    /**
     * Loaded in the constructor; enterState(3) loads it again only when it is null, after a
     * collection pass.
     */
    private Image backgroundImage;
    private Image coinImage;
    /**
     * Holds the first splash picture, then the picture loaded in state 0; state 1 clears it before
     * leaving.
     */
    private Image splashImage;
    private InputState inputState;
    /**
     * Milliseconds summed from update's dt while in states 0 and 1; reset to zero between the two.
     */
    private long elapsed;
    /**
     * Highlighted entry (0 or 1) on state 22; both menu paths into 22 preset it to 1, and backing
     * out sets it to 0.
     */
    private int choice;
    /**
     * Row of levelTable shown first in the three-row level list; it stays within
     * 0..levelTable.length-3.
     */
    private int levelScroll;
    /**
     * Highlighted levelTable row; it is not reset by enterState, so the shop reopens on the last
     * highlighted level.
     */
    private int levelIndex;
    /**
     * Columns are read as: [0] index into Progress.unlocked, [1] name id passed to drawLevelRow, [2]
     * tone played on selection, [3] coin cost. Drawing checks unlocked by row position while
     * buying checks column 0, so both agree only while column 0 equals the row index.
     */
    public static final int[][] levelTable = {{0, 17, 18, 10000, 0}, {1, 19, 20, 10000, 0}, {2, 21, 22, 20000, 0}, {3, 23, 24, 20000, 0}, {4, 25, 26, 100000, 0}, {5, 27, 28, 100000, 0}};
    /**
     * Menu item codes in display order; selected and scrollTop index this array, and update
     * switches on the code found there.
     */
    private static final int[] menuOrder = {0, 1, 7, 2, 4, 5, 6};
    /**
     * Index into menuOrder of the highlighted menu entry, 0..menuOrder.length-1.
     */
    private int selected;
    /**
     * Progress through the loading steps of state 13; it is not reset here, so once it reaches 2
     * the state returns 3 on its next update.
     */
    private int loadStep;
    /**
     * Set when the continue entry is chosen with no saves; paint then shows message 92, and the
     * next confirm press only clears it.
     */
    private boolean optionLocked;
    /**
     * Help strip for states 5 and 523, built on first paint: offsets[0] holds the row count, and
     * the strip height is count*16 to match the 16-pixel row step in drawStrip.
     */
    private short[] stripData;
    private short[] stripOffsets;
    private int stripCount;
    private int stripLimit;
    /**
     * Same layout as the first strip, for state 6.
     */
    private short[] stripData2;
    private short[] stripOffsets2;
    private int stripCount2;
    private int stripLimit2;
    /**
     * Pixel scroll shared by both strips; enterState sets it to 0 on every state change so each
     * strip opens at its top.
     */
    private int scrollY;
    /**
     * Flipped on each paint of state 30, so the bonus number is drawn on every other frame.
     */
    private boolean blink;
    private int enemyIndex;
    private int enemyScroll;
    /**
     * First menuOrder index shown in the four-row menu window.
     */
    private int scrollTop;
    /**
     * Highlighted entry (0 or 1) on states 24 and 544; 0 leads to the monster gallery and 1 to the
     * enemy gallery.
     */
    private int subChoice;
    /**
     * True while the level shop shows its result message; it blocks back and scrolling until a
     * confirm press clears it.
     */
    private boolean busy;
    private int messageIndex;
    // Key sequence that toggles cheat mode on the help screen
    private static final int[] cheatCode = {4, 64, 1024, 128, 16, 64, 256};
    private int timer;
    /**
     * How many keys of cheatCode have been matched in order so far.
     */
    private int cheatIndex;
    /**
     * Static, so the toggle is kept across instances and is read by the level shop to waive costs.
     */
    public static boolean cheatMode;

    /**
     * Loads the menu, splash and coin pictures at construction; the other state is set on entering
     * each screen.
     */
    public MainScreen(InputState input) {
        this.backgroundImage = ImageLoader.load("main.png");
        this.cheatIndex = 0;
        this.elapsed = 0L;
        this.inputState = input;
        this.splashImage = ImageLoader.load("splash.png");
        this.coinImage = ImageLoader.load("coin.png");
    }

    /**
     * Draws the rows of a strip inside a 170x65 window at (25,70), shifted up by scrollY, then
     * draws up and down arrows when more content lies above or below. Each row is 16 pixels apart,
     * and its source range comes from offsets[2i+1] and offsets[2i+2], because offsets[0] holds
     * the count.
     */
    private void drawStrip(Graphics g, short[] data, short[] offsets, int count, int limit) {
        int top = 70;
        g.setClip(25, top, 170, 65);
        int y = top - this.scrollY;
        for (int i = 0; i < count; i++) {
            // Skips rows whose bottom is still above the window and stops once a row starts below
            // it, so only the visible rows are passed to drawSprite.
            if (y + 14 > top) {
                if (y > top + 65) break;
                SpriteDraw.drawSprite(g, data, 25, y, offsets[(i << 1) + 1], offsets[(i << 1) + 2], 0);
            }
            y += 16;
        }
        // Restores the full 220x176 clip so the arrows and later drawing are not cut off.
        g.setClip(0, 0, 220, 176);
        if (this.scrollY > 0) Widgets.drawArrow(g, (byte)1, 100, top + 70, 17);
        // The down arrow shows while scrollY < limit-65, which is the same bound update uses to
        // stop scrolling.
        if (this.scrollY < limit - 65) Widgets.drawArrow(g, (byte)0, 120, top + 70, 17);
    }

    /**
     * Draws three rows of levelTable starting at levelScroll, marks the highlighted row and each
     * unlocked one, then draws arrows, the coin count and, while busy, the result message chosen
     * by update.
     */
    private void drawLevelSelect(Graphics g) {
        Widgets.drawPanel(g, 10, 40, 200, 120, (byte)0, (byte)1, 104);
        for (int i = 0; i < 3; i++) {
            Widgets.drawLevelRow(g, 110, 58 + i * 23 + 10, levelTable[this.levelScroll + i][1],
                    levelTable[this.levelScroll + i][3], this.levelIndex == this.levelScroll + i);
            if (Progress.unlocked[this.levelScroll + i]) {
                SpriteDraw.drawSprite(g, 81, 200, 58 + i * 23 + 5, 24);
            }
        }
        // The arrows follow levelIndex rather than levelScroll, so the up arrow shows whenever any
        // row above the highlighted one exists.
        if (this.levelIndex > 0) Widgets.drawArrow(g, (byte)1, 120, 115 + 25, 17);
        if (this.levelIndex < levelTable.length - 1) Widgets.drawArrow(g, (byte)0, 100, 115 + 25, 17);
        Draw.drawImage(g, this.coinImage, 60, 6, 24);
        Widgets.drawNumber(g, Progress.coins, 60, 6, 0, (byte)2);
        Widgets.drawOverlay(g);
        if (this.busy) Widgets.drawMessage(g, this.messageIndex, (byte)0, (byte)-1);
    }

    /**
     * Draws the screen for the current state code. The splash states use a white fill; every other
     * state first clears to black and draws the background picture, then adds its own panel.
     */
    public final void paint(Graphics g) {
        short state = this.inputState.currentState();
        if (state != 1 && state != 0) {
            Draw.fillRect(g, 0, 0, 220, 176, 0);
            Draw.drawImage(g, this.backgroundImage, 110, 0, 17);
        }
        switch (state) {
            case 0:
            case 1:
                Draw.fillRect(g, 0, 0, 220, 176, 0xFFFFFF);
                Draw.drawImage(g, this.splashImage, 110, 88, 3);
                return;
            case 7:
                Widgets.drawTitle(g, 7);
                return;
            case 30:
                Widgets.drawTitle(g, 8);
                // The bonus line appears only when a resumed session has a save.
                if (Session.resumed && Session.hasSave) {
                    SpriteDraw.drawSprite(g, 99, 110, 30, 17);
                    if (this.blink) Widgets.drawNumber(g, Progress.bonus, 110, 50, 17, (byte)3);
                    this.blink = !this.blink;
                }
                return;
            case 13:
                Draw.drawText(g, "\u52a0\u8f7d\u4e2d...", 110, 88, 17, 0xFFFF00);
                return;
            case 3:
                Widgets.drawPanel(g, 10, 40, 200, 120, (byte)0, (byte)-1);
                // The menu shows four entries from scrollTop onward; update keeps scrollTop at
                // most menuOrder.length-4, so scrollTop+3 stays inside menuOrder.
                int nItems = 4;
                for (int i = 0; i < nItems; i++) {
                    int item = menuOrder[this.scrollTop + i];
                    boolean sel = this.selected == this.scrollTop + i;
                    int icon;
                    switch (item) {
                        case 0: icon = 101; break;
                        case 1: icon = 102; break;
                        case 7: icon = 104; break;
                        case 3: icon = 103; break;
                        case 2: icon = 105; break;
                        case 4: icon = 106; break;
                        case 5: icon = 107; break;
                        case 6: icon = 108; break;
                        default: icon = -1;
                    }
                    Widgets.drawItem(g, 110, 60 + i * 20, 3, icon, sel);
                }
                // Arrows follow selected, not the window, so they show while the highlight can
                // still move.
                if (this.selected > 0) Widgets.drawArrow(g, (byte)1, 100, 60 + 80, 17);
                if (this.selected < menuOrder.length - 1) Widgets.drawArrow(g, (byte)0, 120, 60 + 80, 17);
                if (this.optionLocked) Widgets.drawMessage(g, 92, (byte)0, (byte)-1);
                // The bonus counter appears in the corner only when it is positive.
                if (Progress.bonus > 0) {
                    SpriteDraw.drawSprite(g, 100, 0, 3, 0, 3);
                    Widgets.drawNumber(g, Progress.bonus, SpriteDraw.spriteWidth(100), 0, 0, (byte)0);
                }
                return;
            case 24:
            case 544:
                Widgets.drawPanel(g, 10, 40, 200, 120, (byte)0, (byte)1, 105);
                Widgets.drawItem(g, 110, 90, 3, 3, this.subChoice == 0);
                Widgets.drawItem(g, 110, 120, 3, 4, this.subChoice == 1);
                return;
            case 27:
                Draw.drawText(g, "<", 100, 68, 17, this.selected == 0 ? 0xFF0000 : 0xFFFF00);
                Draw.drawText(g, ">", 120, 68, 17, this.selected == 1 ? 0xFF0000 : 0xFFFF00);
                Draw.drawText(g, Texts.labels[Progress.slot], 110, 98, 17, this.selected == 1 ? 0xFF0000 : 0xFFFF00);
                return;
            case 22:
                Widgets.drawPanel(g, 10, 40, 200, 120, (byte)0, (byte)1);
                Widgets.drawItem(g, 110, 76, 3, 5, this.choice == 0);
                Widgets.drawItem(g, 110, 106, 3, 6, this.choice == 1);
                // A resumed game shows extras+1. Otherwise slot is split into tens and units, each
                // shown plus one; for example slot 23 draws 3 and 4 on either side of the centre.
                if (Session.resumed) {
                    Widgets.drawNumber(g, Progress.extras + 1, 110, 132, 3, (byte)3);
                    return;
                }
                int slotHi = Progress.slot / 10;
                int slotLo = Progress.slot % 10;
                Widgets.drawNumber(g, slotHi + 1, 110 - 20, 132, 10, (byte)3);
                Widgets.drawNumber(g, -1, 110, 132, 3, (byte)3);
                Widgets.drawNumber(g, slotLo + 1, 110 + 20, 132, 6, (byte)3);
                return;
            case 23:
                Widgets.drawTitle(g, 15);
                return;
            case 5:
            case 523:
                Widgets.drawPanel(g, 10, 40, 200, 120, (byte)-1, (byte)1, 106);
                // The strip is built lazily on the first paint and kept afterwards. For example,
                // 10 rows give a limit of 160, so the window can scroll while scrollY is below 95.
                if (this.stripData == null) {
                    this.stripData = SpriteDraw.loadStrip(1);
                    this.stripOffsets = SpriteDraw.computeOffsets(this.stripData, 170);
                    this.stripCount = this.stripOffsets[0];
                    this.stripLimit = this.stripCount << 4;
                }
                drawStrip(g, this.stripData, this.stripOffsets, this.stripCount, this.stripLimit);
                if (cheatMode) {
                    Draw.drawText(g, "CHEAT MODE", 0, 0, 0, 0xFFFF00);
                }
                return;
            case 6:
                Widgets.drawPanel(g, 10, 40, 200, 120, (byte)-1, (byte)1, 107);
                // Second strip, built the same way but into its own fields, so both strips can be
                // kept at once.
                if (this.stripData2 == null) {
                    this.stripData2 = SpriteDraw.loadStrip(2);
                    this.stripOffsets2 = SpriteDraw.computeOffsets(this.stripData2, 170);
                    this.stripCount2 = this.stripOffsets2[0];
                    this.stripLimit2 = this.stripCount2 << 4;
                }
                drawStrip(g, this.stripData2, this.stripOffsets2, this.stripCount2, this.stripLimit2);
                return;
            case 25:
            case 543:
                drawLevelSelect(g);
                return;
            case 28:
            case 33:
                Widgets.drawPanel(g, 10, 40, 200, 120, (byte)-1, (byte)1);
                // Arrows follow enemyIndex within Session.monsters.
                if (this.enemyIndex > 0) Widgets.drawArrow(g, (byte)1, 100, 40 + 108, 33);
                if (this.enemyIndex < Session.monsters.length - 1) Widgets.drawArrow(g, (byte)0, 120, 40 + 108, 33);
                // Title and description sprite ids are offset by 34 from the ids the monster
                // reports.
                SpriteDraw.drawSprite(g, 34 + Session.monsters[this.enemyIndex].titleId(), 110, 75, 17);
                Session.monsters[this.enemyIndex].draw(g, 101, 50);
                Widgets.drawInfo(g, 25, 95, 170, 0, 34 + Session.monsters[this.enemyIndex].descriptionId());
                return;
            case 29:
            case 34:
                Widgets.drawPanel(g, 10, 40, 200, 120, (byte)-1, (byte)1);
                if (this.enemyIndex > 0) Widgets.drawArrow(g, (byte)1, 100, 40 + 108, 33);
                if (this.enemyIndex < Session.enemies.length - 1) Widgets.drawArrow(g, (byte)0, 120, 40 + 108, 33);
                g.setClip(0, 0, 220, 176);
                Session.enemies[this.enemyIndex].draw(g, 110, 70);
                Enemy enemy = Session.enemies[this.enemyIndex];
                // Finds the enemyType row whose first column matches the enemy's index; the row's
                // second column, offset by 52, picks the title sprite.
                for (int i = 0; i < GameData.enemyType.length; i++) {
                    if (GameData.enemyType[i][0] == enemy.index) {
                        SpriteDraw.drawSprite(g, 52 + GameData.enemyType[i][1], 110, 75, 17);
                        Widgets.drawInfo(g, 25, 95, 170, 0, 52 + enemy.infoId());
                        return;
                    }
                }
                // Reached only when no enemyType row matches the enemy's index.
                throw new RuntimeException("Unsupported enemy type : " + enemy.index);
            case 524:
                Widgets.drawTitle(g, 90);
            default:
        }
    }

    /**
     * Handles input for the current state and returns the next state code, or -1 to stay. Paths
     * that end in break fall through to the final return -1, so scrolling moves the view without
     * changing state.
     */
    public final short update(long dt) {
        short state = this.inputState.currentState();
        switch (state) {
            case 5:
            case 523:
                // A matching key advances cheatIndex; completing the sequence flips cheatMode and
                // starts over. A press of anything else reported by pressed(-1) resets the match.
                if (this.cheatIndex < cheatCode.length) {
                    if (this.inputState.pressed(cheatCode[this.cheatIndex])) {
                        this.cheatIndex++;
                        if (this.cheatIndex == cheatCode.length) {
                            this.cheatIndex = 0;
                            cheatMode = !cheatMode;
                        }
                    } else if (this.inputState.pressed(-1)) {
                        this.cheatIndex = 0;
                    }
                }
                // The same screen serves two codes, and the exit target depends on which one is
                // current: 5 returns to 3 and 523 returns to 265.
                if (this.inputState.pressed(1048576)) {
                    if (this.inputState.currentState() != 5) {
                        return 265;
                    }
                    return 3;
                }
                // Each held update moves the strip by 10 pixels. Scrolling down stops once scrollY
                // reaches limit-65, so with a limit of 160 it stops at 100.
                if (this.inputState.held(8200)) {
                    if (this.scrollY > 0) this.scrollY -= 10;
                    break;
                }
                if (this.inputState.held(16896) && this.scrollY < this.stripLimit - 65) {
                    this.scrollY += 10;
                    break;
                }
                return -1;
            case 6:
                if (this.inputState.pressed(1048576)) return 3;
                if (this.inputState.held(8200)) {
                    if (this.scrollY > 0) this.scrollY -= 10;
                    break;
                } else if (this.inputState.held(16896) && this.scrollY < this.stripLimit2 - 65) {
                    this.scrollY += 10;
                    break;
                }
                return -1;
            case 7:
                if (this.inputState.pressed(1048576)) return 3;
                if (this.inputState.pressed(655424)) return 200;
                return -1;
            case 3:
                // timer sums dt on the menu and is set back to 0 on each navigation press.
                this.timer = (int)(this.timer + dt);
                if (this.inputState.pressed(8200)) {
                    if (this.selected > 0) {
                        this.selected--;
                        // Moving up pulls the window along when the highlight goes above it;
                        // moving down keeps the highlight in the last of the four rows. For
                        // example, selected going from 3 to 4 with scrollTop 0 sets scrollTop to
                        // 1.
                        if (this.scrollTop > this.selected) this.scrollTop = this.selected;
                    }
                    this.timer = 0;
                    break;
                } else if (this.inputState.pressed(16896)) {
                    if (this.selected < menuOrder.length - 1) {
                        this.selected++;
                        if (this.scrollTop < this.selected - 4 + 1) this.scrollTop = this.selected - 4 + 1;
                    }
                    this.timer = 0;
                    break;
                } else if (this.inputState.pressed(655424)) {
                    // While the no-save message is shown, a confirm press only dismisses it.
                    if (this.optionLocked) {
                        this.optionLocked = false;
                        return -1;
                    }
                    switch (menuOrder[this.selected]) {
                        case 0:
                            Session.resumed = false;
                            // A new game with a positive slot first asks on state 22, with the
                            // second entry preselected; otherwise it goes straight to 270.
                            if (Progress.slot > 0) {
                                this.choice = 1;
                                return 22;
                            }
                            return 270;
                        case 1:
                            // Continue needs at least one save: it marks the session resumed and
                            // asks on state 22 when extras is positive; with no saves it sets
                            // optionLocked instead of changing state.
                            if (Progress.saves > 0) {
                                Session.resumed = true;
                                if (Progress.extras > 0) {
                                    this.choice = 1;
                                    return 22;
                                }
                                return 282;
                            }
                            this.optionLocked = true;
                            return -1;
                        case 7:
                            return 25;
                        case 2:
                            this.subChoice = 0;
                            return 24;
                        case 4:
                            return 5;
                        case 5:
                            return 6;
                        case 6:
                            return 7;
                        default:
                            return -1;
                    }
                } else {
                    return -1;
                }
            case 13:
                // One loading step runs per update, so the loading text can be painted between
                // steps; step 2 leaves for the menu.
                switch (this.loadStep) {
                    case 0:
                        ImageLoader.load("menuitem.png");
                        ImageLoader.load("picbox.png");
                        break;
                    case 1:
                        Session.menuLoader.run();
                        break;
                    case 2:
                        return 3;
                }
                this.loadStep++;
                return -1;
            case 1:
                this.elapsed += dt;
                // After more than 2000 ms the second picture is released and a collection pass
                // runs before the loading state.
                if (this.elapsed > 2000L) {
                    this.splashImage = null;
                    System.gc();
                    return 13;
                }
                return -1;
            case 0:
                this.elapsed += dt;
                if (this.elapsed > 2000L) {
                    this.splashImage = null;
                    System.gc();
                    // The first picture is cleared and collected before the next one is loaded, so
                    // both are not held at once, and the timer restarts for state 1.
                    this.splashImage = ImageLoader.load("logo.png");
                    this.elapsed = 0L;
                    return 1;
                }
                return -1;
            case 22:
                if (this.inputState.pressed(655424)) {
                    if (this.choice == 0) return 23;
                    if (this.choice == 1) return 282;
                    return -1;
                }
                if (this.inputState.pressed(1048576)) {
                    this.choice = 0;
                    return 3;
                }
                // Either key in this mask flips the choice between 0 and 1.
                if (this.inputState.pressed(25096)) this.choice = 1 - this.choice;
                return -1;
            case 23:
                if (this.inputState.pressed(1048576)) return 22;
                if (this.inputState.pressed(655424)) {
                    // Confirming a fresh game goes to 270; a resumed game first clears extras and
                    // the pending level and item, then goes to 282.
                    if (!Session.resumed) return 270;
                    Progress.extras = 0;
                    Progress.pendingLevel = 0;
                    Progress.pendingItem = null;
                    return 282;
                }
                return -1;
            case 27:
                if (this.inputState.pressed(32800)) {
                    // Adding slotCount before subtracting keeps the remainder from going negative
                    // in Java. For example, with slotCount 10, slot 0 wraps to 9.
                    Progress.slot = (Progress.slot + GameData.slotCount - 1) % GameData.slotCount;
                } else if (this.inputState.pressed(65664)) {
                    Progress.slot = (Progress.slot + 1) % GameData.slotCount;
                } else {
                    if (this.inputState.pressed(655424)) return 282;
                    if (this.inputState.pressed(1048576)) return 3;
                }
                return -1;
            case 25:
            case 543:
                // While busy, back does nothing, so the result message must be dismissed first.
                if (this.inputState.pressed(1048576)) {
                    if (!this.busy) {
                        if (this.inputState.currentState() == 25) return 3;
                        return 265;
                    }
                    return -1;
                }
                if (this.inputState.pressed(8200)) {
                    if (!this.busy && this.levelIndex > 0) {
                        this.levelIndex--;
                        Widgets.playTone(levelTable[this.levelIndex][2], (byte)0);
                        // The three-row window shifts so the highlight stays off the edge rows.
                        // For example, going down from index 1 to 2 with levelScroll 0 gives
                        // 2-0>1, so levelScroll becomes 1; the window stops at
                        // levelTable.length-3.
                        if (this.levelScroll > 0 && this.levelIndex - this.levelScroll < 1) this.levelScroll--;
                    }
                    return -1;
                }
                if (this.inputState.pressed(16896)) {
                    if (!this.busy && this.levelIndex < levelTable.length - 1) {
                        this.levelIndex++;
                        Widgets.playTone(levelTable[this.levelIndex][2], (byte)0);
                        if (this.levelScroll < levelTable.length - 3 && this.levelIndex - this.levelScroll > 1) this.levelScroll++;
                    }
                    return -1;
                }
                if (this.inputState.pressed(655424)) {
                    if (!this.busy) {
                        int levelId = levelTable[this.levelIndex][0];
                        int cost = levelTable[this.levelIndex][3];
                        // Buying checks unlocked by column 0. A locked level is unlocked when
                        // coins cover the cost or cheatMode is on, and each outcome sets busy with
                        // its own message: 78 for bought, 79 for too few coins, 80 for already
                        // unlocked.
                        if (!Progress.unlocked[levelId]) {
                            if (Progress.coins >= cost || cheatMode) {
                                Progress.unlock(levelId);
                                // With cheatMode on, the level is unlocked without spending coins;
                                // Progress.apply() then runs after each unlock.
                                if (!cheatMode) Progress.coins -= cost;
                                Progress.apply();
                                this.busy = true;
                                this.messageIndex = 78;
                            } else {
                                this.busy = true;
                                this.messageIndex = 79;
                            }
                        } else {
                            this.busy = true;
                            this.messageIndex = 80;
                        }
                        return -1;
                    }
                    // A confirm press while busy only clears the message.
                    this.busy = false;
                }
                return -1;
            case 28:
            case 33:
                // Every monster is ticked on each update, so the shown one keeps animating.
                for (int i = 0; i < Session.monsters.length; i++) Session.monsters[i].tick(dt);
                if (this.inputState.pressed(1048576)) {
                    // Back returns to the chooser this gallery came from: 28 returns to 24 and 33
                    // returns to 544.
                    if (this.inputState.currentState() != 28) return 544;
                    return 24;
                }
                if (this.inputState.pressed(8200)) {
                    if (this.enemyIndex > 0) {
                        this.enemyIndex--;
                        if (this.enemyScroll > 0 && this.enemyIndex - this.enemyScroll < 2) this.enemyScroll--;
                    }
                    return -1;
                }
                if (this.inputState.pressed(16896)) {
                    if (this.enemyIndex < Session.monsters.length - 1) {
                        this.enemyIndex++;
                        if (this.enemyScroll < Session.monsters.length - 5 && this.enemyIndex - this.enemyScroll > 2) this.enemyScroll++;
                    }
                    return -1;
                }
                return -1;
            case 29:
            case 34:
                for (int i = 0; i < Session.enemies.length; i++) Session.enemies[i].tick(dt);
                if (this.inputState.pressed(1048576)) {
                    if (this.inputState.currentState() != 29) return 544;
                    return 24;
                }
                if (this.inputState.pressed(8200)) {
                    if (this.enemyIndex > 0) {
                        this.enemyIndex--;
                        if (this.enemyScroll > 0 && this.enemyIndex - this.enemyScroll < 2) this.enemyScroll--;
                    }
                    return -1;
                }
                if (this.inputState.pressed(16896)) {
                    if (this.enemyIndex < Session.enemies.length - 1) {
                        this.enemyIndex++;
                        if (this.enemyScroll < Session.enemies.length - 5 && this.enemyIndex - this.enemyScroll > 2) this.enemyScroll++;
                    }
                    return -1;
                }
                return -1;
            case 24:
            case 544:
                if (this.inputState.pressed(1048576)) {
                    // As with the other pairs, 24 backs out to 3 and 544 to 265, and the chosen
                    // gallery keeps the same family.
                    if (this.inputState.currentState() != 24) return 265;
                    return 3;
                }
                if (this.inputState.pressed(655424)) {
                    if (this.subChoice == 0) {
                        if (this.inputState.currentState() == 24) return 28;
                        return 33;
                    }
                    if (this.inputState.currentState() == 24) return 29;
                    return 34;
                }
                if (this.inputState.pressed(25096)) this.subChoice = 1 - this.subChoice;
                return -1;
            case 30:
                if (this.inputState.pressed(1048576)) {
                    // Backing out of state 30 resets the session before returning to the menu,
                    // while confirming goes on to 282.
                    Session.reset();
                    return 3;
                }
                if (this.inputState.pressed(655424)) return 282;
                return -1;
            case 524:
                // Here the roles are swapped: back leaves for 265, and confirm resets the session
                // and returns to the menu.
                if (this.inputState.pressed(1048576)) return 265;
                if (this.inputState.pressed(655424)) {
                    Session.reset();
                    return 3;
                }
                return -1;
        }
        // Any state code not handled above stays put.
        return -1;
    }

    /**
     * Runs on each change to targetState. The scroll and gallery indices are zeroed for every
     * target, while the menu and level-shop targets get extra setup.
     */
    public final void enterState(short targetState) {
        this.scrollY = 0;
        this.enemyScroll = 0;
        this.enemyIndex = 0;
        switch (targetState) {
            case 3:
                // The background picture is loaded again only when it has been dropped.
                if (this.backgroundImage == null) {
                    System.gc();
                    this.backgroundImage = ImageLoader.load("main.png");
                }
                return;
            case 543:
            case 25:
                // Plays the tone of the level that is still highlighted from the last visit.
                Widgets.playTone(levelTable[this.levelIndex][2], (byte)0);
                return;
        }
    }
}
