// Minimal stand-in for the API-level outline class that app/compat's cutout and ringer copies call.
package androidx.emoji2.text;

import android.media.AudioManager;
import android.view.WindowManager;

public final class b_2 {
    public static int b(AudioManager manager) {
        return manager.getRingerMode();
    }

    public static void h(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }
}
