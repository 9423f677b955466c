// androidx.core ContextCompat's system-service and colour lookups under the name DispatchRunnable and ContextResources call.
package app.resources;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorCompat {
    public static Object getSystemService(Context context, Class serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static String getSystemServiceName(Context context, Class serviceClass) {
        return ContextCompat.getSystemServiceName(context, serviceClass);
    }
}
