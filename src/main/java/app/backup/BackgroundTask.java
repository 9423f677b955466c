/*
 * Runs one of several unrelated background jobs, chosen by an integer kind, using three untyped
 * slots whose meaning depends on that kind. Kind 0 writes the working-directory backup to a
 * user-chosen document, then restarts the app or shows a failure dialog. Kind 1 runs a callable
 * and forwards its task's completion, kind 2 starts emoji font loading, and kind 3 fills fields of
 * the fax cover page through a javascript: URL. Kind 4 processes an intent and completes a task,
 * and any other kind logs a personalization assignment unless the same choice is already recorded
 * for that key. Callers must pass objects of the types each branch casts to, or run throws
 * ClassCastException.
 */
package app.backup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import androidx.emoji2.text.q_2;

import com.ellelio.mobilefax.WorkingDir.BackupWorkingDirActivity;
import com.google.android.gms.internal.ads.lm;
import com.google.android.gms.internal.measurement.d4_2;

import app.analytics.AnalyticsLogger;
import app.analytics.AnalyticsLoggerImpl;
import app.callback.FinishCallback;
import app.crop.FaxCoverWebView;
import app.emoji.EmojiLoaderTask;
import app.fax2.FaxInfoListener;
import app.fragment.util.FragmentViewUtils;
import app.inject.ComponentProvider;
import app.loader.LoaderCallback;
import app.messaging.IntentProcessor;
import app.remoteconfig.ArmActivityLogger;
import app.remoteconfig.internal.ConfigSnapshot;
import app.storage.StorageUtils;
import app.tasklistener.CompletionForwarder;
import app.tasks.TaskResult;
import app.tasks.TaskSource;
import app.ui.ProgressDialog;
import app.util3.AppUtils;
import app.util3.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    public final int kind;
    /**
     * For kind 0 the slots hold the activity, the working-directory path and the destination Uri;
     * every other branch casts them to its own types.
     */
    public final Object target;
    public final Object data;
    public final Object extra;

    public BackgroundTask(Object target, Object data, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Kind 2: target is the loader, data the callback and extra the pool. Any failure, including a
     * missing font provider, reaches callback.onFailed and shuts the pool down, since no load will
     * then run on it.
     */
    private final void initEmojiCompat() {
        EmojiLoaderTask loader = (EmojiLoaderTask) target;
        LoaderCallback callback = (LoaderCallback) data;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) extra;
        loader.getClass();
        try {
            androidx.emoji2.text.g providerInfo = StorageUtils.createFontConfig(loader.context);
            if (providerInfo == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            q_2 metadataLoader = (q_2) providerInfo.b;
            synchronized (metadataLoader.d_2) {
                metadataLoader.f = threadPoolExecutor;
            }
            ((androidx.emoji2.text.j_2) providerInfo.b).a(new androidx.emoji2.text.l_2(callback, threadPoolExecutor));
        } catch (Throwable th) {
            callback.onFailed(th);
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void run() {
        int fileHandleCount;
        TaskResult result;
        switch (kind) {
            case 0:
                Uri uri = (Uri) extra;
                BackupWorkingDirActivity activity = (BackupWorkingDirActivity) target;
                String workDir = (String) data;
                boolean success = false;
                // A null path gives a progress maximum of 0; otherwise the maximum is the file
                // count, one step for each zipped entry.
                if (workDir == null) {
                    fileHandleCount = 0;
                } else {
                    activity.getClass();
                    fileHandleCount = AppUtils.countFiles(new File(workDir));
                }
                ProgressDialog progressDialog = activity.progressDialog;
                progressDialog.setMax(fileHandleCount);
                ProgressDialog progressDialog2 = activity.progressDialog;

                // showProgress left the format null; now that the maximum is known, the dialog
                // shows counts such as 3/40.
                progressDialog2.format = "%d/%d";
                progressDialog2.sendUpdate();
                // Owner is the activity and payload is the path; writeBackupZip does not read
                // kind, so the 0 selects nothing.
                DispatchTask dispatchTask = new DispatchTask(activity, 0, workDir);
                // the working directory is zipped straight into the chosen document
                try (ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(uri, "w");
                     FileOutputStream outs = new FileOutputStream(pfd.getFileDescriptor())) {
                    // An IOException while opening or writing leaves success false and leads to
                    // the failure dialog.
                    success = ((Boolean) dispatchTask.writeBackupZip(outs)).booleanValue();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (success) {
                    UiUtils.sleep(1000L);
                    ProgressDialog dialog = activity.progressDialog;
                    dialog.dismiss();
                    activity.restartApp();
                    return;
                }
                // This runs on the thread started by BackupPickerCallback, so the failure dialog
                // is built on the UI thread by UiTask mode 0.
                UiUtils.sleep(1000L);
                activity.progressDialog.dismiss();
                activity.runOnUiThread(new UiTask(activity, 0));
                return;
            case 1:
                // Kind 1: the callable must return a TaskResult, whose completion is handed to a
                // CompletionForwarder for source on executor; anything thrown by call, including a
                // ClassCastException for another result type, fails source instead.
                Callable callable = (Callable) target;
                Executor executor = (Executor) data;
                TaskSource source = (TaskSource) extra;
                try {
                    result = (TaskResult) callable.call();
                    result.addOnCompleteListener(executor, new CompletionForwarder(source, 2));
                } catch (Exception e) {
                    source.setException(e);
                }
                break;
            case 2:
                initEmojiCompat();
                break;
            case 3:
                FaxCoverWebView faxCoverWebView = (FaxCoverWebView) target;
                // Kind 3 assigns the data map first and coverData second, so a field id present in
                // both ends with the coverData value.
                HashMap<String, String> hashMap = faxCoverWebView.coverData;
                HashMap<String, String> hashMap2 = (HashMap<String, String>) data;
                String script = "javascript: (function() {var element;";
                if (hashMap2 != null) {
                    for (String fieldId : hashMap2.keySet()) {
                        String fieldValue = hashMap2.get(fieldId);
                        if (fieldValue != null) {
                            // Backslashes are doubled first so those added for quotes and line
                            // breaks are not doubled again; it's becomes it\'s and a line break
                            // becomes \n inside the single-quoted literal.
                            String escaped = fieldValue.replace("\\", "\\\\").replace("'", "\\'")
                                    .replace("\n", "\\n").replace("\r", "\\r");
                            // Each field adds a block that looks the element up by id and sets its
                            // value when the element has that property, otherwise its innerHTML.
                            String head = lm.j(FragmentViewUtils.concatFourStrings(script, "element = document.getElementById('", fieldId, "');"), "if('value' in element) {");
                            String middle = lm.j(lm.j(FragmentViewUtils.concatFourStrings(head, "    element.value ='", escaped, "';"), "}"), "else {");
                            script = lm.j(FragmentViewUtils.concatFourStrings(middle, "    element.innerHTML ='", escaped, "';"), "}");
                        }
                    }
                }
                if (hashMap != null) {
                    for (String fieldId : hashMap.keySet()) {
                        String fieldValue = hashMap.get(fieldId);
                        if (fieldValue != null) {
                            String escaped = fieldValue.replace("\\", "\\\\").replace("'", "\\'")
                                    .replace("\n", "\\n").replace("\r", "\\r");
                            String head = lm.j(FragmentViewUtils.concatFourStrings(script, "element = document.getElementById('", fieldId, "');"), "if('value' in element) {");
                            String middle = lm.j(lm.j(FragmentViewUtils.concatFourStrings(head, "    element.value ='", escaped, "';"), "}"), "else {");
                            script = lm.j(FragmentViewUtils.concatFourStrings(middle, "    element.innerHTML ='", escaped, "';"), "}");
                        }
                    }
                }
                // With both maps null or empty, the script still makes the finish call.
                String withFinish = lm.j(script, "FaxCoverView.finishJavaScript();");
                String url = lm.j(withFinish, "}) ();");
                FaxInfoListener faxInfoListener = (FaxInfoListener) extra;
                // The callback is set before loadUrl so it is in place when the script's finish
                // call runs; a null listener leaves onFinish as it was.
                if (faxInfoListener != null) {
                    FinishCallback callback = new FinishCallback(faxInfoListener, 1);
                    faxCoverWebView.jsInterface.onFinish = callback;
                }
                faxCoverWebView.loadUrl(url);
                break;
            case 4:
                // Kind 4: completion gets its null result in finally, so it completes even when
                // processIntent throws, and the exception still leaves run.
                Intent intent2 = (Intent) data;
                TaskSource completion = (TaskSource) extra;
                IntentProcessor processor = (IntentProcessor) target;
                processor.getClass();
                try {
                    processor.processIntent(intent2);
                } finally {
                    completion.setResult(null);
                }
                break;
            default:
                // Any other kind logs the personalization choice served for a key. It returns
                // quietly unless analytics is available, both JSON objects are non-empty and the
                // key's metadata has a non-empty choiceId; optString yields an empty string for a
                // missing name.
                ArmActivityLogger logger = (ArmActivityLogger) target;
                String key = (String) data;
                ConfigSnapshot snapshot = (ConfigSnapshot) extra;
                d4_2 state = logger.state;
                AnalyticsLogger analytics = (AnalyticsLogger) ((ComponentProvider) state.t).get();
                if (analytics != null) {
                    JSONObject metadata = snapshot.personalizationMetadata;
                    if (metadata.length() >= 1) {
                        JSONObject configs = snapshot.configs;
                        if (configs.length() >= 1) {
                            JSONObject armMetadata = metadata.optJSONObject(key);
                            if (armMetadata != null) {
                                String choiceId = armMetadata.optString("choiceId");
                                if (!choiceId.isEmpty()) {
                                    Map assignments = (Map) state.u;
                                    // The check and the put share the map's lock, so the same key
                                    // and choice are logged once even from two threads; a
                                    // different choice for the key replaces the old one and is
                                    // logged.
                                    synchronized (assignments) {
                                        if (choiceId.equals(((Map) state.u).get(key))) {
                                            return;
                                        }
                                        ((Map) state.u).put(key, choiceId);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arm_key", key);
                                    bundle.putString("arm_value", configs.optString(key));
                                    bundle.putString("personalization_id", armMetadata.optString("personalizationId"));
                                    // armIndex falls back to -1 when absent.
                                    bundle.putInt("arm_index", armMetadata.optInt("armIndex", -1));
                                    bundle.putString("group", armMetadata.optString("group"));
                                    AnalyticsLoggerImpl analyticsImpl = (AnalyticsLoggerImpl) analytics;
                                    analyticsImpl.logEvent("fp", "personalization_assignment", bundle);
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("_fpid", choiceId);
                                    analyticsImpl.logEvent("fp", "_fpc", bundle2);
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
