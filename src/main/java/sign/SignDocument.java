/*
 * Pen-stroke sign kept as JSON. load reads the file, rebuilds the items with fromJson, centres
 * them inside canvasSize and decodes the matching png. It falls back to an empty sign when the
 * text is null or parsing throws. On both paths serializeJson then puts the indented JSON into
 * prettyJson and rawJson. setRegion scales the strokes to a target rectangle and moves them there,
 * and getFilePath names the file from index.
 */
package sign;

import app.drawing.PageItem;
import app.drawing.Pen;
import app.drawing.ShapeGroup;
import fit.Fittable;
import geometry.AttachListener;
import app.error.ShapeException;
import app.pager.MultiSortComparator;
import app.storage.StorageUtils;
import app.util3.AppUtils;
import app.util3.UiUtils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.ellelio.mobilefax.MobileFaxApplication;
import com.google.android.gms.internal.ads.bk;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 署名
 */
public final class SignDocument extends ShapeGroup implements Fittable {
    /**
     * Half the display width, read once at class load. size and SIZE alias it and give the side of
     * the default transform and of the decoded bitmap.
     */
    public static final int halfSize = UiUtils.getDisplayWidth() / 2;
    public static final int size = halfSize;
    public static final int SIZE = size;
    public Bitmap bitmap;
    public static final AttachListener defaultTransform;
    public String rawJson;
    public String prettyJson;
    public int index;
    /**
     * Target area for centring; null makes offsetToCenter do nothing, as in every clone.
     */
    public AttachListener canvasSize;

    static {
        defaultTransform = new AttachListener();
        defaultTransform.width = size;
        defaultTransform.height = size;
    }

    /* Loads the strokes from the file, or starts an empty sign if the file can't be read. */
    public final void load(String path, AttachListener canvasSize) {
        this.canvasSize = canvasSize;
        try {
            rawJson = AppUtils.readFileText(path);
            if (rawJson != null) {
                fromJson(new JSONObject(rawJson));
                updateBounds();
                offsetToCenter();
                bitmap = AppUtils.decodeScaledBitmap(size, size, AppUtils.replaceExtension(path, "png"));
                serializeJson();
                rawJson = prettyJson;
                return;
            }
        } catch (ShapeException | JSONException e) {
            e.printStackTrace();
        }
        items = new ArrayList();
        Collections.sort(items, new MultiSortComparator(1));
        reset();
        serializeJson();
        rawJson = prettyJson;
    }

    public final boolean hasSign() {
        return items != null && items.size() > 0;
    }

    public final void offsetToCenter() {
        if (canvasSize != null) {
            // Example: a canvas 400 wide with bounds left 30 and width 100 gives xOffset = 150 -
            // 30 = 120, putting the left edge at 150.
            float xOffset = (canvasSize.width - bounds.width()) / 2.0F - bounds.left;
            float yOffset = (canvasSize.height - bounds.height()) / 2.0F - bounds.top;
            bounds.offset(xOffset, yOffset);
            for (PageItem i : (List<PageItem>) items) {
                // Every item is cast to Pen, so the list may hold only pens here.
                Pen ii = (Pen) i;
                ii.bounds.offset(xOffset, yOffset);
                ii.strokeBounds.offset(xOffset, yOffset);
                for (PointF p : (Iterable<PointF>) ii.points) {
                    p.offset(xOffset, yOffset);
                }
            }
            updateBounds();
        }
    }

    @Override
    public final Object clone() {
        SignDocument s = new SignDocument();
        s.index = 0;
        s.canvasSize = null;
        copyTo(s);
        return s;
    }

    @Override
    public final void setRegion(bk matrixCell) {
        RectF r = matrixCell.j();
        // Rectangles under one unit in either dimension are ignored and leave the sign unchanged.
        if (r.width() < 1.0F || r.height() < 1.0F) return;
        RectF mapped = new RectF();
        getLocalMatrix().mapRect(mapped, r);
        // Each scale factor is the mapped target size over the current bounds: mapped 200 wide
        // over bounds 100 wide gives sx = 2.
        float sx = mapped.width() / bounds.width();
        float sy = mapped.height() / bounds.height();
        Matrix m = new Matrix();
        m.postScale(sx, sy, 0.0F, 0.0F);
        transform(m);
        commitTransform();
        // Scaling is about the origin, which moves the sign, so it is placed at the target's
        // top-left afterwards.
        moveTo(r.left, r.top);
    }

    public final String getFilePath() {
        // Files are numbered from 1: index 0 gives sign1.dat.
        int num = index + 1;
        if (StorageUtils.filesDir == null) {
            StorageUtils.filesDir = MobileFaxApplication.instance.getApplicationContext().getFilesDir();
        }
        File filesDir = StorageUtils.filesDir;
        return new File(filesDir, String.format("sign%d.dat", num)).getPath();
    }

    public final void serializeJson() {
        try {
            // On a ShapeException or JSONException the stack trace is printed and prettyJson keeps
            // its previous value.
            prettyJson = toJson().toString(2);
        } catch (ShapeException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setPath(String path) {
        super.setPath(path);
        for (PageItem pageItem : (List<PageItem>) items) {
            (pageItem).setPath(path);
        }
    }
}
