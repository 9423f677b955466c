package app.appset;

import com.google.android.gms.common.Feature;

public abstract class AppSetIdFeatures {
    public static final Feature appSetIdFeature;
    public static final Feature[] allFeatures;

    static {
        Feature feature = new Feature("app_set_id", 1L);
        appSetIdFeature = feature;
        // allFeatures holds the same instance as appSetIdFeature.
        allFeatures = new Feature[]{feature};
    }
}
