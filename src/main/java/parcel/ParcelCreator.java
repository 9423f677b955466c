/*
 * Rebuilds parcelled objects for Android's Parcelable machinery, with one creator instance per
 * kind. The kind picks both the class read from the parcel and the array type newArray makes, and
 * an unknown kind throws.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.crop.FaxPageParcel;
import app.crop2.PagerSavedState;
import app.fax2.PageEntry;
import app.util.ResizeHandleMapper;

import com.google.android.gms.internal.ads.lm;

/**
 * The Parcelable creators of several classes, chosen by kind: 8 PagerSavedState, 27 PageEntry,
 * 28 FaxPageParcel.
 */
public class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (kind) {
            case 8:
                return new PagerSavedState(parcel, loader);
            default:
                // Only kind 8 uses the class loader; the other kinds read the same way with or
                // without one.
                return createFromParcel(parcel);
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 8:
                return new PagerSavedState(parcel, null);
            case 27:
                // Fields are read in the order they were written: title, name, format name,
                // modified time.
                PageEntry entry = new PageEntry(0);
                entry.title = parcel.readString();
                entry.name = parcel.readString();
                // The format travels as its name (lm.u); an unknown name gives the default.
                String formatName = parcel.readString();
                entry.format = lm.a;
                // Each candidate format whose name matches wins, so "PHOTO" gives 3 when 3 is
                // among the candidates; a name that matches none, null included, leaves the
                // default 1.
                for (int format : ResizeHandleMapper.getHandleIndices(6)) {
                    if (lm.u(format).equals(formatName)) {
                        entry.format = format;
                    }
                }
                entry.modifiedTime = parcel.readLong();
                return entry;
            case 28:
                // The two strings are read in constructor order.
                return new FaxPageParcel(parcel.readString(), parcel.readString());
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 8:
                return new PagerSavedState[size];
            case 27:
                return new PageEntry[size];
            case 28:
                return new FaxPageParcel[size];
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
