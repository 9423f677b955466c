/*
 * Saved view state for a pager: the current position plus an optional adapter state, layered on
 * the parent view's state through AbsSavedState. writeToParcel writes the int and then the
 * parcelable after the super state, and the parcel constructor reads them back in that same order,
 * so the two must change together.
 */
package app.crop2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.lm;

import parcel.ParcelCreator;
import androidx.customview.view.AbsSavedState;

public final class PagerSavedState extends AbsSavedState {
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new ParcelCreator(8);
    public int position;
    public Parcelable adapterState;
    public ClassLoader loader;

    public PagerSavedState(final Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to this class's own loader, so readParcelable still has one to
        // resolve the adapter's state class.
        if (classLoader == null) {
            classLoader = PagerSavedState.class.getClassLoader();
        }
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
        this.loader = classLoader;
    }

    public PagerSavedState(final Parcelable superState) {
        super(superState);
    }

    public String toString() {
        // The prefix carries the identity hash in hex, so two saved states with the same position
        // still print differently.
        return lm.l(new StringBuilder("FragmentPager.SavedState{")
                .append(Integer.toHexString(System.identityHashCode(this))).append(" position="), this.position, "}");
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        super.writeToParcel(parcel, n);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, n);
    }
}
