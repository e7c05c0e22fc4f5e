package game;

import javax.microedition.lcdui.Graphics;

/** A bestiary monster: animated like an enemy, drawn from its top left corner; texts from 34. */
public class Monster extends Enemy {
    public Monster(int index) {
        super(index, "monster.png");
    }

    public int titleId() {
        return 2 * this.index;
    }

    public int descriptionId() {
        return infoId();
    }

    public void draw(Graphics g, int x, int y) {
        super.draw(g, x + this.frameWidth / 2, y + this.frameHeight);
    }
}
