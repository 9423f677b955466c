/*
 * A tab item based on H_2 that reports no class name in its accessibility events and node info and
 * discards any button drawable passed to setButtonDrawable.
 */
package com.ellelio.mobilefax.Utils.Custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.H_2;

public class MyTabItem extends H_2 {

    public MyTabItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // The class name is cleared here and in the node info alike, so both accessibility paths
        // report the same thing.
        event.setClassName(null);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(null);
    }

    @Override
    public void setButtonDrawable(final Drawable drawable) {
        // the button drawable is ignored
    }
}
