// Stand-in for appcompat's AppCompatDelegate.Api33Impl: the app locales of the framework LocaleManager.
package f;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class m_2 {
    public static LocaleList a(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void b(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
