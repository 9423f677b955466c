// Minimal stand-in for the DirectionalityEstimator of androidx.core BidiFormatter: a cursor over the text with cached directionality.
package app.text.layout;

public final class CharCursor {
    public static final byte[] directionCache = new byte[0x700];

    static {
        for (int i = 0; i < 0x700; i++) {
            directionCache[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int pos;
    public char lastChar;

    public CharCursor(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Unlike BidiFormatter's estimator, this has no HTML mode, so tags and entities are never
     * skipped backward.
     */
    public byte previousDirectionality() {
        lastChar = text.charAt(pos - 1);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, pos);
            pos -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        pos--;
        char c = lastChar;
        return c < 0x700 ? directionCache[c] : Character.getDirectionality(c);
    }
}
