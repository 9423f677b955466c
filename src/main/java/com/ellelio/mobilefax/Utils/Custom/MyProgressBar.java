/*
 * ProgressBar subclass whose draw only calls the platform implementation; it has a public animator
 * field that starts out null.
 */
package com.ellelio.mobilefax.Utils.Custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;


public class MyProgressBar extends ProgressBar {
    public ObjectAnimator mAnimator = null;

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
