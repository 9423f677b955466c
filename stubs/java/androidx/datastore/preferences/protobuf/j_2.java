// Stand-in for the protobuf (datastore) CodedOutputStream helper that FragmentViewUtils calls: M = varint size of an int.
package androidx.datastore.preferences.protobuf;

public final class j_2 {
    /** Bytes a value takes as an unsigned varint (1 to 5). */
    public static int M(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
