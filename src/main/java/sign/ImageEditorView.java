/*
 * Item view factory for one page of an ImageEditor. The base factory's view, cast to
 * ZoomImageView, is set to FitMode.FILL_VIEW. Loading sets the page's bitmap directly from
 * owner.loadBitmap(pageNo) within the call.
 */
package sign;

import android.content.Context;
import android.view.View;

import app.crop.ZoomableImageViewFactory;
import app.crop2.FitMode;
import app.crop2.ZoomImageView;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;

/* The item view factory for the image. */
public final class ImageEditorView extends ZoomableImageViewFactory {

    public ImageEditorView(ImageEditor imageEditor, Context context, int position) {
        super(imageEditor, context, position);
    }

    @Override
    public final View createImageView() {
        ZoomImageView zoomImageView = (ZoomImageView) super.createImageView();
        zoomImageView.setFitScaleType(FitMode.FILL_VIEW);
        return zoomImageView;
    }

    @Override
    public final void startLoading() {
        setImageBitmap(owner.loadBitmap(pageNo));
    }
}
