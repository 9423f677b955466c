/*
 * Fetches an authorization key in the background with three chained HTTP GETs and stores it in
 * preferences, or shows an error dialog when no key comes back. doInBackground builds each URL
 * from the decrypted server base, an endpoint part, FaxApi.buildAuthQuery() and the device ID. The
 * first reply is not read. The second must report msg "success" and supplies a data value, which
 * the third request exchanges for the key. onPostExecute gets the key or null from doInBackground
 * and either saves it under "AuthKey" or shows the dialog.
 */
package app.remote;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.DialogContextListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.secrets.CipherString;
import app.ui.BaseTask;
import app.ui.DialogBuilder;
import app.util3.AppUtils;
import device.DeviceId;
import app.net.HttpClient;
import com.ellelio.mobilefax.R;

public final class AuthKeyTask extends BaseTask {
   /**
    * Used only in onPostExecute, for the finishing check and as the dialog's context.
    */
   public final Context context;

   public AuthKeyTask(Context context) {
      this.context = context;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      // Stays null after any network or JSON failure or non-success reply, and onPostExecute
      // treats that as an error.
      String authKey = null;

      try {
         CipherString server = FaxApi.serverUrl;
         String gcmQuery = server.decrypt() + FaxApi.gcmUrl.decrypt() + FaxApi.buildAuthQuery();
         CipherString keyUrl = FaxApi.keyUrl;
         String deviceQuery = keyUrl.decrypt() + DeviceId.getDeviceId();
         // Every "/v2" substring is removed from the whole URL, server base included, before this
         // first request. A failure here skips the later requests.
         HttpClient.getJson((gcmQuery + deviceQuery).replace("/v2", ""));

         String requestQuery = server.decrypt() + FaxApi.authRequestUrl.decrypt() + FaxApi.buildAuthQuery();
         String requestDevice = keyUrl.decrypt() + DeviceId.getDeviceId();
         JSONObject request = HttpClient.getJson(requestQuery + requestDevice);
         String message = request.getString("msg");
         // Turning a non-success msg into a JSONException carrying the server's text sends it to
         // the catch below, ending with a null key.
         if (!message.equals("success")) {
            throw new JSONException(message);
         }

         // buildAuthQuery appends the currently stored AuthKey, so this request carries whatever
         // key value is already saved.
         String authQuery = server.decrypt() + FaxApi.authUrl.decrypt() + FaxApi.buildAuthQuery();
         String data = request.getString("data");
         String keyQuery = FaxApi.keyPrefix.decrypt() + data;
         JSONObject response = HttpClient.getJson(authQuery + keyQuery);
         // Any msg other than "success" leaves authKey null.
         if (response.getString("msg").equals("success")) {
            authKey = response.getString("key");
         }
      } catch (IOException | JSONException e) {
      }

      return authKey;
   }

   @Override
   public final void onPostExecute(Object result) {
      String authKey = (String) result;
      // A null or empty result both count as failure.
      if (!TextUtils.isEmpty(authKey)) {
         SharedPreferences.Editor editor = AppUtils.getPreferences().edit();
         editor.putString("AuthKey", authKey);
         editor.apply();
      } else {
         Context context = this.context;
         // Only show the error dialog while the activity is still alive
         if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            DialogBuilder dialogBuilder = new DialogBuilder(context);
            dialogBuilder.setTitle(R.string.auth_key_error_title);
            dialogBuilder.setMessage(R.string.auth_key_error_message);
            // Action 0 makes OK call dialog.cancel(), so OK reaches the cancel listener set below,
            // just as a back-press cancel does.
            dialogBuilder.setPositiveButton(android.R.string.ok, new DialogCancelListener(0));
            DialogContextListener listener = new DialogContextListener(context, 1);
            dialogBuilder.params.onCancelListener = listener;
            dialogBuilder.showDialog();
         }
      }
   }
}
