/*
 * Callback receiving a clicked child view and returning a boolean result.
 */
package app.ui;

import android.view.View;

public interface OnChildClickListener {
    boolean onClickChild(View childView);
}
