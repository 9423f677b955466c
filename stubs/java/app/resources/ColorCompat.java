// Minimal stand-in name for androidx.core ContextCompat's system-service lookups, as DispatchRunnable calls them.
package app.resources;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorCompat {
    public static Object getSystemService(Context context, Class serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }

    public static String getSystemServiceName(Context context, Class serviceClass) {
        return ContextCompat.getSystemServiceName(context, serviceClass);
    }
}
