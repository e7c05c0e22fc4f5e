package game;

/** The play session shared with the play screens, and the bestiary's lists. */
public class Session {
    public static boolean resumed;
    public static boolean hasSave;
    public static Monster[] monsters;
    public static Enemy[] enemies;
    /** Run once by the loading step: reads the stored progress and builds the bestiary. */
    public static Runnable menuLoader = new Runnable() {
        public void run() {
            Progress.load();
            monsters = new Monster[] {new Monster(0), new Monster(1), new Monster(2)};
            enemies = new Enemy[] {new Enemy(0), new Enemy(1), new Enemy(2)};
        }
    };

    public static void reset() {
        resumed = false;
        hasSave = false;
    }
}
