package app.fax2;

/**
 * Display settings of the fax lists: useProgressDialog shows a plain progress dialog during a
 * download (otherwise the house ad popup), compactLayout picks the compact title bar menu.
 */
public final class FaxSettings {
    public static FaxSettings instance;
    public boolean useProgressDialog;
    public boolean compactLayout;

    public static FaxSettings getInstance() {
        if (instance == null) {
            instance = new FaxSettings();
        }
        return instance;
    }
}
