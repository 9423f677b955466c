/*
 * Holds the settings that shape text layout (paint, direction heuristic, break strategy,
 * hyphenation frequency) and compares them by paint attributes rather than by paint identity.
 * Instances come either from explicit values or from a PrecomputedText.Params. equals, hashCode
 * and toString each pick locale accessors by SDK level, so results are consistent within one
 * device.
 */
package app.text.layout;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.qG;

import compat.ApiHelper;

import java.util.Objects;

public final class TextLayoutParams {

    public final TextPaint paint;

    public final TextDirectionHeuristic direction;

    public final int breakStrategy;

    public final int hyphenationFrequency;
  

    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic direction, int breakStrategy, int hyphenationFrequency) {
        // On API 29 and above the values also pass through ApiHelper's builder. Its result is not
        // stored, so the fields always hold the constructor arguments.
        if (Build.VERSION.SDK_INT >= 29) {
            ApiHelper.applyBuilder(ApiHelper.createBuilder(paint)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setTextDirection(direction));
        }
        this.paint = paint;
        this.direction = direction;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }


    

    /**
     * Checks if the {@link TextLayoutParams} is equal to given parameters.
     *
     * @return true if given parameters give identical layout to this parameters.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextLayoutParams)) {
            return false;
        }

        TextLayoutParams other = (TextLayoutParams) o;

        // Break strategy and hyphenation frequency are compared only on API 23 and above. On older
        // levels, two instances that differ only in these still compare equal here.
        if (Build.VERSION.SDK_INT >= 23 && (breakStrategy != other.breakStrategy
                || hyphenationFrequency != other.hyphenationFrequency)) {
            return false;
        }
        // Float attributes are compared with !=, so 12.0f and 12.000001f count as different. Font
        // feature settings go through TextUtils.equals, which also handles null.
        if (paint.getTextSize() != other.paint.getTextSize()
                || paint.getTextScaleX() != other.paint.getTextScaleX()
                || paint.getTextSkewX() != other.paint.getTextSkewX()
                || paint.getLetterSpacing() != other.paint.getLetterSpacing()
                || !TextUtils.equals(paint.getFontFeatureSettings(),
                other.paint.getFontFeatureSettings())
                || paint.getFlags() != other.paint.getFlags()
                || paint.isElegantTextHeight() != other.paint.isElegantTextHeight()) {
            return false;
        }
        // API 24 and above compare the whole locale list; older levels compare the single text
        // locale.
        if (Build.VERSION.SDK_INT >= 24) {
            if (!qG.x(other.paint.getTextLocales(), paint.getTextLocales())) {
                return false;
            }
        } else {
            if (!paint.getTextLocale().equals(other.paint.getTextLocale())) {
                return false;
            }
        }
        // Two null typefaces match each other; a null and a non-null typeface do not.
        if (paint.getTypeface() == null) {
            if (other.paint.getTypeface() != null) {
                return false;
            }
        } else if (!paint.getTypeface().equals(other.paint.getTypeface())) {
            return false;
        }

        // Direction heuristics are compared by reference, not with equals.
        return direction == other.direction;
    }

    @Override
    public final int hashCode() {
        // The hash covers the same attributes that equals checks, except font feature settings,
        // which are left out.
        if (Build.VERSION.SDK_INT >= 24) {
            return Objects.hash(paint.getTextSize(),
                    paint.getTextScaleX(),
                    paint.getTextSkewX(),
                    paint.getLetterSpacing(),
                    paint.getFlags(),
                    paint.getTextLocales(),
                    paint.getTypeface(),
                    paint.isElegantTextHeight(),
                    direction,
                    breakStrategy,
                    hyphenationFrequency);
        } else {
            return Objects.hash(paint.getTextSize(),
                    paint.getTextScaleX(),
                    paint.getTextSkewX(),
                    paint.getLetterSpacing(),
                    paint.getFlags(),
                    paint.getTextLocale(),
                    paint.getTypeface(),
                    paint.isElegantTextHeight(),
                    direction,
                    breakStrategy,
                    hyphenationFrequency);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("textSize=" + paint.getTextSize());
        sb.append(", textScaleX=" + paint.getTextScaleX());
        sb.append(", textSkewX=" + paint.getTextSkewX());
        sb.append(", letterSpacing=" + paint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= 24) {
            sb.append(", textLocale=" + paint.getTextLocales());
        } else {
            sb.append(", textLocale=" + paint.getTextLocale());
        }
        sb.append(", typeface=" + paint.getTypeface());
        // Variation settings appear only from API 26 and are not part of equals or hashCode.
        if (Build.VERSION.SDK_INT >= 26) {
            sb.append(", variationSettings=" + paint.getFontVariationSettings());
        }
        sb.append(", textDir=" + direction);
        sb.append(", breakStrategy=" + breakStrategy);
        sb.append(", hyphenationFrequency=" + hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Copies the values directly, without the builder step. PrecomputedText.Params exists only
     * from API 28.
     */
    public TextLayoutParams(PrecomputedText.Params param) {
        paint = param.getTextPaint();
        direction = param.getTextDirection();
        breakStrategy = param.getBreakStrategy();
        hyphenationFrequency = param.getHyphenationFrequency();
    }

}
