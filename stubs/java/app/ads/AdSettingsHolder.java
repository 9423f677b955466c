// Plain stand-in for the Mobile Ads flag store: each flag reads as its default.
package app.ads;

import com.google.android.gms.internal.ads.V7;

public final class AdSettingsHolder {
    public static final AdSettingsHolder instance = new AdSettingsHolder();
    public final Config config = new Config();

    /** Flag values by flag. */
    public static final class Config {
        public Object a(V7 flag) {
            return flag.defaultValue;
        }
    }
}
