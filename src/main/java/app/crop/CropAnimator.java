/*
 * Animates a change of crop box. start() snapshots the viewer's current crop and needs target to
 * be set before it is called. Each applyProgress step interpolates the corners held in the
 * inherited currentCorners, along with the width and height, then crops a half-size copy of the
 * source bitmap and shows the result. finish() shows the full-resolution crop of target, and the
 * overlay is held at the target corners throughout.
 */
package app.crop;

import android.graphics.Bitmap;

import com.ellelio.mobilefax.ImageViewer.CropImageViewer;

import app.crop2.CropOverlayView;
import app.graphics.CornerDetector;
import ui.animation.CornerAnimator;

/**
 * Specialization of CornerAnimator that behaves like one when tilting the crop rectangle,
 * but also smoothly animates aspect ratio changes.
 *
 */
public final class CropAnimator extends CornerAnimator {

    public final CropImageViewer viewer;    

    public CropBox start;
    public CropBox target;    
    
    public CropBox current;
    public float deltaWidth;
    public float deltaHeight;        
    
    public Bitmap scaledBitmap;      
    /**
     * targetCorners2 holds the overlay's corners in source coordinates, and endCorners holds the
     * same corners halved for use while the half-size bitmap is shown.
     */
    public float[] endCorners;
    public float[] targetCorners2;


    public CropAnimator(final CropImageViewer viewer, final CropOverlayView cropView) {
        super(cropView);
        this.viewer = viewer;
    }
    
    @Override
    public final void finish() {
        super.finish();

        final CropBox i = target;
        viewer.showCropResult(viewer.cropSourceBitmap(i.corners, i.width, i.height), i.corners, false);
        viewer.cropView.setCorners(viewer.mapCropPoints(targetCorners2));
    }
    
    public static void scaleHalf(final float[] corners) {
        for (int i = 0; i < corners.length; i++) {
            corners[i] *= 0.5f;
        }
    }        

    @Override
    public final void start() {
        start = new CropBox(viewer.currentCrop);
        current = new CropBox(start);
        
        // Map the overlay corners to source coordinates
        targetCorners2 = CropImageViewer.mapToSourcePoints(viewer.cropView.getCorners(), viewer.currentCrop);
        
        // These deltas drive a linear interpolation in applyProgress: a width of 1000 moving to a
        // target of 1400 gives deltaWidth 400, so progress 0.5 yields 1200.
        deltaWidth = target.width - start.width;
        deltaHeight = target.height - start.height;
        scaledBitmap = CornerDetector.scaleBitmap(viewer.sourceBitmap, 0.5f, false);
        scaleHalf(current.corners);
        current.width *= 0.5f;
        current.height *= 0.5f;
        
        endCorners = targetCorners2.clone();
        scaleHalf(endCorners);

        setStartCorners(viewer.currentCrop.corners);
    }

    @Override
    public final void applyProgress(float val) {
        super.applyProgress(val);
        
        current.corners = currentCorners;
        current.width = deltaWidth * val + start.width;
        current.height = deltaHeight * val + start.height;
        // scaleHalf works in place on the array that currentCorners also references, bringing the
        // corners down to the scale of scaledBitmap.
        scaleHalf(current.corners);

        viewer.showCropResult(CropImageViewer.cropBitmap(scaledBitmap, current.corners, current.width, current.height, false), current.corners, false);
        viewer.cropView.setCorners(viewer.mapCropPoints(endCorners));
    }
  
}
