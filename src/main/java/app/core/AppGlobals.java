package app.core;

import app.compat.AdLoader;
import app.compat.IntentUtils;

import com.google.android.gms.internal.ads.Ud;

/**
 * The ad library's holder of shared helpers, as far as the copied ad code uses it.
 */
public final class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();

    public final IntentUtils intentUtils = new IntentUtils();

    public final Ud components = new Ud();

    public final AdLoader adLoader = new AdLoader();
}
