// Stand-in for appcompat's AppCompatDelegate.Api24Impl: a LocaleList from language tags.
package f;

import android.os.LocaleList;

public final class l_2 {
    public static LocaleList a(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
