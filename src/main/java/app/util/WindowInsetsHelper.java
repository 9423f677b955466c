/*
 * Static helpers that create WindowInsets.Builder objects and set one kind of inset on them each.
 * Every setter forwards its arguments unchanged to the matching builder method.
 */
package app.util;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Static wrappers around WindowInsets.Builder calls. */
public abstract class WindowInsetsHelper {
    /**
     * WindowInsets.Builder exists only from API 29, so callers must check the SDK level before
     * using any of these.
     */
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }  
    
    /**
     * The new builder starts from the values held by insets.
     */
    public static WindowInsets.Builder newBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
    
    public static void setTappableElementInsets(WindowInsets.Builder builder,
            Insets insets) {
        builder.setTappableElementInsets(insets);
    }
    
    public static void setSystemWindowInsets(WindowInsets.Builder builder,
            Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
	
	public static void setMandatoryGestureInsets(WindowInsets.Builder builder,
			Insets insets) {
			builder.setMandatorySystemGestureInsets(insets);
	}
	
	public static void setSystemGestureInsets(WindowInsets.Builder builder,
			Insets insets) {
			builder.setSystemGestureInsets(insets);
	}
}
