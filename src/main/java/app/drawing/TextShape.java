/*
 * Text item laid out in a rectangle whose height sets the text size. setRegion and transform set
 * that rectangle. applyTextMetrics sizes the paint and reads the line spacing, and layoutText then
 * measures the lines to build layoutBounds and the outline. draw writes each line down from the
 * top of bounds, using fallbackText when text is empty. Nothing is laid out or drawn until bounds
 * is set.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.error.ShapeException;
import app.paint.BasePaint;
import app.text.TextLayout;
import app.util.TextUtils;

import com.google.android.gms.internal.ads.bk;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextShape extends TextShapeBase implements TextLayout {

    public String text;
    /**
     * Shown when text is empty; not written to JSON.
     */
    public String fallbackText;
    public float textSize;
    /**
     * Recommended line spacing at the current text size.
     */
    public float lineHeight;
    /**
     * Filled by applyTextMetrics and read by draw to place the first baseline.
     */
    public final Paint.FontMetrics metrics;
    /**
     * Null until setRegion; layoutText and draw return early while it is null.
     */
    public RectF bounds;


    public TextShape() {
        text = "";
        fallbackText = "";
        metrics = new Paint.FontMetrics();
    }

    @Override
    public final void setRegion(bk request) {
        // The rectangle is mapped into local space and its height becomes the text size; metrics
        // come before layout because layout measures with the resized paint.
        bounds = request.j();
        getLocalMatrix().mapRect(bounds);
        textSize = bounds.height();
        applyTextMetrics();
        layoutText();
    }

    @Override
    public final void transform(Matrix m) {
        // A resize maps the text's region, and its height stays the text size, as in setRegion.
        super.transform(m);
        if(bounds != null) {
            m.mapRect(bounds);
            textSize = bounds.height();
        }
    }

    @Override
    public final void setPaint(BasePaint paint) {

        // Any other paint is wrapped so that its outline width follows this shape's text size.
        if(!(paint instanceof ScaledPaint))
            this.paint = new ScaledPaint(this, paint);
        else
            this.paint = paint;

        applyTextMetrics();
        layoutText();
    }

    public final void layoutText() {

        if(bounds == null)
            return;

        float left = bounds.left;
        float top = bounds.top;
        String s;
        if(TextUtils.isNotEmpty(text)) {
            s = text;
        } else {
            s = fallbackText;
        }

        // The -1 limit keeps trailing empty strings, so "a\n" counts as two lines.
        String[] lines = s.split("\n", -1);
        float widest = 0f;
        for(String line : lines) {
            float x = paint.measureText(line);
            if(widest<x)
                widest=x;
        }

        // This is the height: one text size plus one line spacing per extra line, so 3 lines at
        // size 40 with spacing 46 give 40 + 92 = 132.
        float bottom = textSize + (float)(lines.length-1)*lineHeight;

        // The width is the widest measured line; the outline is this rectangle mapped by
        // drawMatrix, the same matrix draw uses.
        layoutBounds = new RectF(left, top, left+widest, top+bottom);
        outline = new Path();
        outline.addRect(layoutBounds, Path.Direction.CW);
        outline.transform(drawMatrix);

        updateBounds();
    }

    public final void applyTextMetrics() {
        paint.setTextSize(textSize);
        // getFontMetrics fills metrics and returns the recommended spacing between lines.
        lineHeight = paint.getFontMetrics(metrics);
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonobject = super.toJson();
        try {
            jsonobject.put("text", text);
            jsonobject.put("textSize", textSize);
            return jsonobject;
        } catch (JSONException jsonexception) {
            throw new ShapeException(jsonexception);
        }
    }

    @Override
    public final void fromJson(JSONObject jsonobject) {
        super.fromJson(jsonobject);
        text = jsonobject.optString("text", "");
        // A missing textSize reads as NaN.
        textSize = (float)jsonobject.optDouble("textSize");
    }

    @Override
    public final Object clone() {
        TextShape textshape = new TextShape();
        super.copyTo(textshape);
        textshape.text = text;
        textshape.textSize = textSize;
        textshape.fallbackText = fallbackText;
        return textshape;
    }

    @Override
    public final void refresh() {
        applyTextMetrics();
        layoutText();
    }

    @Override
    public final void draw(Canvas canvas) {

        if(bounds==null)
            return;

        canvas.save();
        canvas.concat(drawMatrix);

        float left = bounds.left;
        float top = bounds.top;
        // ascent is negative, so the first baseline sits one ascent below top, raised by a quarter
        // of the descent; ascent -37 and descent 9.75 put it at top + 34.5625.
        float cursorY = top-metrics.ascent-metrics.descent/4f;

        String[] lines;

        // The same split as layoutText, so the drawn lines match the measured height.
        if(TextUtils.isNotEmpty(text))
            lines = text.split("\n", -1);
        else
            lines = fallbackText.split("\n", -1);

        for(String line : lines) {
            canvas.drawText(line, left, cursorY, paint);
            cursorY+=lineHeight;
        }
        canvas.restore();
    }
}
