/*
 * Layout listener that runs on every global layout. It marks an ImageViewer as tall when the
 * anchor view's height exceeds 1.5 times its width, and shows the viewer's ad only in that case
 * and only when ads are enabled.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ellelio.mobilefax.ImageViewer.ImageViewer;

public final class OrientationListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageViewer viewer;
    public final View anchorView;

    public OrientationListener(ImageViewer imageViewer, View view) {
        this.viewer = imageViewer;
        this.anchorView = view;
    }

    @Override
    public final void onGlobalLayout() {
        ImageViewer imageViewer = this.viewer;
        View view = this.anchorView;
        // a layout clearly taller than wide
        boolean tall = view.getWidth() * 1.5 < view.getHeight();
        imageViewer.tallLayout = tall;
        if (tall && imageViewer.adEnabled) {
            imageViewer.setAdVisible(true);
        } else {
            imageViewer.setAdVisible(false);
        }
    }
}
