package com.ellelio.mobilefax.Utils.Custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import c4.ProgressHelper;

public class MyProgressBar extends ProgressBar {
    public final ProgressHelper mProgressHelper;
    public ObjectAnimator mAnimator = null;

    /**
     * The helper is built from the same attributes as the bar.
     */
    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mProgressHelper = new ProgressHelper(context, attrs);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
