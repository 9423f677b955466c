package com.ellelio.mobilefax.Utils.Custom;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.DispatchTask;

import app.util3.UiUtils;

import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.R;

public class TooltipView extends LinearLayout {

    public static final int DEFAULT_OFFSET = 0;

    public View anchorView = null;
    public Integer arrowOffset = null;
    public final DispatchTask arrowUpdater = new DispatchTask(this, 23);

    public TooltipView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public final int computeHorizontalOffset() {
        if (anchorView == null) {
            return DEFAULT_OFFSET;
        }

        final Rect windowVisibleRect = new Rect();
        anchorView.getWindowVisibleDisplayFrame(windowVisibleRect);
        final int maxOffset = windowVisibleRect.width();

        final int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        final int anchorOffset = anchorLocation[0];

        try {
            measure(0, 0);
        } catch (final Exception ignore) {
        }

        final int viewWidth = getMeasuredWidth();
        final int startMaxGap = UiUtils.dpToPx(null, 16.0F);
        final int arrowOffset = getArrowOffset();
        int offset = arrowOffset - startMaxGap;
        // make sure right edge of view is not beyond screen
        if (anchorOffset + offset + viewWidth > maxOffset) {
            // try centered, if still too wide, align to the arrow's right side
            offset = -(viewWidth / 2) + startMaxGap;
            if (anchorOffset + offset + viewWidth > maxOffset) {
                offset = -(viewWidth - arrowOffset) + startMaxGap;
            }
        }
        return offset;
    }

    /**
     * Get the position of arrow on tooltip: the set offset, or else half of the anchor's width
     *
     * @return arrow offset (in pixels)
     */
    public int getArrowOffset() {
        return arrowOffset != null
                ? arrowOffset : anchorView != null ? anchorView.getWidth() / 2 : 0;
    }

    public int getMaxWidth() {
        return ((TextView) findViewById(R.id.textViewTooltip)).getMaxWidth();
    }

    @Override
    public final void onLayout(
            final boolean changed, final int l, final int t, final int r, final int b
    ) {
        super.onLayout(changed, l, t, r, b);
        if (isInEditMode()) {
            return;
        }
        final View topArrow = findViewById(R.id.viewTooltipTop);
        final View bottomArrow = findViewById(R.id.viewTooltipBottom);
        if (anchorView != null) {
            // determine if tooltip under anchor view or not
            final int[] anchorLocation = new int[2];
            anchorView.getLocationOnScreen(anchorLocation);
            final int[] tooltipLocation = new int[2];
            getLocationOnScreen(tooltipLocation);
            final boolean isTooltipAboveAnchor =
                    tooltipLocation[1] < anchorLocation[1];
            if (isTooltipAboveAnchor) {
                topArrow.setVisibility(INVISIBLE);
                bottomArrow.setVisibility(VISIBLE);
            } else {
                topArrow.setVisibility(VISIBLE);
                bottomArrow.setVisibility(INVISIBLE);
            }
            post(arrowUpdater);
        } else {
            topArrow.setVisibility(INVISIBLE);
            bottomArrow.setVisibility(INVISIBLE);
        }
    }

    /**
     * <p>
     * Setup anchor view for this tooltip view.
     * </p>
     * <p>
     * After anchor view is acquired, tooltip's maximum width is set to a half of
     * device's width.
     * </p>
     *
     * @param anchorView
     *         Target view.
     */
    public void setAnchor(final View anchorView) {
        if (this.anchorView == anchorView) {
            return;
        }
        this.anchorView = anchorView;
        // calculate layout measures
        final Point size = new Point();
        ((WindowManager) MobileFaxApplication.instance.getApplicationContext().getSystemService("window"))
                .getDefaultDisplay().getSize(size);
        setMaxWidth(size.x / 2);
    }

    /**
     * Set arrow position for anchored view.
     *
     * @param offset
     *         the position offset of arrow (in pixels)
     */
    public void setArrowOffset(final int offset) {
        arrowOffset = offset;
    }

    /**
     * Set maximum width for tooltip.
     *
     * @param maxWidth
     */
    public void setMaxWidth(final int maxWidth) {
        final TextView text = findViewById(R.id.textViewTooltip);
        text.setMaxWidth(maxWidth);
    }

    /**
     * Set tooltip text.
     *
     * @param text
     */
    public void setText(final CharSequence text) {
        final TextView textView = findViewById(R.id.textViewTooltip);
        textView.setText(text);
    }

    /**
     * Set tooltip text.
     *
     * @param resId
     */
    public void setText(final int resId) {
        final TextView textView = findViewById(R.id.textViewTooltip);
        textView.setText(resId);
    }
}
