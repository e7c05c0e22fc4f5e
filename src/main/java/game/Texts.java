package game;

/** The slots' names, GameData.slotCount of them. */
public class Texts {
    public static String[] labels = {"\u5b58\u6863 1", "\u5b58\u6863 2", "\u5b58\u6863 3", "\u5b58\u6863 4", "\u5b58\u6863 5"};
}
