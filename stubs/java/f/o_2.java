// Stand-in for appcompat's AppCompatDelegate statics (AppInitTask case 1 reads them): the live delegates, the app locales, the sync flag.
package f;

import H.j_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

public class o_2 {
    /** The delegates alive in the process (AppCompatDelegate.sActivityDelegates). */
    public static final Collection<WeakReference<o_2>> y = new ArrayList<>();
    /** The requested app locales (sRequestedAppLocales). */
    public static j_2 u;
    /** Set once the stored locales were synced to the framework (sIsFrameworkSyncChecked). */
    public static boolean x;
}
