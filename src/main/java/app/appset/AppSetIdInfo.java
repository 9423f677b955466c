package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import app.crop2.e_2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AppSetIdInfo extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AppSetIdInfo> CREATOR = new e_2(1);

    public final String id;

    public final int scope;

    public AppSetIdInfo(String id, int scope) {

        this.id = id;
        this.scope = scope;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Every field write must stay between the call that yields header and the call that takes
        // it back.
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, id, false);
        // The field header gives 4, the byte size of the int written after it.
        SafeParcelWriter.writeInt(dest, 2, scope);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
