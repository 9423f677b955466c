package share;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import app.storage.StorageUtils;
import app.util3.AppUtils;

import com.ellelio.mobilefax.ImageViewer.ImageViewer;

import java.io.File;
import java.util.ArrayList;

public final class ShareHelper {
    /**
     * Shares one file through the share chooser, as ImageViewer.shareFiles does for several. With a
     * name the file goes out under it (a copy in the temporary folder), with a text the text goes
     * with it.
     */
    public static void share(Context context, String path, String name, String text) {
        if (path == null) {
            return;
        }
        if (!TextUtils.isEmpty(name) && !name.equals(AppUtils.getFileName(path))) {
            File named = new File(StorageUtils.getTempDir(), name);
            named.getParentFile().mkdirs();
            if (AppUtils.copyFile(new File(path), named)) {
                path = named.getPath();
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        ImageViewer.shareFiles(text == null ? context : new ContextWrapper(context) {
            @Override
            public void startActivity(Intent chooser) {
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).putExtra(Intent.EXTRA_TEXT, text);
                super.startActivity(chooser);
            }
        }, paths);
    }
}
