package app.signs;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ellelio.mobilefax.MobileFaxApplication;

import sign.SignDocument;

/**
 * The three saved signatures: filesDir/sign{N}.dat holds the strokes as JSON, sign{N}.png the
 * picture.
 */
public final class SignStorage {

    /** Loads the three slots and their thumbnails; true when at least one holds a signature. */
    public static boolean loadSigns(SignDocument[] signs, Drawable[] thumbnails) {
        boolean any = false;
        for (int i = 0; i < signs.length; i++) {
            SignDocument doc = new SignDocument();
            doc.index = i;
            doc.load(doc.getFilePath(), SignDocument.defaultTransform);
            signs[i] = doc;
            thumbnails[i] = createThumbnail(doc);
            any |= doc.hasSign();
        }
        return any;
    }

    /** The signature's picture as a drawable, or null when it has none. */
    public static Drawable createThumbnail(SignDocument doc) {
        if (doc.bitmap == null) {
            return null;
        }
        return new BitmapDrawable(MobileFaxApplication.instance.getResources(), doc.bitmap);
    }
}
