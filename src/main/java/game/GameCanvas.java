package game;

import eng.InputState;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The full-screen 220x176 canvas: paints the MainScreen, turns key codes into the InputState's
 * masks, and runs the frame loop from state 0 until state 200 ends the MIDlet.
 */
public class GameCanvas extends Canvas implements Runnable {
    private static final int FRAME_TIME = 50;
    private final MIDlet midlet;
    final InputState input = new InputState();
    final MainScreen screen;
    volatile boolean running = true;

    public GameCanvas(MIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        this.screen = new MainScreen(this.input);
        enter((short) 0);
    }

    /** Sets the state and enters it; state 200 ends the MIDlet. */
    void enter(short state) {
        this.input.setState(state);
        this.screen.enterState(state);
        if (state == 200) {
            this.running = false;
            this.midlet.notifyDestroyed();
        }
    }

    /** One frame: the keys of the frame, update with the elapsed ms, and the state it returns. */
    void frame(long dt) {
        this.input.nextFrame();
        short next = this.screen.update(dt);
        if (next != -1) enter(next);
    }

    public void run() {
        long last = System.currentTimeMillis();
        while (this.running) {
            long now = System.currentTimeMillis();
            frame(now - last);
            last = now;
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(FRAME_TIME);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        this.screen.paint(g);
    }

    private int mask(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) return 1 << (keyCode - KEY_NUM0 + 1);
        if (keyCode == -6) return 1 << 19;
        if (keyCode == -7) return 1 << 20;
        switch (getGameAction(keyCode)) {
            case UP: return 1 << 13;
            case DOWN: return 1 << 14;
            case LEFT: return 1 << 15;
            case RIGHT: return 1 << 16;
            case FIRE: return 1 << 17;
            default: return 1;
        }
    }

    protected void keyPressed(int keyCode) {
        this.input.keyPressed(mask(keyCode));
    }

    protected void keyReleased(int keyCode) {
        this.input.keyReleased(mask(keyCode));
    }
}
