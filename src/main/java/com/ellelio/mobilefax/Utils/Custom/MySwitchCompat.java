/*
 * Lets a SwitchCompat take a fixed switch width and height from layout attributes. The constructor
 * reads both sizes and looks up two private superclass fields by reflection. onMeasure and the
 * compound-padding getters then write the configured sizes into those fields, replacing the values
 * the superclass stored. A size of 0 means no override for that dimension, and when a field was
 * not found its setter does nothing.
 */
package com.ellelio.mobilefax.Utils.Custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.ellelio.mobilefax.R;

import java.lang.reflect.Field;

public class MySwitchCompat extends SwitchCompat {

    /**
     * Null when the reflective lookup failed; both setters check for this before writing.
     */
    public final Field switchHeightField;
    public final Field switchWidthField;

    public final int switchHeight;
    public final int switchWidth;

    public MySwitchCompat(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            setShowText(false);
        }
        final TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.MySwitchCompat, R.attr.switchStyle, 0);
        // Both sizes default to 0 when the attribute is absent, which turns off the override for
        // that dimension.
        switchWidth = array.getDimensionPixelSize(R.styleable.MySwitchCompat_switchWidth, 0);
        switchHeight = array.getDimensionPixelSize(R.styleable.MySwitchCompat_switchHeight, 0);
        array.recycle();
        Field widthField = null;
        Field heightField = null;
        // private width and height fields of SwitchCompat
        try {
            // If this lookup throws, the height lookup is skipped and both fields stay null; if
            // only the height lookup fails, the width override still works.
            widthField = SwitchCompat.class.getDeclaredField("S");
            widthField.setAccessible(true);
            heightField = SwitchCompat.class.getDeclaredField("T");
            heightField.setAccessible(true);
        } catch (final NoSuchFieldException e) {
            // nothing
        }

        switchHeightField = heightField;
        switchWidthField = widthField;
    }

    @Override
    public int getCompoundPaddingLeft() {
        if (switchWidth != 0) {
            // Written before the superclass computes padding, so the stored width it works from
            // already holds the configured value.
            setSwitchWidth(switchWidth);
        }
        return super.getCompoundPaddingLeft();
    }

    @Override
    public int getCompoundPaddingRight() {
        if (switchWidth != 0) {
            setSwitchWidth(switchWidth);
        }
        return super.getCompoundPaddingRight();
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The superclass stores its own computed sizes during measuring, so the configured sizes
        // are written afterwards to replace them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (switchWidth != 0) {
            setSwitchWidth(switchWidth);
        }
        if (switchHeight != 0) {
            setSwitchHeight(switchHeight);
        }
    }

    public void setSwitchHeight(final int height) {
        if (switchHeightField != null) {
            try {
                // An inaccessible field is ignored silently here, while the width setter prints
                // the stack trace.
                switchHeightField.set(this, height);
            } catch (final IllegalAccessException e) {
                // nothing
            }
        }
    }

    public void setSwitchWidth(final int width) {
        if (switchWidthField != null) {
            try {
                switchWidthField.set(this, width);
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

}
