/*
 * Holds an id string and an integer scope and serializes them into a Parcel as numbered fields,
 * with CREATOR as the Parcelable factory for rebuilding instances.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import app.crop2.e_2;

public final class AppSetIdInfo extends y2.a_2 {

    public static final Parcelable.Creator<AppSetIdInfo> CREATOR = new e_2(1);

    public final String id;

    public final int scope;

    public AppSetIdInfo(String id, int scope) {

        this.id = id;
        this.scope = scope;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The value returned here is passed to X at the end, so the two calls must enclose every
        // field write.
        int header = x5.b_2.U(dest, 20293);
        x5.b_2.O(dest, 1, id);
        x5.b_2.Z(dest, 2, 4);
        dest.writeInt(scope);
        x5.b_2.X(dest, header);
    }
}
