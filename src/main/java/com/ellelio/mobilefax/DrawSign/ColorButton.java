/*
 * A radio button that carries a color and paints its drawable with it.
 */
package com.ellelio.mobilefax.DrawSign;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;

import com.ellelio.mobilefax.Utils.Custom.ImageRadioButton;

/**
 * Button for color selection. This adds an associated color to the button.
 */
public class ColorButton extends ImageRadioButton {
    public int color = Color.BLACK;

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    /**
     * Recolors a GradientDrawable or ShapeDrawable in place, keeping its shape; any other
     * drawable, or none, is replaced by a filled oval. getColor returns the stored value, which is
     * black until setColor is called.
     */
    public void setColor(int color) {
        this.color = color;
        Drawable cd = getDrawable();
        if (cd instanceof GradientDrawable) {
            ((GradientDrawable)cd).setColor(color);
        } else if (cd instanceof ShapeDrawable) {
            ((ShapeDrawable)cd).getPaint().setColor(color);
        } else {
            GradientDrawable grd = new GradientDrawable();
            grd.setShape(GradientDrawable.OVAL);
            grd.setColor(color);
            setImageDrawable(grd);
        }
    }
}
