/*
 * AsyncTask that downloads the server file of one fax record to local storage and then opens it.
 * onPreExecute shows a progress dialog and records the start time. doInBackground looks up the
 * record, downloads the file, sends a second request built from deleteUrl after a successful
 * download, and pads the run to at least timeoutMs. onPostExecute writes the local path into the
 * record, reloads and opens the file, or shows a download error.
 */
package app.fax;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import com.ellelio.mobilefax.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import app.ads.PopupAdDialog;
import app.fax2.FaxSettings;
import app.net.HttpClient;
import app.remote.FaxApi;
import app.remote.ServerUrls;
import app.secrets.CipherString;
import app.storage.StorageUtils;
import app.ui.ProgressDialog;
import app.util3.AppUtils;
import app.util3.UiUtils;

public final class FaxImageDownloadTask extends AsyncTask<Long, Integer, String> {
    public final FaxListFragment fragment;
    public long itemId;
    /**
     * Minimum visible duration in milliseconds: the progress animation runs over it, and
     * doInBackground sleeps for any part the work did not use.
     */
    public final long timeoutMs;
    public ProgressDialog progressDialog;
    public long startTime;

    public FaxImageDownloadTask(FaxListFragment fragment) {
        this.fragment = fragment;
        this.timeoutMs = 3000;
    }

    @Override
    public String doInBackground(Long... ids) {
        String outputPath = null;
        String localPath;

        // Only the first id passed to execute is used.
        this.itemId = ids[0];
        FaxListFragment fragment = this.fragment;
        Cursor fileCursor = fragment.adapter2.queryById(this.itemId);
        int columnIndex;
        long serverIdx = 0;
        // serverIdx stays 0 when the cursor or its server_idx column is missing.
        if (fileCursor != null && (columnIndex = fileCursor.getColumnIndex("server_idx")) >= 0) {
            serverIdx = fileCursor.getLong(columnIndex);
        }
        String displayFileName = FaxListAdapter.getStringColumn(fileCursor, "server_file");
        // Without a server_file value nothing is downloaded and the result stays null, which leads
        // to the error dialog.
        if (displayFileName != null) {
            String outputDir = AppUtils.getExtension(displayFileName);
            String fileExtension = null;
            // Whatever extension AppUtils.getExtension returns is prefixed with a dot. With no
            // extension, null is passed to the file-name builder.
            if (outputDir != null) {
                fileExtension = ".".concat(outputDir);
            }
            // Records in folder 0 are saved under the inbox subdirectory of the working directory;
            // all others go to the working directory itself.
            if (FaxListAdapter.getIntColumn(fileCursor, "folder") == 0) {
                File baseDir = StorageUtils.getWorkingDir();
                localPath = AppUtils.createTimestampFileName(fileExtension, new File(baseDir, "inbox").getPath());
            } else {
                String downloadDir = StorageUtils.getWorkingDir().getPath();
                localPath = AppUtils.createTimestampFileName(fileExtension, downloadDir);
            }
            CipherString baseUrlCipher = FaxApi.serverUrl;
            String baseUrl = FaxApi.serverUrl.decrypt();
            String downloadPath = FaxApi.pageUrl.decrypt();
            String query = FaxApi.buildAuthQuery();
            String idPart = ServerUrls.partG.decrypt();
            // The download URL concatenates the decrypted server base, the page path, the auth
            // query, and the decrypted id prefix followed by serverIdx, in that order.
            StringBuilder sb = new StringBuilder();
            sb.append(idPart);
            sb.append(serverIdx);
            idPart = sb.toString();
            sb = new StringBuilder();
            sb.append(baseUrl);
            sb.append(downloadPath);
            sb.append(query);
            sb.append(idPart);
            String fileUrl = sb.toString();
            // A failed download leaves outputPath null, so no second request is made and
            // onPostExecute shows the error dialog.
            try {
                HttpClient.downloadFile(fileUrl, localPath, "image/*", 30000);
                outputPath = localPath;
            } catch (IOException e) {
            }
            // The second URL is built the same way but with deleteUrl as the path. Its Result
            // value is read, and failures here do not change the returned path.
            if (outputPath != null) {
                try {
                    String resultBase = FaxApi.serverUrl.decrypt();
                    String resultPath = FaxApi.deleteUrl.decrypt();
                    String resultQuery = FaxApi.buildAuthQuery();
                    String resultId = ServerUrls.partG.decrypt();
                    sb = new StringBuilder();
                    sb.append(resultId);
                    sb.append(serverIdx);
                    resultId = sb.toString();
                    sb = new StringBuilder();
                    sb.append(resultBase);
                    sb.append(resultPath);
                    sb.append(resultQuery);
                    sb.append(resultId);
                    String resultUrl = sb.toString();
                    HttpClient.getJson(resultUrl).getInt("Result");
                } catch (IOException | JSONException ex) {
                }
            }
        }
        if (fileCursor != null) {
            fileCursor.close();
        }
        // Example: with timeoutMs 3000 and 1200 ms passed since onPreExecute, the task sleeps 1800
        // ms, so the dialog stays up for the whole animation.
        long elapsed = System.currentTimeMillis() - this.startTime;
        long remaining = this.timeoutMs - elapsed;
        if (remaining > 0) {
            UiUtils.sleep(remaining);
        }
        return outputPath;
    }

    @Override
    public void onPostExecute(String filePath) {
        this.progressDialog.cancel();
        FaxListFragment fragment = this.fragment;
        // On success the path is stored in the record's filepath column before the reload. The
        // file is then opened at the adapter position found for the same id.
        if (filePath != null) {
            long itemId = this.itemId;
            ContentValues values = new ContentValues();
            values.put("filepath", filePath);
            fragment.sortOrder.updateRecord(itemId, values);
            fragment.scheduleReload();
            fragment.openFile(filePath, fragment.adapter2.getPositionById(this.itemId));
        } else {
            fragment.showErrorDialog(R.string.download_failed, R.string.download_failed_detail);
        }
    }

    @Override
    public void onPreExecute() {
        // The dialog class follows the useProgressDialog setting. PopupAdDialog is assigned to the
        // same field, so it is a ProgressDialog subtype.
        if (FaxSettings.getInstance().useProgressDialog) {
            this.progressDialog = new ProgressDialog(this.fragment.context);
        } else {
            this.progressDialog = new PopupAdDialog(this.fragment.context);
        }
        ProgressDialog dialog = this.progressDialog;
        CharSequence text = dialog.getContext().getText(R.string.processing);
        dialog.setMessage(text);
        this.progressDialog.show();
        // startTime is taken on the main thread just before doInBackground starts, so the padding
        // is measured from when the dialog appeared.
        this.startTime = System.currentTimeMillis();
        this.progressDialog.animateProgress(100.0F, this.timeoutMs);
    }
}
