package app.assets;

import app.ads.AdManager;
import app.util3.AppUtils;

import com.ellelio.mobilefax.MobileFaxApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds a page of the ad content: the file in the current ad folder, else the bundled asset of
 * that name; null when neither exists.
 */
public final class AssetPaths {
    public static String findAssetPath(String name) {
        String dir = AdManager.getCurrentAdPath();
        if (dir != null && AppUtils.fileExists(dir + "/" + name)) {
            return dir + "/" + name;
        }
        try (InputStream stream = MobileFaxApplication.instance.getAssets().open(name)) {
            return "/android_asset/" + name;
        } catch (IOException e) {
            return null;
        }
    }
}
