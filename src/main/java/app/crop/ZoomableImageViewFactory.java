/*
 * Gives editor pages a drawing-board child, and lets the editor's start page skip the background
 * load when the editor holds a saved view state.
 */
package app.crop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;
import com.google.android.gms.internal.measurement.f1_2;

import app.crop2.DrawingBoardView;
import app.setup.phone.GestureRouter;

/**
 * 表示专用PageView，其子ImageView支持双指缩放和拖拽
 */
public class ZoomableImageViewFactory extends PageView {

    public final ImageEditor editor ;

    /**
     * 构造此类，必须传入一个Context对象以及页编号
     *
     * @param parent  所属的ImageEditor
     * @param context Context对象
     * @param pageNo  页编号
     */
    public ZoomableImageViewFactory(final ImageEditor parent,final Context context, final int pageNo) {
        super(parent,context, pageNo);
        editor=parent ;
    }

    /**
     * 创建子ImageView，我们用DrawingBoardView支持双指缩放和拖拽
     *
     * @return 子ImageView
     */
    public View createImageView() {
        // This runs from the ImageViewContainer constructor before editor is assigned, so it uses
        // getContext() and no field of this class.
        final Context context = getContext();
        DrawingBoardView view = new DrawingBoardView(context);
        view.pinching = false;
        // LAYER_TYPE_HARDWARE
        view.setLayerType(2, null);
        view.setDoubleTapZoomScale(10.0F);
        f1_2 touchHelper = new f1_2(1, false);
        touchHelper.u = null;
        view.touchState = touchHelper;
        // Taps and flings go through a GestureRouter, while the view itself is the listener for
        // scale gestures.
        view.gestureDetector2 = new GestureDetector(context, new GestureRouter(view, 1));
        view.scaleDetector2 = new ScaleGestureDetector(context, view);
        view.paint3 = new Paint();
        view.paint3.setColor(Color.BLACK);
        view.paint3.setTextSize(100);
        return view;
    }

    @Override
    public void startLoading() {
        // 若有为此页保存的显示状态, 直接恢复它
        if (editor.viewInfo != null && pageNo == editor.startPage) {
            getImageView().setImageBitmap(owner.loadBitmap(pageNo));
            getImageView().setImageViewInfo(editor.viewInfo);
            editor.viewInfo = null;
        } else {
            super.startLoading();
        }
    }
} // ZoomableImageViewFactory
