package app.fax2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import app.compat.ActivityRef;
import app.save.SaveCoverTask;
import app.storage.StorageUtils;

import com.ellelio.mobilefax.jni.Tiff.libtiff;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaxSendFragmentTest {
   @Test
   public void anAutomationIntentFillsTheNumberAndKeepsTheScreenPrivate() {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.putExtra("toNumber", "0212345678");
      intent.putExtra("notStoreSent", true);
      intent.putExtra("customerName", "Clinic");
      ActivityRef activity = Robolectric.buildActivity(ActivityRef.class, intent).setup().get();
      FaxSendFragment fragment = new FaxSendFragment();
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
      shadowOf(Looper.getMainLooper()).idle();

      EditText number = activity.findViewById(2131231344);
      assertEquals("0212345678", number.getText().toString().replaceAll("[^0-9]", ""));
      assertTrue(fragment.sendState.notStoreSent);
      assertEquals("Clinic", fragment.sendState.customerName);
      assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
   }

   @Test
   public void anAttachedPageShowsItsThumbnail() throws Exception {
      StorageUtils.getTempDir().mkdirs();
      ActivityRef activity = Robolectric.buildActivity(ActivityRef.class).setup().get();
      FaxSendFragment fragment = new FaxSendFragment();
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
      File page = new File(StorageUtils.getTempDir(), "page.jpg");
      Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(Color.DKGRAY);
      try (FileOutputStream out = new FileOutputStream(page)) {
         bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      }

      fragment.addAttachment(page.getPath(), page.getName(), 0);
      fragment.refreshView();
      ImageView preview = activity.findViewById(2131231185);
      long end = System.currentTimeMillis() + 20000L;
      while (preview.getDrawable() == null && System.currentTimeMillis() < end) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(20L);
      }

      assertNotNull(preview.getDrawable());
      assertEquals(page.getPath(), fragment.getCurrentFilePath());
   }

   @Test
   public void aSplitTiffBecomesOnePagePerFileWithItsPageTypes() throws Exception {
      StorageUtils.getTempDir().mkdirs();
      ActivityRef activity = Robolectric.buildActivity(ActivityRef.class).setup().get();
      FaxSendFragment fragment = new FaxSendFragment();
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
      File tiff = new File(StorageUtils.getTempDir(), "two.tif");
      long handle = libtiff.nativeTiffOpen(tiff.getPath(), "w");
      Bitmap bitmap = Bitmap.createBitmap(200, 280, Bitmap.Config.ARGB_8888);
      libtiff.nativeTiffAddPage(handle, bitmap, "PHOTO", 90, false);
      libtiff.nativeTiffAddPage(handle, bitmap, "CARD", 90, false);
      libtiff.nativeTiffClose(handle);
      fragment.addAttachment(tiff.getPath(), tiff.getName(), 0);

      // what DynamicListView does when the page is dropped on the split target
      new SaveCoverTask(fragment, 2).execute(0);
      long end = System.currentTimeMillis() + 20000L;
      while (System.currentTimeMillis() < end
            && (fragment.getAttachmentCount() != 2 || tiff.getPath().equals(fragment.attachData.s(0).title))) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(20L);
      }

      assertEquals(2, fragment.getAttachmentCount());
      assertEquals(3, fragment.attachData.s(0).format);
      assertEquals(4, fragment.attachData.s(1).format);
   }
}
