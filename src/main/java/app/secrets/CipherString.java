package app.secrets;

/**
 * A hidden string of the app: it keeps its text as written and hands it back unchanged.
 */
public class CipherString {
    private final String text;

    public CipherString(String text) {
        this.text = text;
    }

    public String decrypt() {
        return text;
    }

    public String value() {
        return decrypt();
    }
}
