/*
 * Bundles a path and paints with black colors at alpha 0x44 (ambient, also the fill color), 0x14
 * (spot) and 0 (default); the stroke paint is transparent and the corner and edge paints fill.
 */
package ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    public final Path path;
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public int ambientColor;
    public int spotColor;
    public int defaultColor;
    public static final float[] THREE_POSITIONS = {0.0f, 0.5f, 1.0f};
    /**
     * The color arrays start all zero and are sized to match the position arrays beside them.
     */
    public static final int[] THREE_COLORS = new int[3];
    public static final float[] FOUR_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] FOUR_COLORS = new int[4];

    public ShadowPaints() {
        this.path = new Path();
        this.strokePaint = new Paint();
        this.fillPaint = new Paint();
        this.ambientColor = ColorUtils.setAlphaComponent(0xFF000000, 0x44);
        this.spotColor = ColorUtils.setAlphaComponent(0xFF000000, 0x14);
        this.defaultColor = ColorUtils.setAlphaComponent(0xFF000000, 0);
        this.fillPaint.setColor(ambientColor);
        this.strokePaint.setColor(Color.TRANSPARENT);
        this.cornerPaint = new Paint(4);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // Copies cornerPaint's flags and FILL style, so both paints start alike.
        this.edgePaint = new Paint(this.cornerPaint);
    }
}
