package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.ImageViewer.ImageViewer;

import app.crop.FaxCoverBridge;
import app.fax.SentFaxFragment;
import app.fax2.FaxSendFragment;
import app.request.DispatchTask;
import app.storage.StorageUtils;
import app.ui.ProgressOverlay;
import app.ui.ReorderHolder;
import app.util3.AppUtils;

/**
 * The app's small UI-thread steps, one class with a kind each:
 * 22 imports a picked Uri into the saved list (copied on a thread, reported as result 0),
 * 23 shows the scan-mode hint at a radio button, 24 shows a page image in the send screen's
 * preview (and its page strip once pages are attached), 25 runs a script in the cover page,
 * 26 shows the viewer's decoded image.
 */
public final class Jm implements Runnable {
    public final int kind;
    public final Object s;
    public final Object t;

    public Jm(int kind, Object s, Object t, boolean unused) {
        this.kind = kind;
        this.s = s;
        this.t = t;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                Uri uri = (Uri) t;
                String path = StorageUtils.createTempPath(AppUtils.getUriExtension(uri));
                UriCopyRequest request = new UriCopyRequest(0, s, new Object[]{uri, path});
                new Thread(new DispatchTask(request, 15)).start();
                return;
            }
            case 23: {
                FaxSendFragment fragment = (FaxSendFragment) s;
                View view = (View) t;
                CharSequence text = view.getContentDescription();
                if (TextUtils.isEmpty(text) && view instanceof TextView) {
                    text = ((TextView) view).getText();
                }
                if (fragment.progressDialog != null && !TextUtils.isEmpty(text)) {
                    fragment.progressDialog.show(text, view, null, 3000L);
                }
                return;
            }
            case 24: {
                FaxSendFragment fragment = (FaxSendFragment) s;
                View root = fragment.Y;
                if (root != null) {
                    ((ImageView) root.findViewById(R.id.previewImage)).setImageBitmap((Bitmap) t);
                    // Once pages are attached, the page strip comes out and the preview narrows.
                    ReorderHolder strip = fragment.attachListView;
                    if (strip.getVisibility() != View.VISIBLE && fragment.getAttachmentCount() > 0) {
                        strip.setVisibility(View.VISIBLE);
                        fragment.animateSlide(-strip.getListView().getWidth());
                        fragment.showHelpTip();
                    }
                }
                return;
            }
            case 25: {
                ((FaxCoverBridge) s).owner.loadUrl((String) t);
                return;
            }
            default: {
                ImageViewer viewer = (ImageViewer) s;
                viewer.setBitmap((Bitmap) t);
                ProgressOverlay.hideOverlay(viewer);
            }
        }
    }
}
