// Stand-in for the ads library's debug-gesture tracker that TouchInterceptLayout feeds; it tracks nothing here.
package app.compat;

import android.content.Context;
import android.view.MotionEvent;

public class GestureTracker {
   public final Context context;
   public String primaryText;
   public String secondaryText;
   public String tertiaryText;

   public GestureTracker(Context context) {
      this.context = context;
   }

   public void handleTouch(MotionEvent event) {
   }
}
