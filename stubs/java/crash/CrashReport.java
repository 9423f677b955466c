// Minimal stand-in for a Crashlytics report: its SDK version and the UTF-8 charset reports use.
package crash;

import java.nio.charset.Charset;

public final class CrashReport {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public String sdkVersion;
}
