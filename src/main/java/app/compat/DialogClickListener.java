/*
 * A single dialog button handler whose behaviour is picked by the mode given at construction, with
 * data cast to the type that mode expects. Modes 0 to 4 record the pressed button, finish a
 * TaskRequest, open a help page, release the stored number through two server requests, or clear
 * the number locally and rerun sign-up. Any other mode stores the app's version code and fires a
 * CoverPageClient callback once. Data of the wrong type for the mode fails with a
 * ClassCastException at click time.
 */
package app.compat;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.MainActivity;

import app.core.AppGlobals;
import app.cover.CoverPageClient;
import app.main.MainFragment;
import app.net.HttpClient;
import app.remote.DialogCancelListener;
import app.remote.FaxApi;
import app.secrets.CipherString;
import app.setup.phone.ViewUtils;
import app.ui.DialogBuilder;
import app.util3.AppUtils;
import app.util3.Callback;
import app.util3.UiUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class DialogClickListener implements OnClickListener {
   public final int mode;
   public final Object data;

   public DialogClickListener(Object data, int mode) {
      this.mode = mode;
      this.data = data;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
	   Object value = this.data;
	   switch (this.mode) {
	   // Stores the pressed button's index, which is a list position for item clicks or a negative
	   // DialogInterface constant for the positive, negative and neutral buttons.
	   case 0:
		   ((AtomicInteger)value).set(which);
		   break;
	   case 1:
		   ((TaskRequest)value).finish();
		   break;
	   case 2:
		   AppGlobals.instance.intentUtils.openUrl(((ActivityHolder)value).activity, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
		   break;
	   case 3:
		   MainFragment fragment = (MainFragment)value;
		   fragment.getClass();
		   CipherString primaryKey = ViewUtils.primaryKey;
		   // The network calls run on a new thread because Android rejects network I/O on the main
		   // thread; the result dialog is posted back to the main looper.
		   new Thread(() -> {
		   try {
			   CipherString serverUrl = FaxApi.serverUrl;
			   JSONObject keyResponse = HttpClient.getJson(
					   serverUrl.decrypt() +
					   ViewUtils.quaternaryKey.decrypt() +
					   UiUtils.getQueryParams());
			   // The first response's "msg" is passed as the key parameter of the second request.
			   String key = keyResponse.getString("msg");
			   keyResponse.toString();
			   
			   // The second request reads the "050xNo" preference, so it has to run before that
			   // preference is cleared below.
			   JSONObject releaseResponse = HttpClient.getJson(
					   serverUrl.decrypt() +
					   ViewUtils.senaryKey.decrypt() +
					   UiUtils.getQueryParams() +
					   "&resource=" +
					   AppUtils.getStringPref("050xNo") +
					   "&key=" +
					   key);
			   String result = releaseResponse.getString("msg");
			   releaseResponse.toString();
			   TextUtils.equals(result, "success");
		   } catch (IOException | JSONException e) {
		   }
		   // The clearing runs after the try block, so both preferences are wiped even when a
		   // request throws IOException or JSONException.
		   Editor editor = AppUtils.getPreferences().edit();
		   editor.putString("050xNo", (String)null);
		   editor.apply();

		   Editor editor2 = AppUtils.getPreferences().edit();
		   editor2.putString("AuthKey", (String)null);
		   editor2.apply();
		   new Handler(Looper.getMainLooper()).post(() -> {
      
		   DialogBuilder dialogbuilder = new DialogBuilder(fragment.A());
		   dialogbuilder.setTitle(R.string.erase_number_done);
	       dialogbuilder.setMessage(R.string.erase_number_msg);
	       dialogbuilder.setNeutralButton(android.R.string.ok, new DialogCancelListener(2));
	       // Dismissing the done dialog hands the fragment to a DialogDismissListener in mode 4.
	       androidx.fragment.app.DialogDismissListener fragmentAction = new androidx.fragment.app.DialogDismissListener(fragment, 4);
	       dialogbuilder.params.onDismissListener = fragmentAction;
	       dialogbuilder.showDialog();
		   });
		   }).start();
	       break; 
      // Clears the same two preferences as mode 3 without contacting the server, then calls
      // checkSignUp on the activity held in the wrapped object's s field.
      case 4:
	    Editor editor1x = AppUtils.getPreferences().edit();
	    editor1x.putString("050xNo", (String)null);
	    editor1x.apply();

	    Editor editor2x = AppUtils.getPreferences().edit();
	    editor2x.putString("AuthKey", (String)null);
	    editor2x.apply();

	    MainActivity activity = (MainActivity)((androidx.fragment.app.y_2)value).s;
	    if (activity instanceof MainActivity) {
	    	activity.checkSignUp();
	    }
	    break;
	   default:
		   PackageInfo packageInfo = AppUtils.getAppPackageInfo();
		   
	    // Missing package info stores 0 as the version code.
	    AppUtils.putIntPref("ShowPermissionInfo", packageInfo != null ? packageInfo.versionCode : 0);
	    CoverPageClient client = (CoverPageClient)value;
	    Callback callback = client.callback;
	    if (callback != null) {
	       callback.onDone();
	       // The callback is cleared after it runs, so a second click cannot fire it again.
	       client.callback = null;
	    }
      }

   }
}
