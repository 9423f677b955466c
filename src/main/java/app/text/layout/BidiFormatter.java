package app.text.layout;

import android.text.SpannableStringBuilder;

/**
 * Utility class to format a {@link CharSequence} for safe use in a different bidi
 * context. Use {@link #LTR_INSTANCE} or {@link #RTL_INSTANCE} for a left-to-right or
 * right-to-left context.
 */
public final class BidiFormatter {

    /**
     * The text direction heuristic of this formatter, always
     * {@link Dismissible#defaultHeuristic}.
     */
    public final ActivityHolder textDirectionHeuristic;

    /**
     * Whether the context is RTL or not.
     */
    public final boolean isRtlContext;

    /**
     * Bitmask of formatting options.
     */
    public final int flags;

    /**
     * Option flag: when it is set, {@code unicodeWrap} also places a directionality mark
     * before the wrapped text.
     */
    private static final int FLAG_STEREO_RESET = 2;

    /**
     * Left-to-right mark, U+200E.
     */
    public static final String LRM_MARK = Character.toString((char) 0x200E);

    /**
     * Right-to-left mark, U+200F.
     */
    public static final String RLM_MARK = Character.toString((char) 0x200F);

    /**
     * Empty string constant.
     */
    private static final String EMPTY_STRING = "";

    /**
     * Shared instances that differ only in context direction.
     */
    public static final BidiFormatter LTR_INSTANCE = new BidiFormatter(false);

    public static final BidiFormatter RTL_INSTANCE = new BidiFormatter(true);


    /**
     * The heuristic and flags are fixed values; only the context direction varies.
     */
    public BidiFormatter(boolean isRtlContext) {
        this.isRtlContext = isRtlContext;
        this.flags = FLAG_STEREO_RESET;
        this.textDirectionHeuristic = Dismissible.defaultHeuristic;
    }

    /**
     * Returns the directionality at the end of the input: -1 for left-to-right, 1 for
     * right-to-left and 0 if it cannot be told.
     */
    public static int getExitDirection(CharSequence charSequence) {
        // Scans backwards, so PDF raises the level and an embedding lowers it. For "a" RLE "b"
        // PDF, PDF sets level 1, "b" records level 1, and RLE at that level returns 1.
        var charCursor = new CharCursor(charSequence);
        charCursor.pos = charCursor.length;
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        while (charCursor.pos > 0) {
            switch (charCursor.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    // A strong character outside any embedding decides at once.
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                // Boundary neutrals are skipped without marking any level as non-empty.
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;
                // Weak and neutral characters also mark their level, so an embedding holding only
                // them still decides the result.
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
            }
        }
        // Reached for empty text, or when no strong character or matching embedding was found.
        return 0;
    }

    /**
     * Returns the directionality at the start of the input: -1 for left-to-right, 1 for
     * right-to-left and 0 if it cannot be told.
     */
    public static int getEntryDirection(CharSequence charSequence) {
        var charCursor = new CharCursor(charSequence);
        charCursor.pos = 0;
        int embeddingLevel = 0;
        int embeddingLevelDir = 0;
        int firstNonEmptyLevel = 0;
        // Continues past embedding marks and past weak or neutral characters at level 0; a strong
        // character at level 0 returns at once.
        while (charCursor.pos < charCursor.length && firstNonEmptyLevel == 0) {
            // read the directionality of the next code point
            CharSequence text = charCursor.text;
            byte directionality;
            charCursor.lastChar = text.charAt(charCursor.pos);
            // A paired high surrogate is read as one code point and advances two chars; an
            // unpaired one advances one.
            if (Character.isHighSurrogate(charCursor.lastChar)) {
                int codePoint = Character.codePointAt(text, charCursor.pos);
                charCursor.pos += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                charCursor.pos++;
                char c = charCursor.lastChar;
                // Characters below U+0700 use CharCursor's cached directionality instead of
                // calling Character.
                directionality = c < '\u0700' ? CharCursor.directionCache[c] : Character.getDirectionality(c);
            }
            switch (directionality) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    ++embeddingLevel;
                    embeddingLevelDir = -1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    ++embeddingLevel;
                    embeddingLevelDir = 1;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    --embeddingLevel;
                    embeddingLevelDir = 0;
                    break;
                default:
                    firstNonEmptyLevel = embeddingLevel;
                    break;
            }
        }
        if (firstNonEmptyLevel == 0) {
            // Reached the end of the text.
            return 0;
        }
        // If the last mark before that character opened an embedding, its direction is the answer;
        // a PDF clears it and forces the walk back.
        if (embeddingLevelDir != 0) {
            return embeddingLevelDir;
        }
        // Walk back to find the embedding that opened the first strong character.
        while (charCursor.pos > 0) {
            // For LRE RLE PDF "x", x sits at level 1. The walk passes PDF to level 2, drops back
            // to 1 at RLE, and returns -1 at LRE.
            switch (charCursor.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    ++embeddingLevel;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Wraps the text for use in a context of this formatter's direction. Text whose direction
     * differs from the context is enclosed in an embedding (LRE or RLE ... PDF); an LRM or RLM
     * mark is added after the text and, when {@link #FLAG_STEREO_RESET} is set, also before it,
     * where the text could otherwise disturb the surrounding context.
     *
     * @return the wrapped text, or null if {@code str} is null.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence str) {

        // This is the same heuristic the constructor stores in textDirectionHeuristic.
        var heuristic = Dismissible.defaultHeuristic;
        // Null input gives null before any scanning.
        if (str == null) {
            return null;
        }

        boolean isRtl = heuristic.isRtl(str.length(), str);

        var result = new SpannableStringBuilder();
        // Always true, since flags is fixed at FLAG_STEREO_RESET.
        if ((flags & FLAG_STEREO_RESET) != 0) {
            var dir = isRtl ? Dismissible.rtl : Dismissible.ltr;
            boolean dirIsRtl = dir.isRtl(str.length(), str);
            // Leading mark: LRM in an LTR context when the text is judged RTL or starts RTL; RLM
            // in an RTL context when it is judged LTR or starts LTR; otherwise nothing.
            result.append(!isRtlContext && (dirIsRtl || getEntryDirection(str) == 1)
                    ? LRM_MARK
                    : isRtlContext && (!dirIsRtl || getEntryDirection(str) == -1)
                    ? RLM_MARK
                    : EMPTY_STRING);
        }
        // An embedding is added only when the text's estimated direction differs from the context.
        if (isRtl != isRtlContext) {
            // RLE or LRE, closed by PDF
            result.append(isRtl ? '\u202B' : '\u202A');
            result.append(str);
            result.append('\u202C');
        } else {
            result.append(str);
        }
        var dir = isRtl ? Dismissible.rtl : Dismissible.ltr;
        boolean dirIsRtl = dir.isRtl(str.length(), str);
        String mark = EMPTY_STRING;
        // The trailing mark follows the same rule, using the exit direction instead of the entry
        // direction.
        if (!isRtlContext && (dirIsRtl || getExitDirection(str) == 1)) {
            mark = LRM_MARK;
        } else if (isRtlContext && (!dirIsRtl || getExitDirection(str) == -1)) {
            mark = RLM_MARK;
        }
        result.append(mark);

        // At most four characters are added around str: two marks, an embedding opener and PDF.
        return result;
    }
}
