// Minimal stand-in for the holder of the view that SwitchRunnable kind 3 fades in.
package app.reveal;

import android.view.View;

public final class ViewRef {
    public final View view;

    public ViewRef(View view) {
        this.view = view;
    }
}
