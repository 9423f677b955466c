/*
 * The image-button counterpart of the tooltip text button, built with the image button style. A
 * non-empty content description goes to lm.b when the view is created; setTooltipText uses the
 * platform tooltip plus lm.a on API 26 and later, and lm.b on earlier versions. show displays the
 * text through TooltipHelper, performs a long click and then calls hide at once.
 */
package com.ellelio.mobilefax.Utils.Custom;

import tooltip.TooltipHelper;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.ui.ThemedAbstractWidget;
import app.ui.TooltipCallback;

import com.google.android.gms.internal.ads.lm;

import strings.StringUtils;

public class TooltipImageButton extends ThemedAbstractWidget implements TooltipCallback {

    public TooltipImageButton(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet, com.ellelio.mobilefax.R.attr.imageButtonStyle);
        if (StringUtils.isNotEmpty(getContentDescription())) {
            lm.b(this, this, getContentDescription());
        }
    }

    @Override
    public final void show(final View v, final CharSequence text) {
        TooltipHelper.showTooltip(v, text);
        v.performLongClick();
        hide(v, text);
    }

    @Override
    public final void hide(final View v, final CharSequence text) {
        lm.a(this, v, text);
    }

    @Override
    public void setTooltipText(final CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            super.setTooltipText(tooltipText);
            lm.a(this, this, tooltipText);
        } else {
            lm.b(this, this, tooltipText);
        }
    }
}
