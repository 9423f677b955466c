// Minimal stand-in for the Mobile Ads platform-version helper base (zzaa) that app/compat's copies extend: the plain behaviour of each hook.
package app.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.internal.ads.J7;

public class PlatformCompat {
    public final int level;

    public PlatformCompat(int level) {
        this.level = level;
    }

    public int getRingerMode(AudioManager manager) {
        return manager.getRingerMode();
    }

    public void applyCutoutMode(Activity activity) {
    }

    public int getCutoutOffset(Context context) {
        return 0;
    }

    public boolean isLayoutRestricted(Activity activity, Configuration configuration) {
        return false;
    }

    public Intent createNotificationSettingsIntent(Activity activity) {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    public J7 getMobileDataState(Context context, TelephonyManager manager) {
        return J7.ENUM_UNKNOWN;
    }

    public void createNotificationChannel2(Context context) {
    }

    public boolean isChannelBlocked(Context context) {
        return false;
    }
}
