package com.ellelio.mobilefax.Utils.Custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import app.ui.FilePickerDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B4: the file picker browses external storage and returns the picked file. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectActivityTest {
    @Test
    public void opensAFolderAndReturnsTheFile() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "Documents");
        folder.mkdirs();
        File file = new File(folder, "contract.pdf");
        file.createNewFile();

        FileSelectActivity activity = Robolectric.buildActivity(FileSelectActivity.class).setup().get();
        FilePickerDialog dialog = (FilePickerDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.listView;
        list.performItemClick(null, indexOf(list, folder), 0);
        // the folder opens in place, with ".." first
        assertEquals(root, list.getAdapter().getItem(0));
        list.performItemClick(null, indexOf(list, file), 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(file), shadowOf(activity).getResultIntent().getData());
    }

    private static int indexOf(ListView list, File file) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (file.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(file + " not listed");
    }
}
