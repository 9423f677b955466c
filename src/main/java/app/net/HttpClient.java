package app.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util3.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The app's HTTP helper. A text that is not a URL fails with an IOException, as any network
 * failure does.
 */
public final class HttpClient {
    /** Held by the send task while it talks to the server, and by downloads of attachments. */
    public static final ReentrantLock lock = new ReentrantLock();

    public static HttpURLConnection openConnection(String url, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        return connection;
    }

    /**
     * The whole body as UTF-8 text. A status other than 2xx is an IOException.
     */
    public static String readResponse(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        }
    }

    /**
     * GET of a JSON object, 15 s timeout.
     */
    public static JSONObject getJson(String url) throws IOException, JSONException {
        HttpURLConnection connection = openConnection(url, 15000);
        try {
            return new JSONObject(readResponse(connection));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Saves the body to path; accept, when given, is sent as the Accept header. A failed transfer
     * leaves no partial file.
     */
    public static void downloadFile(String url, String path, String accept, int timeoutMs) throws IOException {
        HttpURLConnection connection = openConnection(url, timeoutMs);
        try {
            if (accept != null) {
                connection.setRequestProperty("Accept", accept);
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            File file = new File(path);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            } catch (IOException e) {
                file.delete();
                throw e;
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Null when the download fails or the body is not an image. The transfer runs on a thread of
     * its own, since the deep link handler waits for it on the main thread.
     */
    public static Bitmap downloadBitmap(String url) {
        FutureTask<Bitmap> download = new FutureTask<>(() -> {
            HttpURLConnection connection = openConnection(url, 15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        });
        new Thread(download).start();
        try {
            return download.get();
        } catch (ExecutionException | InterruptedException e) {
            return null;
        }
    }

    /**
     * True when there is a host and the device has a connected network. The host is not contacted,
     * since the web views ask on the main thread.
     */
    public static boolean isHostReachable(String host, int timeoutMs) {
        return host != null && UiUtils.isAvailable();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16384];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }
}
