package app.boards;

import java.util.HashMap;

/**
 * Drawing boards by id, so tools and recreated editors find the board they belong to.
 */
public class DrawingBoardRegistry {
    public static DrawingBoardRegistry instance;
    public final HashMap boards = new HashMap();

    public static synchronized DrawingBoardRegistry getInstance() {
        if (instance == null) {
            instance = new DrawingBoardRegistry();
        }
        return instance;
    }
}
