package eng;

/**
 * The current state and the keys. Each key is one bit of a mask: bit n+1 the digit n, bits 13-17
 * up, down, left, right and fire, bit 19 the left and bit 20 the right soft key; bit 0 any other
 * key. pressed sees the keys that went down before the frame began, held the keys down now.
 */
public class InputState {
    private short state;
    private int down;
    private int newKeys;
    private int frameKeys;

    public short currentState() {
        return this.state;
    }

    public void setState(short state) {
        this.state = state;
    }

    public synchronized void keyPressed(int mask) {
        this.down |= mask;
        this.newKeys |= mask;
    }

    public synchronized void keyReleased(int mask) {
        this.down &= ~mask;
    }

    /** Called once before each update: the keys that went down since the last call become pressed. */
    public synchronized void nextFrame() {
        this.frameKeys = this.newKeys;
        this.newKeys = 0;
    }

    public boolean pressed(int mask) {
        return (this.frameKeys & mask) != 0;
    }

    public boolean held(int mask) {
        return (this.down & mask) != 0;
    }
}
