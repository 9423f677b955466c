package app.lib;

import android.content.pm.PackageInfo;

import app.util3.AppUtils;

/**
 * The version code of the installed build, 0 when the package information is unavailable.
 */
public final class BuildInfo {
    public static int version() {
        PackageInfo info = AppUtils.getAppPackageInfo();
        return info != null ? info.versionCode : 0;
    }
}
