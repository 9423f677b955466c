/*
 * Receives the path produced by SaveCropTask and acts according to kind: kind 0 finishes the
 * viewer with that path, and any other kind prints it under the viewer's original file name. The
 * path is null when loading the full-size image failed.
 */
package app.crop;

import com.ellelio.mobilefax.ImageViewer.CropImageViewer;

import print.PrintLauncher;

public final class PathCallback {
    
    public final int kind;

    public final CropImageViewer viewer;
    
    public PathCallback(final CropImageViewer viewer, final int kind) {        
        this.kind = kind;
        this.viewer = viewer;
    }
    
    public final void onPathChosen(final String path) {
                
        switch (kind) {

        case 0: CropImageViewer.finishWithFilePath(viewer, path); break;

        default: PrintLauncher.print(viewer, path, viewer.originalFileName, null);
        }
    }
}
