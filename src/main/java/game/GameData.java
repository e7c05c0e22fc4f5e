package game;

/** Game constants. */
public interface GameData {
    int slotCount = 5;
    /** Rows {enemy index, offset of its name from text 52}; every enemy in the bestiary has one. */
    int[][] enemyType = {{0, 0}, {1, 2}, {2, 4}};
}
