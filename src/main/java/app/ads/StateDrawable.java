/*
 * Empty StateListDrawable subclass; AdFlipper builds its cached icons from it.
 */
package app.ads;

import android.graphics.drawable.StateListDrawable;

public final class StateDrawable
extends StateListDrawable {
}
