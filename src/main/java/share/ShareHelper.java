package share;

import android.content.Context;

import com.ellelio.mobilefax.ImageViewer.ImageViewer;

import java.util.ArrayList;

public final class ShareHelper {
    /** Shares one file through the share chooser, as ImageViewer.shareFiles does for several. */
    public static void share(Context context, String path, String name, String text) {
        if (path == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        ImageViewer.shareFiles(context, paths);
    }
}
