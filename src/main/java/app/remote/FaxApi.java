/*
 * Client for the fax server. Each request URL joins decrypted CipherString parts, usually the
 * server base, an endpoint and the shared query from buildAuthQuery. The methods upload a document
 * for conversion and download the result, fetch two JSON lists, register a push token, check for a
 * server notice and start AuthKeyTask when no "AuthKey" preference is set. Network and JSON
 * failures are caught and end as null, false or no effect. The static alertShown flag stops
 * showNotice from repeating a notice unless forced.
 */
package app.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.Utils.Custom.AlertDialogActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.secrets.CipherString;
import app.util3.AppUtils;
import app.util3.UiUtils;
import app.net.HttpClient;
import app.setup.phone.SetupDialogFragment;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

public abstract class FaxApi {
   /**
    * Set to true once a notice is shown and not reset in this class, so later unforced checks are
    * skipped for the life of the process.
    */
   public static boolean alertShown;
   public static final CipherString alertUrl;
   public static final CipherString authRequestUrl;
   public static final CipherString authUrl;
   public static final CipherString deleteUrl;
   public static final CipherString deviceUrl;
   public static final CipherString faxListUrl;
   public static final CipherString gcmUrl;
   public static final CipherString keyPrefix;
   public static final CipherString keyUrl;
   public static final CipherString logUrl;
   public static final CipherString mobileUrl;
   public static final CipherString pageUrl;
   public static final CipherString pollUrl;
   public static final CipherString sendListUrl;
   public static final CipherString serverUrl;
   public static final CipherString statusUrl;
   public static final CipherString tableListUrl;
   public static final CipherString tailUrl;
   public static final CipherString timestampUrl;
   public static final CipherString versionUrl;

   static {
      // Each field aliases one ServerUrls part, so changing a mapping changes every URL built from
      // that field.
      serverUrl = ServerUrls.partA;
      tableListUrl = ServerUrls.partS;
      faxListUrl = ServerUrls.partT;
      sendListUrl = ServerUrls.partN;
      pageUrl = ServerUrls.partF;
      pollUrl = ServerUrls.partE;
      gcmUrl = ServerUrls.partH;
      authRequestUrl = ServerUrls.partJ;
      authUrl = ServerUrls.partK;
      mobileUrl = ServerUrls.partD;
      statusUrl = ServerUrls.partL;
      alertUrl = ServerUrls.partC;
      logUrl = ServerUrls.partM;
      deviceUrl = ServerUrls.partQ;
      versionUrl = ServerUrls.partR;
      timestampUrl = ServerUrls.partU;
      deleteUrl = ServerUrls.partO;
      keyUrl = ServerUrls.partI;
      keyPrefix = ServerUrls.partB;
      tailUrl = ServerUrls.partP;
   }

   public static void ensureAuthKey(Context context) {
      // Starts the key fetch only when the stored key is missing or empty.
      if (TextUtils.isEmpty(AppUtils.getStringPref("AuthKey"))) {
         new AuthKeyTask(context).executeParallel(new Void[0]);
      }
   }

   /**
    * Makes a network call, which is why NoticeTask runs it from doInBackground. It returns true
    * only when a notice was shown.
    */
   public static boolean showNotice(String detail, boolean force) {
      // With force false, a notice already shown suppresses the request entirely and returns
      // false.
      if (!force && alertShown) {
         return false;
      }

      String notice;
      try {
         JSONObject object = HttpClient.getJson(serverUrl.decrypt() + alertUrl.decrypt());
         // Only status "off" yields a notice, taken from msg. Any other status or a failure means
         // no notice.
         if (object.getString("status").equals("off")) {
            notice = object.getString("msg");
         } else {
            notice = null;
         }
      } catch (IOException | JSONException e) {
         e.printStackTrace();
         notice = null;
      }

      if (notice != null) {
         // The application context lets the dialog activity start without a calling activity.
         Context applicationContext = MobileFaxApplication.instance.getApplicationContext();
         String title = applicationContext.getString(R.string.server_notice_title);
         // Example: notice "Down" with detail "code 5" gives "Down\ncode 5". A null or empty
         // detail gives the notice alone.
         String message = !TextUtils.isEmpty(detail) ? notice + "\n" + detail : notice;
         Intent intent = new Intent(applicationContext, AlertDialogActivity.class);
         intent.setFlags(268435456);
         intent.putExtra("title", title);
         intent.putExtra("message", message);
         applicationContext.startActivity(intent);
         alertShown = true;
         return true;
      }

      return false;
   }

   /**
    * Uploads sourcePath as a multipart POST, downloads the converted file the server names into
    * outputPath and returns outputPath only if the downloaded size equals the reported FileSize.
    * Otherwise it returns null.
    */
   public static String sendFax(String sourcePath, String outputPath, String fileName, String convertType, int pageCount, String type) {
      String url = serverUrl.decrypt() + mobileUrl.decrypt();
      String extension = AppUtils.getExtension(sourcePath);
      // Appends the source extension unless fileName already has the same one, ignoring case.
      // Example: a source extension of "pdf" with fileName "doc" gives "doc.pdf".
      String uploadName = extension != null && !extension.equalsIgnoreCase(AppUtils.getExtension(fileName))
            ? fileName + "." + extension
            : fileName;
      // A null charset keeps the part's content type as the bare MIME type.
      ContentType fileType = ContentType.create(AppUtils.getMimeType(sourcePath), (Charset) null);
      Boolean convertRequest = Boolean.TRUE;
      File file = new File(sourcePath);
      MultipartEntityBuilder builder = MultipartEntityBuilder.create();
      builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
      builder.addTextBody("mobile", UiUtils.getMobileNumber());
      // The same "050xNo" preference value that buildAuthQuery and sendGcmToken send.
      builder.addTextBody("resource", AppUtils.getStringPref("050xNo"));
      builder.addTextBody("type", type);
      builder.addTextBody("convertType", convertType);
      builder.addTextBody("convertReq", convertRequest.toString());
      builder.addPart("image", new FileBody(file, fileType, uploadName));
      // A random boundary of 30 to 40 characters; the length is -1 when a part's length is unknown
      HttpEntity multipart = builder.build();
      // Sent below as the Content-Length header, and the whole entity is then written to the
      // connection stream.
      long contentLength = multipart.getContentLength();

      String contentTypeValue = multipart.getContentType().getValue();
      UiUtils.getMobileNumber();
      AppUtils.getStringPref("050xNo");
      fileType.toString();
      file.length();

      String result = null;
      HttpURLConnection connection = null;
      OutputStream outputStream = null;
      try {
         // The base timeout is 100000, plus 1000 per page for "tif" uploads; 12 pages give 112000.
         // The download reuses the same value.
         int timeout = 100000;
         if (type.equals("tif")) {
            timeout = 100000 + pageCount * 1000;
         }

         connection = HttpClient.openConnection(url, timeout);
         connection.setDoOutput(true);
         connection.setRequestMethod("POST");
         connection.setRequestProperty("Content-Length", Long.toString(contentLength));
         connection.setRequestProperty("Content-Type", contentTypeValue);
         outputStream = connection.getOutputStream();
         multipart.writeTo(outputStream);
         String body = HttpClient.readResponse(connection);
         // An empty body becomes a JSONException so it takes the same failure path as bad JSON.
         if (TextUtils.isEmpty(body)) {
            throw new JSONException("fail http get.");
         }

         JSONObject object = new JSONObject(body);
         String code = object.getString("Result");
         String combineFile = object.getString("CombineFile");
         // A non-numeric FileSize throws NumberFormatException, which the catch below
         // handles.
         long fileSize = Long.parseLong(object.getString("FileSize"));
         // Only Result "0" leads to the download. A missing Result, CombineFile or FileSize field
         // makes getString throw before this check.
         if (code != null && code.equals("0") && combineFile != null) {
            String fileUrl = serverUrl.decrypt() + statusUrl.decrypt() + combineFile;
            HttpClient.downloadFile(fileUrl, outputPath, null, timeout);
            // A null outputPath counts as 0 bytes.
            long downloaded = outputPath != null ? new File(outputPath).length() : 0L;
            // A size mismatch, such as a truncated download, leaves result null.
            if (downloaded == fileSize) {
               result = outputPath;
            }
         }

         return result;
      } catch (IOException | JSONException | NumberFormatException e) {
         // Every point that can throw comes before result is set, so this path returns null after
         // logging under "FaxServer".
         Log.w("FaxServer", UiUtils.getErrorLog());
         Log.w("FaxServer", e.getMessage());
         return result;
      } finally {
         // Close errors are ignored so they cannot replace the value being returned.
         if (outputStream != null) {
            try {
               outputStream.close();
            } catch (IOException e) {
            }
         }
         if (connection != null) {
            connection.disconnect();
         }
      }
   }

   /**
    * Shared query suffix: the deviceUrl part, mobile number, versionUrl part, "050xNo" preference
    * value, tailUrl part and stored AuthKey, in that order.
    */
   public static String buildAuthQuery() {
      return deviceUrl.decrypt() + UiUtils.getMobileNumber() + versionUrl.decrypt() + AppUtils.getStringPref("050xNo")
            + tailUrl.decrypt() + AppUtils.getStringPref("AuthKey");
   }

   /**
    * Appends the current time in milliseconds after timestampUrl, so each URL differs. It returns
    * null on any failure.
    */
   public static JSONArray fetchRemoteList() {
      String url = serverUrl.decrypt() + sendListUrl.decrypt() + buildAuthQuery();
      String timestamp = timestampUrl.decrypt() + Long.toString(System.currentTimeMillis());
      String fullUrl = url + timestamp;
      JSONArray array = null;

      try {
         // The timeout is 15000. An empty body, an I/O error or a reply that is not a JSON array
         // all end in null.
         String body = HttpClient.readResponse(HttpClient.openConnection(fullUrl, 15000));
         if (TextUtils.isEmpty(body)) {
            throw new JSONException("fail http get.");
         }

         array = new JSONArray(body);
      } catch (IOException | JSONException e) {
      }

      return array;
   }

   /**
    * Same steps as fetchRemoteList, but uses the faxListUrl endpoint.
    */
   public static JSONArray fetchSendList() {
      String url = serverUrl.decrypt() + faxListUrl.decrypt() + buildAuthQuery();
      String timestamp = timestampUrl.decrypt() + Long.toString(System.currentTimeMillis());
      String fullUrl = url + timestamp;
      JSONArray array = null;

      try {
         String body = HttpClient.readResponse(HttpClient.openConnection(fullUrl, 15000));
         if (TextUtils.isEmpty(body)) {
            throw new JSONException("fail http get.");
         }

         array = new JSONArray(body);
      } catch (IOException | JSONException e) {
      }

      return array;
   }

   /**
    * Sends nothing unless the token is non-empty, a number has been saved through
    * SetupDialogFragment, and both the mobile number and the "050xNo" value are non-empty.
    */
   public static void sendGcmToken(String token) {
      if (TextUtils.isEmpty(token)) {
         return;
      }

      if (!SetupDialogFragment.hasSavedNumber()) {
         return;
      }

      String mobileNumber = UiUtils.getMobileNumber();
      String lineNumber = AppUtils.getStringPref("050xNo");
      if (!TextUtils.isEmpty(mobileNumber) && !TextUtils.isEmpty(lineNumber)) {
         // The token, Android release, device model and app version follow the auth query as extra
         // parameters.
         String url = new StringBuilder(serverUrl.decrypt() + gcmUrl.decrypt() + buildAuthQuery() + "&gcm=" + token)
               .append("&os=Android-").append(Build.VERSION.RELEASE)
               .append("&model=").append(Build.MODEL)
               .append("&appVersion=").append(UiUtils.getAppVersion())
               .toString();

         try {
            // Any failure here, including a missing Result field, is caught and ignored.
            String result = HttpClient.getJson(url).getString("Result");
            if (!result.equals("0")) {
               result.equals("2");
            }
         } catch (IOException | JSONException e) {
         }
      }
   }
}
