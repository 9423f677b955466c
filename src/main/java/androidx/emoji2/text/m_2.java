package androidx.emoji2.text;

import app.main.UrlConstants;
import app.net.HttpClient;
import app.remote.FaxApi;
import app.util3.AppUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/**
 * Background jobs of the main screen: kind 1 sends the push token to the server, kind 2 fetches
 * the newest notice version into "noticeVersionNew".
 */
public final class m_2 implements Runnable {
    public final int kind;

    public m_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                try {
                    FaxApi.sendGcmToken(Tasks.await(FirebaseMessaging.getInstance().getToken()));
                } catch (ExecutionException | InterruptedException | IllegalStateException e) {
                    // No push service (Firebase not set up): no token to send.
                }
                return;
            default:
                try {
                    long version = HttpClient.getJson(FaxApi.serverUrl.decrypt() + UrlConstants.noticeLinkHead.decrypt())
                            .getLong("version");
                    AppUtils.putLongPref("noticeVersionNew", version);
                } catch (IOException | JSONException e) {
                }
        }
    }
}
