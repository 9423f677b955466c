// Stand-in for the ads library's parcel creators chosen by index; ServiceRequest (19) is written, never read back, in this app.
package creator;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexedCreator implements Parcelable.Creator {
   public final int index;

   public IndexedCreator(int index) {
      this.index = index;
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      throw new UnsupportedOperationException("creator " + index);
   }

   @Override
   public Object[] newArray(int size) {
      return new Object[size];
   }
}
