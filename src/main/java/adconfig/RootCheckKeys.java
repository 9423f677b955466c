/*
 * Holds eight fixed encrypted strings that RootChecker uses only through CipherString.decrypt to
 * build the title and message text of the alert it raises when a device check fails.
 */
package adconfig;

import app.secrets.CipherString;

public abstract class RootCheckKeys {
    /**
     * keyOne, keyTwo and keyThree are decrypted and joined in that order as the message shown when
     * the reflective comparison in RootChecker does not pass.
     */
    public static final CipherString keyOne =
            new CipherString("bGSD@1gmiU0ah2I!5M8AXP3EijDCBxsWJKksPnDZ5yJcDlZR2Btmf74RXO!r!mlrzMT21glfMRTI1GEpgIcDS1");

    public static final CipherString keyTwo =
            new CipherString("wWUiwzYqUJXwabRvCuMc!cLd6AkouHkqhGfKm8scadVEjronamFRpyFpTFc!mBZWdVBT1NomX0fSJR1eY9axLD");

    public static final CipherString keyThree =
            new CipherString("fB7yqruyqFjD4KAWrv@2d!kWRLV56Uk3PKwkgZhqU74jXM4N0p37UcdFDlRdwn2rsC9m6ea2P3QLP8Xs2kVDDD");

    /**
     * keyFour to keySeven are joined in that order as the message for every later check in
     * RootChecker.
     */
    public static final CipherString keyFour =
            new CipherString("969rMzBeIkt5U1Ez5eFlYzFsbZdn3QZbSM5xgHpF816HcUUEFkaipLcfjxj5tkuuG@7L8DEnpgkQvVwXd2gXdu");

    public static final CipherString keyFive =
            new CipherString("66uvFGvPstmRA0GvHiAvj8QdfdOvAVecD9FdiGdd3puUWE2jE4vQbaryn0rnB97DLFLKiGWdWQyNLYLyF5Es@v");

    public static final CipherString keySix =
            new CipherString("0Bj!t0haErL!geK8vgrXyXYC8nI5KkCJrMu@FGly1XhZSuh283vP6@5CDcB!FSLEZW0iUkVjE8hTrBqVYFaq3D");

    public static final CipherString keySeven =
            new CipherString("gaKF2IZ6BM30Ua0tTCXaEVZTRikjdaufY@tDAwG@p5kCPbKjEX9SVJ2SNGlP9VFi9@4vVI0KlzcLxgWPfBv6Eu");

    /**
     * keyEight is decrypted as the alert title on every failure path.
     */
    public static final CipherString keyEight =
            new CipherString("kTMsRrZcYjzfH0XDGpoSCdtLBNME3RGEEDMUV@KGBETw3TgTuI9uTtiBZfLEifBFdANrAm@2Yxn!0y67aEFQ4v");
}
