// Stand-in for androidx.core LocaleListCompat: a wrapped LocaleList, and the empty list.
package H;

import android.os.LocaleList;

public final class j_2 {
    public static final j_2 b = new j_2(new n_2(LocaleList.getEmptyLocaleList()));
    public final n_2 a;

    public j_2(n_2 impl) {
        a = impl;
    }
}
