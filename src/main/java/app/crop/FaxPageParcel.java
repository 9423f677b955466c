/*
 * Builds one fax page from a title and body text. A PageDocument and an ActivityHolder are both
 * created from the body, and a single active PageRecord named after the title is added to the
 * document. Only title and body are written to a parcel, and in that order.
 */
package app.crop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.lm;
import com.google.android.gms.internal.ads.PageDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import app.document.PageRecord;
import app.holder.ActivityHolder;
import parcel.ParcelCreator;

public final class FaxPageParcel implements Parcelable {
   public static final Creator<FaxPageParcel> CREATOR = new ParcelCreator(28);
   public final PageDocument document;
   public final ActivityHolder history;
   public final String title;
   public final String body;

   public FaxPageParcel(String title, String body) {
      this.document = new PageDocument(body);
      this.history = new ActivityHolder(body);
      PageRecord record = new PageRecord();
      record.name = "";
      record.visible = true;
      record.active = false;
      record.queue = new LinkedList();
      record.items = new ArrayList();
      record.name = title;
      record.documentId = (String)this.document.t;
      ((ArrayList)this.document.u).add(record);
      Iterator iterator = ((ArrayList)this.document.w).iterator();
      if (iterator.hasNext()) {
         lm.r(iterator.next());
         throw null;
      } else {
         if (this.document.v == null) {
            this.document.v = record;
         }

         record.active = true;
         this.title = title;
         this.body = body;
      }
   }

   public final int describeContents() {
      return 0;
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.title);
      parcel.writeString(this.body);
   }
}
