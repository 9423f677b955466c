package app.cache;

import java.io.File;
import java.util.Locale;

import app.storage.StorageUtils;

public final class CacheFiles {
    /**
     * The JPEG of one rendered page of a document in the cache dir. The name holds the path's hash
     * and the file's modification time, so a changed file gets new pages. The cache dir is made
     * when missing.
     */
    public static File getCacheFile(String path, int page) {
        String name = String.format(Locale.US, "%08x_%d_%d.jpg", path.hashCode(), new File(path).lastModified(), page);
        File dir = StorageUtils.getCacheDir();
        dir.mkdirs();
        return new File(dir, name);
    }
}
