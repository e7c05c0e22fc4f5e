/*
 * Animates a figure by stepping through four equal-width frames of one image as time passes, and
 * draws only the current frame by clipping to it; tick must run between draws for the frame to
 * change.
 */
package game;

import eng.ImageLoader;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bestiary enemy: an animated figure whose frames stand side by side in one image, drawn
 * centred above the point given. Its description is text 52 + infoId().
 */
public class Enemy {
    private static final int FRAME_TIME = 150;
    private static final int FRAME_COUNT = 4;
    public int index;
    private final Image image;
    final int frameWidth;
    final int frameHeight;
    int frame;
    private long time;

    public Enemy(int index) {
        this(index, "enemy.png");
    }

    Enemy(int index, String imageName) {
        this.index = index;
        this.image = ImageLoader.load(imageName);
        this.frameWidth = this.image.getWidth() / FRAME_COUNT;
        this.frameHeight = this.image.getHeight();
    }

    public int infoId() {
        return 2 * this.index + 1;
    }

    public void tick(long dt) {
        this.time += dt;
        // Adds one frame per whole FRAME_TIME in time and keeps the rest in time: frame 3 with 320
        // ms gives (3 + 2) % 4 = 1, with 20 ms left over.
        this.frame = (int) ((this.frame + this.time / FRAME_TIME) % FRAME_COUNT);
        this.time %= FRAME_TIME;
    }

    public void draw(Graphics g, int x, int y) {
        int left = x - this.frameWidth / 2;
        int top = y - this.frameHeight;
        g.setClip(left, top, this.frameWidth, this.frameHeight);
        // Shifting the image left by frame * frameWidth brings the current frame into the clip;
        // the clip is then reset to the full 220x176 screen.
        g.drawImage(this.image, left - this.frame * this.frameWidth, top, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, 220, 176);
    }
}
