package app.setup.phone;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;

import org.json.JSONException;

import app.net.HttpClient;
import app.remote.FaxApi;
import app.secrets.CipherString;
import app.ui.ClonedAnimationDrawable;
import app.util3.UiUtils;

/**
 * Utility methods
 */
public abstract class ViewUtils {
    /**
     * These are aliases of the ApiKeys constants under other names. Each value stays encoded until
     * decrypt() is called.
     */
    public static final CipherString quaternaryKeyRef = ApiKeys.quaternaryKey;
    public static final CipherString numberLookupKey = ApiKeys.senaryKey;
    public static final CipherString tertiaryKeyRef = ApiKeys.tertiaryKey;
    public static final CipherString quinaryKeyRef = ApiKeys.quinaryKey;
    public static final CipherString primaryKeyRef = ApiKeys.primaryKey;
    public static final CipherString secondaryKeyRef = ApiKeys.secondaryKey;
    public static final CipherString primaryKey = ApiKeys.primaryKey;
    public static final CipherString tertiaryKey = ApiKeys.tertiaryKey;
    public static final CipherString quaternaryKey = ApiKeys.quaternaryKey;
    public static final CipherString quinaryKey = ApiKeys.quinaryKey;
    public static final CipherString senaryKey = ApiKeys.senaryKey;

    /**
     * restart the animated background of the given view
     */
    public static void startAnimation(View button) {
        Drawable image = button.getBackground();
        if (image instanceof AnimationDrawable) {
            ClonedAnimationDrawable animation;
            // Only a ClonedAnimationDrawable exposes passCount. A plain AnimationDrawable is
            // wrapped and installed as the background once, and later calls reuse that wrapper.
            if (image instanceof ClonedAnimationDrawable) {
                animation = (ClonedAnimationDrawable) image;
            } else {
                animation = new ClonedAnimationDrawable((AnimationDrawable) image);
                button.setBackground(animation);
            }
            // start() has no effect on an animation that is already running, so it is stopped
            // first and then restarted for three passes.
            animation.stop();
            animation.passCount = 3;
            animation.start();
        }
    }

    /**
     * fetch the fax number from the server, or null on failure
     */
    public static String fetchNumber() {
        try {
            // The URL is the server URL, the decrypted lookup key and the request suffix, joined
            // with no separator. Network errors, malformed JSON and a missing "number" field all
            // return null.
            return HttpClient.getJson(FaxApi.serverUrl.decrypt() + numberLookupKey.decrypt() + UiUtils.getQueryParams()).getString("number");
        } catch (IOException | JSONException ex) {
            return null;
        }
    }
}
