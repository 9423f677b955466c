package adconfig;

import app.secrets.CipherString;

/**
 * Ciphertext constants in the same form as StringTable; each gives its text only through
 * decrypt().
 */
public abstract class ExtraStringTable {

    public static final CipherString pieceA = new CipherString("6gUnrsWNdwiuwJoaE!z3RKBfc8!bC5PwQ!zTZF3Ciw!4mSgRGqoqTUdN3Vgqyg8wyr1pkq64VbH6rVQ4W5KzVD");
    public static final CipherString pieceB = new CipherString("f6wLdO@IN722tyiqS7!@KdW0azokTd2rEMGOHX!6qVtxG9cNTb7zcajvkYVwLt7oUFw3IbL@077LH5Cp1fYgWu");
    public static final CipherString pieceC = new CipherString("zONkcG@kkp4oUa381LR16jz25qik4i51s72Pwer8KbsiSRYb4ECtUuCGlPBTOOoxfaVVmMYVb1E!Q3r!Sd7mCD");
    public static final CipherString pieceD = new CipherString("2KAQRslqlZpyZCtVXOS9gBI1VJZKgiuAQfUJrKXcYASIV0kgS602TMb20WFuDMTeb7yYyHo110E1l43lt6dpOu");
    public static final CipherString pieceE = new CipherString("gG1K1@kzsX2tX0nvvcDDth3SJI@R3fHIF3U!7zar7KYicoF@JqPL3g7JAk4GvxM@W39FurWPvxs!3B60LFB7hD");
}
