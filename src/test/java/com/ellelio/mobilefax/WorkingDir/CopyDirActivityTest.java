/*
 * Runs the Android 11 folder-copy activity against a legacy working folder that holds one file. It
 * waits on the main looper until the completion alert appears, then checks that the file exists in
 * the new working folder and that the legacy folder was renamed with an _OLD suffix. Confirming
 * the alert must then start MainActivity with showSplash set to false. The MainActivity intent is
 * given to the copy activity as the launchMainActivityIntent extra.
 */
package com.ellelio.mobilefax.WorkingDir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.storage.StorageUtils;

import com.ellelio.mobilefax.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** On Android 11+ the legacy folder is copied into the app's own folder, then the app restarts. */
@RunWith(RobolectricTestRunner.class)
public class CopyDirActivityTest {
    @Test
    public void copiesTheLegacyFolderAndRestarts() throws Exception {
        File legacy = StorageUtils.getLegacyWorkingDir();
        new File(legacy, "saved").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(legacy, "saved/fax.tif"))) {
            out.write(new byte[]{1, 2, 3});
        }
        File work = StorageUtils.getWorkingDir();
        // Registered StatFs numbers give the target folder room, so any free-space check before
        // copying passes.
        ShadowStatFs.registerStats(work, 100000, 100000, 100000);

        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(Intent.ACTION_MAIN);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UpdateAndroid11$CopyDirActivity.class)
                .putExtra("launchMainActivityIntent", main);
        Robolectric.buildActivity(UpdateAndroid11$CopyDirActivity.class, start).setup();

        AlertDialog done = null;
        // The copy runs in the background, so the loop polls up to 100 times with 100 ms sleeps.
        // It stops only at a showing AlertDialog that is not the progress dialog, which is
        // excluded so that progress alone cannot end the wait.
        for (int i = 0; i < 100 && done == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof AlertDialog && !(latest instanceof app.ui.ProgressDialog) && latest.isShowing()) {
                done = (AlertDialog) latest;
            } else {
                Thread.sleep(100);
            }
        }
        assertTrue(new File(work, "saved/fax.tif").exists());
        // The copy leaves the legacy path itself absent; its content stays under the _OLD path.
        assertFalse(legacy.exists());
        assertTrue(new File(legacy.getPath() + "_OLD", "saved/fax.tif").exists());

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advances the main looper's clock by 600 ms, so work delayed after the click has run
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means only an explicit false extra passes.
        assertFalse(next.getBooleanExtra("showSplash", true));
    }
}
