// Stand-in for a library's two-state drawable that DispatchTask kind 6 settles; no app code creates that kind.
package drawable;

import android.graphics.drawable.Drawable;

public abstract class ToggleDrawable extends Drawable {
   public abstract void applyState(boolean animate);
}
