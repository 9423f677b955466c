package app.text.layout;

/**
 * Utility class to scan text for the directionality of its first strong character.
 */
public final class DirectionScanner {

    public static final DirectionScanner INSTANCE = new DirectionScanner();


    /**
     * Looks at the first {@code count} characters and returns 0 if the first strong one is
     * right-to-left, 1 if it is left-to-right, and 2 if the direction is still unknown.
     */
    public final int scanFirstStrongDirection(
            int count, CharSequence text) {
        // count must not exceed the text length. For "  abc" with count 5, the spaces leave 2 and
        // "a" gives 1; count 0 returns 2. Embedding and override characters count as strong here,
        // and surrogate pairs are read as separate chars.
        int result = 2;
        for (int i = 0; i < count && result == 2; i++) {
            char c = text.charAt(i);
            byte dir = Character.getDirectionality(c);
            switch (dir) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    result = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    result = 0;
                    break;
                default:
                    result = 2;
                    break;
            }
        }
        return result;
    }


}
