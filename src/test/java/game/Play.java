package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
import org.microemu.app.Headless;

/** The game's canvas under MicroEmulator's Headless host, driven and painted frame by frame. */
class Play {
    /** The colour of the arrows, the frames and the cheat mode line. */
    static final int YELLOW = 0xFFFF00;

    static {
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "220", "176"});
    }

    final GameMIDlet midlet = new GameMIDlet();
    final GameCanvas canvas = new GameCanvas(this.midlet);
    final Image image = Image.createImage(220, 176);
    final Graphics screen = this.image.getGraphics();

    /** A first start: nothing stored, no progress, no cheat mode. */
    static Play start() throws Exception {
        try {
            RecordStore.deleteRecordStore("progress");
        } catch (RecordStoreNotFoundException e) {
        }
        forget();
        return new Play();
    }

    /** Clears what a new start of the MIDlet has not read yet. */
    static void forget() {
        Progress.unlocked = new boolean[MainScreen.levelTable.length];
        Progress.coins = Progress.bonus = Progress.slot = Progress.saves = Progress.extras = Progress.pendingLevel = 0;
        MainScreen.cheatMode = false;
        Session.reset();
    }

    /** Splash, logo and loading, up to the menu. */
    Play toMenu() {
        frame(2001);
        frame(2001);
        frame(1);
        frame(1);
        frame(1);
        return this;
    }

    void frame(long dt) {
        this.canvas.frame(dt);
        this.canvas.paint(this.screen);
    }

    /** Presses and releases each key code, a frame between. */
    Play keys(int... codes) {
        for (int code : codes) {
            this.canvas.keyPressed(code);
            frame(50);
            this.canvas.keyReleased(code);
        }
        return this;
    }

    Play enter(int state) {
        this.canvas.enter((short) state);
        this.canvas.paint(this.screen);
        return this;
    }

    /** Whether a pixel of colour rgb stands in the w x h box at x, y. */
    boolean shows(int rgb, int x, int y, int w, int h) {
        int[] pixels = new int[w * h];
        this.image.getRGB(pixels, 0, w, x, y, w, h);
        for (int pixel : pixels) {
            if ((pixel & 0xFFFFFF) == rgb) return true;
        }
        return false;
    }

    int state() {
        return this.canvas.input.currentState();
    }
}
