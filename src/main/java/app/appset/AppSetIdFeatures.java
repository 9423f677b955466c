/*
 * Builds one named feature descriptor once in the static initializer and exposes it alone and as
 * the only entry of an array.
 */
package app.appset;

public abstract class AppSetIdFeatures {
    public static final u2.d appSetIdFeature;
    public static final u2.d[] allFeatures;

    static {
        u2.d feature = new u2.d("app_set_id");
        appSetIdFeature = feature;
        allFeatures = new u2.d[]{feature};
    }
}
