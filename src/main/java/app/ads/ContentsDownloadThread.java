/*
 * Background job that syncs the local ad folders with the server's contents list for one version.
 * It runs only if it can set AdManager's busy flag. It fetches contents.list and parses it into
 * the shared cache, deletes folders the list no longer names, and downloads missing entries and
 * the pending one. It then records the version and the list's hash and saves the list text. Cache
 * readers return null until the flag is cleared at the end.
 */
package app.ads;

import app.content.ContentsList;
import app.net.HttpClient;
import app.util3.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Objects;

public final class ContentsDownloadThread
extends Thread {
    public final AdManager manager;
    public final int version;

    public ContentsDownloadThread(AdManager adManager, int n) {
        this.manager = adManager;
        this.version = n;
    }

    @Override
    public final void run() {
        AdManager adManager = this.manager;
        int n = this.version;
        // compareAndSet lets only one sync run at a time; a second thread started meanwhile exits
        // at once.
        if (!adManager.busy.compareAndSet(false, true)) {
            return;
        }
        try {
            HttpURLConnection connection = HttpClient.openConnection(AdManager.getBaseUrl() + "contents.list", 15000);
            String contents;
            try {
                contents = HttpClient.readResponse(connection);
            }
            finally {
                connection.disconnect();
            }
            adManager.cache.parse(contents);
            File adDir = new File(AdManager.getAdDir());
            if (adDir.exists()) {
                // A plain file at the ad path is replaced by a directory so that folders can be
                // written under it.
                if (!adDir.isDirectory()) {
                    adDir.delete();
                    adDir.mkdirs();
                }
            } else {
                adDir.mkdirs();
            }
            File[] files = adDir.listFiles();
            if (files != null) {
                // remove ad folders no longer listed
                for (File file : files) {
                    if (!file.isDirectory()) continue;
                    ContentsList cache = adManager.cache;
                    String name = file.getName();
                    boolean contains;
                    synchronized (cache) {
                        contains = cache.folders.contains(name);
                    }
                    if (contains) continue;
                    AppUtils.deleteRecursive(file);
                }
            }
            for (String entry : (ArrayList<String>)adManager.cache.getEntries()) {
                // An entry whose folder already exists is kept as it is, so changed content under
                // the same name is not fetched again.
                if (AppUtils.fileExists(AdManager.getAdDir() + entry)) continue;
                AdManager.downloadAd(entry);
            }
            String string = adManager.cache.pending;
            if (string != null) {
                AdManager.downloadAd(string);
            }
            // An I/O error while fetching the list skips these writes, so the next version check
            // tries again.
            AppUtils.putIntPref("adVersion", n);
            AppUtils.putIntPref("adContentsListHash", contents.hashCode());
            String listPath = AdManager.getAdDir() + "contents.list";
            try (FileOutputStream stream = new FileOutputStream(listPath)) {
                stream.write(contents.getBytes());
            }
            catch (IOException iOException) {
                // the saved copy is optional
            }
            Objects.toString(adManager.cache.getEntries());
        }
        catch (IOException iOException3) {
            iOException3.printStackTrace();
        }
        adManager.busy.set(false);
    }
}
