/*
 * Checks that a phone number stored in a fax_list row with folder 1 is offered by the number
 * field's history adapter when the typed text matches it, and that no query result comes back once
 * the callHistoryPopup preference is off. The row is inserted straight into the shared
 * FaxDatabaseHolder database before the CallHistoryEditText is built, so its adapter reads that
 * table.
 */
package app.fax2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;

import app.fax.FaxDatabaseHolder;
import app.util3.AppUtils;

import com.ellelio.mobilefax.FaxSend.CallHistoryEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryAdapterTest {
   @Test
   public void aSentFaxNumberIsSuggestedUnlessThePopupIsOff() {
      Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
      ContentValues sent = new ContentValues();
      sent.put("folder", 1);
      sent.put("to_number", "0212345678");
      sent.put("date", "2026-12-01 10:00:00");
      FaxDatabaseHolder.database.getWritableDatabase().insert("fax_list", null, sent);
      CallHistoryEditText field = new CallHistoryEditText(activity, null);

      // The query is run directly on the test thread, so the cursor comes back at once; the typed
      // text 02-1234 contains a dash yet must still find the stored 0212345678.
      Cursor cursor = field.historyAdapter.runQueryOnBackgroundThread("02-1234");
      assertTrue(cursor.moveToFirst());
      assertEquals("0212345678", CallHistoryAdapter.getNumber(cursor));
      cursor.close();

      // commit, not apply, writes the preference before the next query runs; the expected null
      // means no cursor at all, not an empty one.
      AppUtils.getPreferences().edit().putBoolean("callHistoryPopup", false).commit();
      assertNull(field.historyAdapter.runQueryOnBackgroundThread("0213"));
   }
}
