/*
 * Process-wide ad state. A lazily created singleton holds the parsed contents list (folders,
 * titles, URL, pending entry) and a busy flag that ContentsDownloadThread sets while it rewrites
 * them. checkForUpdate asks the server for a version number and starts that thread when the number
 * differs from the stored adVersion. Readers take the cache lock and get null while busy.
 * currentIndex, advanced by nextAd, picks which folder and title count as current.
 */
package app.ads;

import app.content.ContentsList;
import app.net.HttpClient;
import app.remote.FaxApi;
import app.secrets.CipherString;
import app.storage.StorageUtils;
import app.util3.AppUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AdManager {
    public static AdManager instance;
    /**
     * Index into the folders and titles lists. -1 means none is selected yet, and readers treat
     * any out-of-range value as none.
     */
    public static int currentIndex;
    public static final CipherString prodKey;
    public static final CipherString testKey;
    public ContentsList cache;
    public AtomicBoolean busy;

    static {
        currentIndex = -1;
        prodKey = AdConfigKeys.secondaryKey;
        testKey = AdConfigKeys.primaryKey;
    }

    /**
     * Returns the ad directory plus the current folder name only when that path exists, e.g. index
     * 1 of [a, b] gives "<adDir>b". Returns null while busy or when the index has no entry.
     */
    public static String getCurrentAdPath() {
        AdManager adManager = AdManager.getInstance();
        boolean bl = adManager.busy.get();
        String string3 = null;
        if (!bl) {
            ContentsList cache = adManager.cache;
            // The static index is copied before locking, so one call works with a single value
            // even if nextAd runs meanwhile.
            int index = currentIndex;
            String name;
            synchronized (cache) {
                name = null;
                if (index >= 0) {
                    ArrayList folders = cache.folders;
                    if (folders != null && index < folders.size()) {
                        name = (String)cache.folders.get(index);
                    }
                }
            }
            if (name != null) {
                String string2 = AdManager.getAdDir() + name;
                if (AppUtils.fileExists(string2)) {
                    string3 = string2;
                }
            }
        }
        return string3;
    }

    /**
     * Unlike getCurrentAdPath, this ignores the busy flag and the file system.
     */
    public static String getCurrentAdName() {
        ContentsList cache = AdManager.getInstance().cache;
        int index = currentIndex;
        synchronized (cache) {
            if (index >= 0) {
                ArrayList titles = cache.titles;
                if (titles != null && index < titles.size()) {
                    return (String)cache.titles.get(index);
                }
            }
            return null;
        }
    }

    /**
     * Fetches "<baseUrl><name>.zip" into download.zip in the ad directory with a 15000 timeout,
     * unpacks it and deletes the archive. An I/O error ends the method and is printed.
     */
    public static void downloadAd(String name) {
        String url = AdManager.getBaseUrl() + name + ".zip";
        String zipPath = AdManager.getAdDir() + "download.zip";
        try {
            // A name that resolves outside the ad directory, such as "../x", returns before
            // anything is downloaded.
            if (!AdManager.isInAdDir(new File(AdManager.getAdDir(), name))) {
                return;
            }
            HttpClient.downloadFile(url, zipPath, null, 15000);
            if (zipPath != null) {
                String prefix = name + "/";
                boolean bl = false;
                // an archive that holds the ad folder itself is unzipped in place
                try (ZipFile zipFile = new ZipFile(zipPath)) {
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        if (!entries.nextElement().getName().equals(prefix)) continue;
                        bl = true;
                        break;
                    }
                }
                catch (IOException iOException) {
                    // unreadable archive: unzipped into its own folder below
                }
                if (bl) {
                    AppUtils.unzipFile(zipPath, null);
                } else {
                    // An archive without the top folder entry is unpacked into a new
                    // "<adDir><name>" folder, e.g. "logo.png" lands in "<adDir><name>/logo.png".
                    File dir = new File(AdManager.getAdDir(), name);
                    dir.mkdirs();
                    AppUtils.unzipFile(zipPath, dir.getPath());
                }
            }
            AppUtils.deletePath(zipPath);
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
    }

    private static boolean isInAdDir(File file) throws IOException {
        // The trailing separator keeps a sibling like "Ad2" from matching the prefix of "Ad". An
        // empty name resolves to the ad directory itself, which lacks the separator and is
        // rejected.
        String base = new File(AdManager.getAdDir()).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    public static AdManager getInstance() {
        // The singleton is created on first use with an empty contents list and a cleared busy
        // flag.
        if (instance == null) {
            AdManager adManager = new AdManager();
            ContentsList contentsList = new ContentsList(6, false);
            contentsList.pending = null;
            contentsList.url = null;
            contentsList.folders = null;
            contentsList.titles = null;
            adManager.cache = contentsList;
            adManager.busy = new AtomicBoolean(false);
            instance = adManager;
        }
        return instance;
    }

    public static String getBaseUrl() {
        // a "testmode" file in the ad folder switches to the test address
        if (AppUtils.fileExists(AdManager.getAdDir() + "testmode")) {
            return testKey.decrypt();
        }
        // Otherwise the address is the decrypted server URL followed by the decrypted production
        // key.
        return FaxApi.serverUrl.decrypt() + prodKey.decrypt();
    }

    /**
     * Checks the server for a new ad version on a background thread.
     */
    public static void requestUpdate() {
        new Thread(AdManager::checkForUpdate).start();
    }

    /**
     * Wraps around the folder count. With 3 folders the index goes 0, 1, 2, 0, and from -1 the
     * first call gives 0. With no list it resets to 0.
     */
    public static void nextAd() {
        ContentsList cache = AdManager.getInstance().cache;
        int n;
        synchronized (cache) {
            n = cache.folders == null ? 0 : cache.folders.size();
        }
        if (n > 0) {
            currentIndex = (currentIndex + 1) % n;
            return;
        }
        currentIndex = 0;
    }

    public static String getAdDir() {
        return StorageUtils.getWorkingDir() + "/Ad/";
    }

    /**
     * Reads "<baseUrl>version" with a 3000 timeout. A failed request or a non-numeric reply
     * becomes -1, which never starts a download.
     */
    public static void checkForUpdate() {
        AdManager adManager = AdManager.getInstance();
        String string2 = "-1";
        try {
            HttpURLConnection httpURLConnection = HttpClient.openConnection(AdManager.getBaseUrl() + "version", 3000);
            try {
                string2 = HttpClient.readResponse(httpURLConnection);
            }
            finally {
                httpURLConnection.disconnect();
            }
        }
        catch (IOException iOException) {
            string2 = "-1";
        }
        int n;
        try {
            n = Integer.parseInt(string2);
        }
        catch (NumberFormatException numberFormatException) {
            n = -1;
        }
        // The -1 default for adVersion means any non-negative server version triggers the first
        // sync, and a reply equal to the stored version is ignored.
        if (n >= 0 && n != AppUtils.getIntPref("adVersion", -1)) {
            new ContentsDownloadThread(adManager, n).start();
        }
    }
}
