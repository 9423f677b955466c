/*
 * Subclass of AppCompat's ButtonBarLayout that adds nothing but a constructor usable from layout
 * XML.
 */
package com.ellelio.mobilefax.Utils.Custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.ButtonBarLayout;

public class MyButtonBarLayout extends ButtonBarLayout {

    public MyButtonBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
