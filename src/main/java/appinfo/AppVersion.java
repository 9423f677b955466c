/*
 * Exposes the BuildInfo version through one shared instance.
 */
package appinfo;

import app.lib.BuildInfo;

public final class AppVersion {
    public static final AppVersion INSTANCE = new AppVersion();

    public final int version() {
        return BuildInfo.version();
    }
}
