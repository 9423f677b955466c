// play-services-basement's SafeParcelWriter under the names AppSetIdInfo calls: U begin, O string, Z field header, X finish.
package x5;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class b_2 {
    public static int U(Parcel dest, int objectHeaderId) {
        return SafeParcelWriter.beginObjectHeader(dest);
    }

    public static void O(Parcel dest, int id, String value) {
        SafeParcelWriter.writeString(dest, id, value, false);
    }

    public static void Z(Parcel dest, int id, int size) {
        dest.writeInt(size << 16 | id);
    }

    public static void X(Parcel dest, int header) {
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
