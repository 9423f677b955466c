/*
 * Shows or hides tooltip text for an anchor view.
 */
package app.ui;

import android.view.View;

public interface TooltipCallback {

    void show(View anchor, CharSequence text);
    void hide(View anchor, CharSequence text);
}
