/*
 * Parcelable snapshot of an image view's pan, zoom, rotation and fit flag, written and read one
 * field after another in a single fixed order.
 */
package app.crop2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Position, zoom and rotation of a ZoomImageView, handed between the viewer and the editor.
 */
public class ImageViewInfo implements Parcelable {
    public float translationX;
    public float translationY;
    public float scale;
    public float rotation;
    public boolean fitOnLayout;

    /**
     * Android needs this static CREATOR to rebuild the object from a parcel; it reads the fields
     * in the same order writeToParcel writes them.
     */
    public static final Creator<ImageViewInfo> CREATOR = new Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel in) {
            ImageViewInfo info = new ImageViewInfo();
            info.translationX = in.readFloat();
            info.translationY = in.readFloat();
            info.scale = in.readFloat();
            info.rotation = in.readFloat();
            // The boolean travels as an int, so any nonzero value reads back as true.
            info.fitOnLayout = in.readInt() != 0;
            return info;
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match createFromParcel exactly, four floats and then the int; a
        // field added or moved on one side alone shifts every value read after it.
        out.writeFloat(translationX);
        out.writeFloat(translationY);
        out.writeFloat(scale);
        out.writeFloat(rotation);
        out.writeInt(fitOnLayout ? 1 : 0);
    }
}
