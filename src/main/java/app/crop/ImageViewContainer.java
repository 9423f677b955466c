/*
 * A FrameLayout that fills its parent with one child view built by the subclass, loads that
 * child's Bitmap on a background BitmapLoaderThread, and stores the child's saved state inside its
 * own. The loader hands the Bitmap back through handler, which belongs to the thread that built
 * the container, so setImageBitmap runs there. Save and restore use a Bundle with the keys
 * superSaveState and childImageView, and reach the child's state methods by reflection.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 图像控件的容器: 在后台线程读取Bitmap, 并把状态的保存/恢复转交给容器内的图像控件
 * 
 * <p> 可利用"ImageViewContainer container = new ImageViewContainer(context){...}"创建ImageViewContainer子类
 * ，其中的方法createImageView()用来创建容器内的Image控件
 */
public abstract class ImageViewContainer extends FrameLayout {

    public final Context context ;
    public final View imageView2 ; // 容器内的Image控件
    /**
     * Holds the most recent loader; each startLoading call replaces it with a new thread.
     */
    public BitmapLoaderThread loadThread = null ;
    /** A Handler to post the updater runnable to the right thread. */
    public final Handler handler = new Handler() ;

    /**
     * *********************************************************
     * 构造此类，必须传入一个Context对象
     * 
     * @param context Context对象
     * *********************************************************
     */
    public ImageViewContainer(final Context context) {
        super(context); 
        this.context = context ;
        
        final ViewGroup.LayoutParams lp = 
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) ;
        setLayoutParams(lp) ;
        // createImageView runs inside this constructor, before any subclass constructor body, so
        // an override cannot rely on fields the subclass sets there.
        imageView2 = createImageView() ;
        addView(imageView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) ;
    } // ImageViewContainer()

    /**
     * 在后台线程读取Bitmap, 并且设置到图像控件
     */
    public void startLoading() {
        // BitmapLoaderThread casts this container to PageView, so loading works only for PageView
        // subclasses. Minimum priority lets the decoding yield to the UI thread.
        loadThread = new BitmapLoaderThread(this) ;
        loadThread.setPriority(Thread.MIN_PRIORITY) ;
        loadThread.start() ;
    } // startLoading

    /**
     * 返回此ImageViewContainer内的图像类控件
     * @return
     */
    public View getChildImageView() { return imageView2 ; }

    /**
     *
     * *********************************************************
     * 创建此ImageViewContainer内的图像类控件
     *
     * @return 图像类控件
     * *********************************************************
     */
    public abstract View createImageView() ;

    /**
     *
     * *********************************************************
     * 返回此ImageViewContainer内的图像类控件所显示的Bitmap对象
     *
     * @return Bitmap对象
     * *********************************************************
     */
    public abstract Bitmap getImageBitmap() ;

    /**
     *
     * *********************************************************
     * 为此ImageViewContainer内的图像类控件设置Bitmap对象
     *
     * @param aBitmap Bitmap对象
     * *********************************************************
     */
    public abstract void setImageBitmap(Bitmap aBitmap) ;

    @Override
    public final void onRestoreInstanceState(final Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state ;
            // A Bundle comes from onSaveInstanceState below; any other state object goes to the
            // superclass unchanged.
            super.onRestoreInstanceState(bundle.getParcelable("superSaveState")) ;

            // 恢复状态到图像显示控件
            final Parcelable state2 = bundle.getParcelable("childImageView") ;
            try {
                // getMethod finds only public methods. If the child's onRestoreInstanceState is
                // not public, or the call fails, the error is dropped and the child keeps its
                // current state.
                final Method m = imageView2.getClass().getMethod("onRestoreInstanceState", Parcelable.class) ;
                m.invoke(imageView2, state2) ;
            } catch (final NoSuchMethodException e) {
            } catch (final InvocationTargetException e) {
            } catch (final IllegalAccessException e) {
            } catch (final IllegalArgumentException e) {
            }
        } else {
            super.onRestoreInstanceState(state) ;
        }
    } // onRestoreInstanceState

    @Override
    public final Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle() ;
        bundle.putParcelable("superSaveState", super.onSaveInstanceState()) ;

        // 保存状态从图像显示控件
        Parcelable parcelable = null ;
        try {
            final Method m = imageView2.getClass().getMethod("onSaveInstanceState") ;
            // If the lookup or call fails, the Bundle stores null under childImageView, and a
            // later restore passes that null to the child.
            parcelable = (Parcelable) m.invoke(imageView2) ;
        } catch (final NoSuchMethodException e) {
        } catch (final IllegalAccessException e) {
        } catch (final InvocationTargetException e) {
        } catch (final IllegalArgumentException e) {
        }
        bundle.putParcelable("childImageView", parcelable) ;

        return bundle ;
    } // onSaveInstanceState

}
