// Minimal stand-in for the GMS Wrappers.packageManager that ConnectionTracker calls: the context's package manager.
package wrappers;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageWrappers {
    public static PackageManager of(Context context) {
        return context.getPackageManager();
    }
}
