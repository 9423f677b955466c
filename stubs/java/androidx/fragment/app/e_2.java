// Minimal stand-in for the fragment special-effects end callback that SwitchRunnable kind 19 runs: container b, view c, operation d.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public final class e_2 {
    public ViewGroup b;
    public View c;
    public e_2 d;
    public boolean completed;

    public void d() {
        completed = true;
    }
}
