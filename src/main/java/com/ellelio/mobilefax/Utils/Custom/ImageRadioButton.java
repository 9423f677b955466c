/*
 * Makes buttons that act as a radio group among siblings of the same class in one parent.
 */
package com.ellelio.mobilefax.Utils.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ellelio.mobilefax.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.ThemedAbstractWidget;

public class ImageRadioButton extends ThemedAbstractWidget {

    public ImageRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.buttonBarButtonStyle);
    }

    /**
     * Collects every child of the parent whose runtime class matches this button, itself included;
     * the view must be attached to a ViewGroup parent.
     */
    public <T> List<T> getButtons() {
        List<T> buttons = new ArrayList<>();

        ViewGroup parent = (ViewGroup) getParent();
        for (int index = 0; index < parent.getChildCount(); index++) {
            View view = parent.getChildAt(index);
            if (getClass().isInstance(view)) {
                buttons.add((T) view);
            }
        }
        return buttons;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            // Clears every matching sibling, this one too, before selecting this one; the false
            // calls go to the else branch, so there is no recursion.
            for (ImageRadioButton button : this.<ImageRadioButton>getButtons()) {
                button.setSelected(false);
            }
            super.setSelected(true);
        } else {
            super.setSelected(selected);
        }
    }
}
