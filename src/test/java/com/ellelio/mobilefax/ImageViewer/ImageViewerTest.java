/*
 * Checks that ImageViewer.openFile starts the viewer activity that matches each kind of file and
 * passes the caller's extras into it, and that the opened image viewer keeps its Share and Edit
 * buttons clear of the title bar. The write helper puts a few leading bytes into a temporary file,
 * and open hands that file to openFile and returns the intent Robolectric recorded as started.
 * Native graphics mode lets the tests encode real bitmaps and lay out real views.
 */
package com.ellelio.mobilefax.ImageViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.ellelio.mobilefax.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A list's file opens in the viewer of its kind, with the list's extras. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest {
    /**
     * A new empty folder is created for each test and deleted after it, so file names can repeat
     * across tests but not within one.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only the given bytes are written, which gives each test file the leading bytes of its kind.
     */
    private File write(String name, byte[] head) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(head);
        }
        return file;
    }

    /**
     * The two extras are there so the tests can check that they arrive on the started intent;
     * NEW_TASK is needed because the start comes from the application context rather than an
     * activity.
     */
    private Intent open(File file) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("orgFileName", "fax");
        extras.putBoolean("share", true);
        assertTrue(ImageViewer.openFile(app, file.getPath(), extras, Intent.FLAG_ACTIVITY_NEW_TASK, true));
        // Each call takes one intent off Robolectric's queue of started activities, so successive
        // calls see their own intents in order.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachKindOpensItsViewer() throws Exception {
        // A real 4 by 4 JPEG, encoded through native graphics, so the image viewer is given a file
        // it can decode.
        File jpeg = folder.newFile("page.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertEquals(ImageViewer.class.getName(), open(jpeg).getComponent().getClassName());
        Intent tiff = open(write("fax.tif", new byte[]{'I', 'I', 42, 0, 8, 0, 0, 0}));
        assertEquals(TiffViewer.class.getName(), tiff.getComponent().getClassName());
        Intent pdf = open(write("doc.pdf", "%PDF-1.4\n".getBytes()));
        assertEquals(PdfViewer.class.getName(), pdf.getComponent().getClassName());
        assertEquals("fax", pdf.getStringExtra("orgFileName"));
        assertTrue(pdf.getBooleanExtra("share", false));
        Application app = RuntimeEnvironment.getApplication();
        // A kind that is not handled makes openFile return false, even with null extras and no
        // flags.
        assertFalse(ImageViewer.openFile(app, write("notes.xyz", new byte[]{1}).getPath(), null, 0, false));
    }

    /**
     * Window coordinates of the view: a view at (10, 20) that is 100 by 40 gives Rect(10, 20, 110,
     * 60).
     */
    private static Rect at(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }

    /** The viewer's title bar leaves the Share and Edit buttons free to see and tap. */
    @Test
    public void titleBarLeavesTheButtonsFree() throws Exception {
        File jpeg = folder.newFile("page.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putBoolean("share", true);
        extras.putBoolean("edit", true);
        assertTrue(ImageViewer.openFile(app, jpeg.getPath(), extras, Intent.FLAG_ACTIVITY_NEW_TASK, true));
        // setup runs create, start, resume and visible, so the views are laid out before their
        // positions are read.
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The parent of the title text is taken as the whole title bar.
        Rect title = at((View) viewer.findViewById(R.id.titleTextView).getParent());
        // Rect.intersects needs a shared area, so a button whose edge touches the bar's edge still
        // passes.
        assertFalse(Rect.intersects(title, at(viewer.findViewById(R.id.button_share))));
        assertFalse(Rect.intersects(title, at(viewer.findViewById(R.id.button_edit))));
    }
}
