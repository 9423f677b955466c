package device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.util3.AppUtils;

import java.util.UUID;

/**
 * The id the server knows this device by: the system's Android id, or a random id kept in the
 * preferences when the system gives none. An instance holds a query and its kind (DispatchTask 28).
 */
public final class DeviceId {
    public static String deviceId;
    public final String query;
    public final int kind;

    public DeviceId(String query, int kind) {
        this.query = query;
        this.kind = kind;
    }

    public static void init(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = AppUtils.getStringPref("DeviceId");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                AppUtils.getPreferences().edit().putString("DeviceId", id).apply();
            }
        }
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
