// Stand-in for Play services' SafeParcelWriter: numbered fields, each with a length header.
package util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class SharedUtils {
   public static void writeFieldHeader(Parcel parcel, int field, int size) {
      parcel.writeInt(size << 16 | field);
   }

   private static int begin(Parcel parcel, int field) {
      parcel.writeInt(0xFFFF0000 | field);
      parcel.writeInt(0);
      return parcel.dataPosition();
   }

   public static int beginObjectHeader(Parcel parcel, int field) {
      return begin(parcel, field);
   }

   public static void finishObjectHeader(Parcel parcel, int start) {
      int end = parcel.dataPosition();
      parcel.setDataPosition(start - 4);
      parcel.writeInt(end - start);
      parcel.setDataPosition(end);
   }

   public static void writeString(Parcel parcel, int field, String value) {
      if (value != null) {
         int start = begin(parcel, field);
         parcel.writeString(value);
         finishObjectHeader(parcel, start);
      }
   }

   public static void writeParcelable(Parcel parcel, int field, Parcelable value, int flags) {
      if (value != null) {
         int start = begin(parcel, field);
         value.writeToParcel(parcel, flags);
         finishObjectHeader(parcel, start);
      }
   }

   public static void writeBinder(Parcel parcel, int field, IBinder value) {
      if (value != null) {
         int start = begin(parcel, field);
         parcel.writeStrongBinder(value);
         finishObjectHeader(parcel, start);
      }
   }
}
