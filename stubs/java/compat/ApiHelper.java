// Minimal stand-in for androidx.core's PrecomputedTextCompat API 29 helper as TextLayoutParams calls it.
package compat;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class ApiHelper {
    public static PrecomputedText.Params.Builder createBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static PrecomputedText.Params applyBuilder(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
