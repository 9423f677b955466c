// Stand-in for androidx.core LocaleListPlatformWrapper: a framework LocaleList.
package H;

import android.os.LocaleList;

public final class n_2 {
    public final LocaleList list;

    public n_2(LocaleList list) {
        this.list = list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
