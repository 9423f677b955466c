/*
 * Exercises the file-picker activity in two ways. The first test navigates the picker's dialog
 * list into a folder and picks a file. The second runs end to end from the fax send screen, whose
 * add-attachment chooser must offer the picker and turn the picked image into one attachment. Both
 * tests first create real files under Robolectric's external storage directory so that the
 * listings contain them. indexOf finds a File among the adapter's items, so clicks go by identity
 * and not by fixed positions.
 */
package com.ellelio.mobilefax.Utils.Custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.compat.ActivityRef;
import app.fax2.FaxSendFragment;
import app.storage.StorageUtils;
import app.ui.FilePickerDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import com.ellelio.mobilefax.R;

/** The file picker browses external storage and returns the picked file. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectActivityTest {
    @Test
    public void opensAFolderAndReturnsTheFile() throws Exception {
        // The folder and file are made before the activity starts, so they are present when the
        // picker first lists the storage root.
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "Documents");
        folder.mkdirs();
        File file = new File(folder, "contract.pdf");
        file.createNewFile();

        FileSelectActivity activity = Robolectric.buildActivity(FileSelectActivity.class).setup().get();
        FilePickerDialog dialog = (FilePickerDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.listView;
        // The position comes from indexOf, so a change in how the listing is sorted does not break
        // the click; the null view and zero id are not used for the lookup.
        list.performItemClick(null, indexOf(list, folder), 0);
        // the folder opens in place, with ".." first
        assertEquals(root, list.getAdapter().getItem(0));
        // After the folder opens, the adapter holds that folder's entries, so the file's index is
        // searched again in the new list.
        list.performItemClick(null, indexOf(list, file), 0);

        // A pick must both finish the activity and set RESULT_OK with a file: URI of the chosen
        // file as the result data.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(file), shadowOf(activity).getResultIntent().getData());
    }

    /** The send screen's Files chooser offers the picker, and the picked file becomes a page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFilesChooserOffersThePickerAndItsFileBecomesAPage() throws Exception {
        StorageUtils.getTempDir().mkdirs();
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 300×400 JPEG is written; NATIVE graphics mode makes Bitmap.compress produce
            // actual bytes, so the fragment gets a decodable image rather than an empty file.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityRef activity = Robolectric.buildActivity(ActivityRef.class).setup().get();
        FaxSendFragment fragment = new FaxSendFragment();
        // commitNow attaches the fragment synchronously, so its views, including attachAdd, can be
        // found on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the add button's android:onClick handler
        fragment.onClickChild(activity.findViewById(R.id.attachAdd));
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The test takes the last entry of the chooser list as the Files choice.
        choices.performItemClick(null, choices.getCount() - 1, 0);

        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The started intent is a chooser; the pick intent it offers is wrapped inside it as
        // EXTRA_INTENT.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Intent offered = null;
        // Resolves the pick intent as the system would and keeps the match whose class is
        // FileSelectActivity; if several matched, the last one would win.
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(pick, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (info.activityInfo.name.equals(FileSelectActivity.class.getName())) {
                offered = new Intent(pick).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        assertNotNull(offered);
        FileSelectActivity picker = Robolectric.buildActivity(FileSelectActivity.class, offered).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((FilePickerDialog) ShadowDialog.getLatestDialog()).listView;
        list.performItemClick(null, indexOf(list, photo), 0);
        // Hands the picker's result back to the hosting activity under the chooser intent, so the
        // result matches the request the fragment made.
        shadowOf(activity).receiveResult(chooser, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Attaching finishes asynchronously, so the loop polls for up to 20 seconds. Each round
        // advances the looper by 100 ms and sleeps 20 ms so that background threads can progress.
        long end = System.currentTimeMillis() + 20000L;
        while (fragment.getAttachmentCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20L);
        }
        assertEquals(1, fragment.getAttachmentCount());
    }

    /**
     * Linear search by File.equals, which compares paths. An unlisted file throws an
     * AssertionError naming it, so the test fails with a clear message instead of clicking a wrong
     * row.
     */
    private static int indexOf(ListView list, File file) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (file.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(file + " not listed");
    }
}
