/*
 * Holds two encrypted string constants that AdManager decrypts into the test address and the
 * production part of the ad server address.
 */
package app.ads;

import app.secrets.CipherString;

public abstract class AdConfigKeys {
    public static final CipherString primaryKey = new CipherString("0vRG0YILcxlJJ9X0VES7TLP9QgCdal5doed8vZZ0c6qN5hEqi1mY!MLiDpFhDbflOalRt8jA!zBg5HSif2k73u");
    public static final CipherString secondaryKey = new CipherString("onD2uKoOv7tVOsTI83FpAB@Nb1TirPQnUCXcTgyOAtJf8@daNF2VQWa6o04CdwnE@G1tiWex94qFqtkdB@GWZu");
}
