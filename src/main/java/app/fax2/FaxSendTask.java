/*
 * Sends a fax by uploading documents as a series of MMS messages in a background task, and shows
 * progress in a dialog. send() records the numbers, files, options and the expected page and MMS
 * totals, then starts the task. doInBackground merges or shrinks the files into TIFF, stores a
 * sent copy and a fax_list row, then holds a shared session open while it cuts each converted file
 * into pieces. Each piece goes out through sendMms with a JSON body signed by computeHash. The
 * results feed onProgressUpdate through publishProgress, and on success the server is sent a
 * report request.
 */
package app.fax2;

import app.ads.PopupAdDialog;
import app.apn.ApnLoader;
import app.apn.NetworkSessionLock;
import app.client.CoverPageClient;
import app.secrets.CipherString;
import app.data.SortOrder;
import app.encoding.RequestEncoder;
import app.fax.FaxDatabaseHolder;
import app.format.Concat;
import app.json.JsonException;
import app.json.OrderedJson;
import app.mms.MmsConfigException;
import app.mms.MmsResponseException;
import app.mms.MmsSendException;
import app.mms.MmsUnavailableException;
import app.net.HttpClient;
import app.pages.PageCounter;
import app.pdf.PdfHelper;
import app.mms.MmsRequestQueue;
import app.remote.FaxApi;
import app.render.PdfPageRenderer;
import app.render.TiffPageRenderer;
import app.response.MmsResponse;
import app.session.SessionLock;
import app.storage.StorageUtils;
import app.text.TextBuilders;
import app.tiff.TiffWriter;
import app.ui.CallbackTask;
import app.ui.ProgressDialog;
import app.ui.ResultCallback;
import app.util3.AppUtils;
import app.util3.ElapsedTimer;
import app.util3.UiUtils;
import converter.DocumentConverter;
import tiff.TiffDocument;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.jni.Tiff.libtiff;
import com.google.android.gms.internal.ads.lm;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.f1_2;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The fields from toNumber to options are set by send() before the task starts, and doInBackground
 * may replace files and convertTypes. totalMms and currentMms drive the progress fraction, and
 * dialog is created in onPreExecute and used by every later phase.
 */
public final class FaxSendTask extends CallbackTask {
   public final Context context;
   public ProgressDialog dialog;
   public final d4_2 documents;
   public String toNumber;
   public String fromNumber;
   public String[] files;
   public String[] convertTypes;
   public String uuid;
   public int totalMms;
   public int currentMms;
   public int totalPages;
   public final CoverPageClient client;
   public SendOptions options;

   /**
    * The client is built once per task, but its session is the process-wide SessionLock.instance,
    * so every task shares one session counter.
    */
   public FaxSendTask(d4_2 documents, Context context) {
      this.documents = documents;
      this.context = context;
      CoverPageClient newClient = new CoverPageClient(13, false);
      newClient.version = null;
      newClient.context = context;
      // The shared session is created lazily on the first task: API 23 and later get a
      // NetworkSessionLock, and older releases get the plain SessionLock.
      if (SessionLock.instance == null) {
         if (Build.VERSION.SDK_INT >= 23) {
            SessionLock.instance = new NetworkSessionLock(context);
         } else {
            SessionLock.instance = new SessionLock(context);
         }
      }
      newClient.session = SessionLock.instance;
      this.client = newClient;
      // This string replaces the null set above, and sendMms passes it to fillRequest on every
      // message.
      this.client.version = Long.toString(1518L);
   }

   /**
    * Gives code outside the task a way to push progress values into onProgressUpdate.
    */
   public static void postProgress(FaxSendTask task, Object[] values) {
      task.publishProgress(values);
   }

   // Builds an ordered copy of the JSON, encrypts it with the uuid as key and returns the MD5 of the result as hex.
   public static String computeHash(String key, OrderedJson source) {
      String hash;
      int i;
      String text;
      try {
         hash = null;
         OrderedJson ordered = new OrderedJson();
         Iterator iterator = source.keys.iterator();
         i = 0;
         int index = 0;
         while (iterator.hasNext()) {
            // Each copied key is preceded by a "#n" entry holding its position, so a reordered or
            // renamed key changes the signed text.
            ordered.putInt("#" + index, index);
            String name = (String) iterator.next();
            Object value = source.get(name);
            // A key the map reports but cannot return ends the copy with a JsonException, and the
            // method then returns null.
            if (value == null && !source.containsKey(name)) {
               throw new JsonException("The key [" + name + "] was not in the map");
            }
            ordered.put(name, value);
            index++;
         }
         text = ordered.toString();
      } catch (JsonException e) {
         e.printStackTrace();
         return null;
      }

      byte[] encrypted;
      try {
         // The AES key is the first 16 characters of the key string. A shorter string throws
         // inside this try, and the method then returns null. The IV is zero, so the same JSON
         // always gives the same hash.
         SecretKeySpec spec = new SecretKeySpec(key.substring(0, 16).getBytes(), "AES");
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         // Mode 1 is Cipher.ENCRYPT_MODE.
         cipher.init(1, spec, new IvParameterSpec(new byte[16]));
         encrypted = cipher.doFinal(text.getBytes());
      } catch (Exception e) {
         e.printStackTrace();
         encrypted = null;
      }

      if (encrypted == null) {
         return null;
      }

      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         digest.update(encrypted);
         byte[] bytes = digest.digest();
         StringBuilder builder = new StringBuilder();
         int length = bytes.length;
         for (; i < length; i++) {
            // Adding 256 forces three hex digits, and substring(1) keeps the last two, so byte
            // 0x0a gives "10a" and then "0a". The result is always 32 characters. i is still 0
            // here from the setup above.
            builder.append(Integer.toString((bytes[i] & 0xff) + 256, 16).substring(1));
         }
         hash = builder.toString();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      }
      return hash;
   }

   /**
    * Renders every input into one TIFF at output, one page per image, or every page of a TIFF or
    * PDF input. quality and reduce are handed to the writer, and the dialog maximum is set to the
    * total page count first.
    */
   public final void writeTiff(String output, String[] inputs, String[] types, int quality, boolean reduce) {
      int i = 0;
      int pageCount = 0;
      for (String input : inputs) {
         pageCount += PageCounter.countPages(input);
      }
      this.dialog.setMax(pageCount);
      // Progress is reset to 0, and then (1, 1500) asks onProgressUpdate to animate to 1 over 1500
      // ms.
      publishProgress(0);
      ElapsedTimer timer = new ElapsedTimer(0L);
      publishProgress(1, 1500);
      // The page count and timer are handed to the writer as its listener.
      SessionLock progress = new SessionLock(this, pageCount, timer);
      TiffWriter writer = new TiffWriter();
      writer.types = types;
      writer.quality = quality;
      writer.reduce = reduce;
      writer.listener = progress;
      // Nothing is written when output is null, inputs is empty or the native open returns a zero
      // handle. The method still sleeps out the timer below.
      if (output != null && inputs.length >= 1 && (writer.handle = libtiff.nativeTiffOpen(output, "w")) != 0L) {
         int page = 0;
         for (; i < inputs.length; i++) {
            String input = inputs[i];
            String[] names = writer.types;
            // An input with no matching entry in types is written with type "DOC1".
            String type = names != null && names.length > i ? names[i] : "DOC1";
            AppUtils.prepareFile(input);
            Bitmap bitmap = AppUtils.decodeOrientedBitmap(input, null);
            // A decodable image adds exactly one page. Otherwise the renderer reports how many
            // pages it added, and page advances by that count so later inputs continue after them.
            if (bitmap != null) {
               writer.addBitmap(page, bitmap, type);
               page++;
            } else {
               int added;
               if (TiffDocument.isTiff(input)) {
                  added = writer.addRenderer(page, new TiffPageRenderer(input), "TIF");
               } else {
                  if (!PdfHelper.isPdf(input)) {
                     // Inputs that are neither image, TIFF nor PDF are skipped without adding a
                     // page.
                     continue;
                  }
                  added = writer.addRenderer(page, new PdfPageRenderer(input), "PDF");
               }
               page = added + page;
            }
         }
         libtiff.nativeTiffClose(writer.handle);
      }
      UiUtils.sleep(timer.remaining());
   }

   @Override
   public final Object doInBackground(Object[] params) {
      CipherString serverUrl = FaxApi.serverUrl;
      Boolean debugFlag = UiUtils.debugFlag;
      Integer outcome;
      if (FaxApi.showNotice(MobileFaxApplication.instance.getApplicationContext().getString(R.string.send_notice_detail), true)) {
         outcome = -7;
      } else {
         String originalName;
         String path;
         // Several inputs are first merged into one fax_multi.tif at quality 95, and files and
         // convertTypes are then replaced by that single MULTI entry.
         if (this.files.length > 1) {
            String[] merged = new String[1];
            path = new File(StorageUtils.getTempDir(), "fax_multi.tif").getPath();
            originalName = StorageUtils.getDisplayName(path);
            String[] inputs = this.files;
            String[] types = this.convertTypes;
            merged[0] = path;
            writeTiff(path, inputs, types, 95, false);
            this.files = merged;
            this.convertTypes = new String[]{"MULTI"};
         } else {
            d4_2 documents = this.documents;
            path = documents.s(0).title;
            originalName = documents.s(0).name;
            String extension = AppUtils.getExtension(originalName);
            if (extension != null && (extension.equals("tif") || extension.equals("tiff"))) {
               this.convertTypes = new String[]{"MULTI"};
            }
         }

         // shrink the document with lower qualities until it fits the size allowed per page
         if (!AppUtils.isImageFile(path)) {
            int pages = PageCounter.countPages(path);
            // Each page is allowed 996147 bytes, so a 3-page file may be up to 2,988,441 bytes.
            // The product is computed in int before widening to long.
            long limit = pages * 996147;
            if (pages > 0 && AppUtils.getFileLength(path) > limit) {
               String reduced = StorageUtils.createTempPath("tif");
               int[] qualities = AppUtils.jpegQualityLevels;
               // The qualities are tried in array order, and each try overwrites reduced. The
               // first result under the limit wins, and if none fits the sixth attempt is sent
               // anyway. path keeps the original file, so the page count and sent copy below use
               // the original.
               for (int level = 0; level < 6; level++) {
                  int quality = qualities[level];
                  writeTiff(reduced, new String[]{path}, new String[]{"MULTI"}, quality, true);
                  if (AppUtils.getFileLength(reduced) <= limit) {
                     break;
                  }
               }
               this.files = new String[]{reduced};
               this.convertTypes = new String[]{"MULTI"};
            }
         }

         String recipient = this.toNumber;
         String id = this.uuid;
         int pageCount = PageCounter.countPages(path);
         String sentPath;
         // A timestamped copy goes into the sent folder unless the options say not to store sent
         // faxes, and filepath is then null.
         if (!this.options.notStoreSent) {
            String extension = AppUtils.getExtension(path);
            sentPath = AppUtils.createTimestampFileName(extension != null ? ".".concat(extension) : null,
                  new File(StorageUtils.getWorkingDir(), "sent").getPath());
            if (path != null && sentPath != null) {
               AppUtils.copyFile(new File(path), new File(sentPath));
            }
         } else {
            sentPath = null;
         }

         SortOrder database = FaxDatabaseHolder.database;
         Long now = System.currentTimeMillis();
         String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now);
         ContentValues values = new ContentValues();
         values.put("folder", Integer.valueOf(1));
         values.put("to_number", recipient);
         values.put("contact_name", ((d4_2) database.contacts).u(recipient));
         values.put("date", date);
         values.put("pages", Integer.valueOf(pageCount));
         values.put("server_idx", id);
         // The row starts with send_status -1 and is keyed to the server by the uuid in
         // server_idx.
         values.put("send_status", Integer.valueOf(-1));
         values.put("filepath", sentPath);
         values.put("org_filename", originalName);
         database.getWritableDatabase().insert("fax_list", null, values);

         CoverPageClient client = this.client;
         Context context = this.context;
         String sendingTitle = context.getString(R.string.sending_title);
         String title = this.options.customerName;
         // The "[setTitle]" marker makes onProgressUpdate treat the second value as the dialog
         // title rather than a message.
         publishProgress("[setTitle]", !TextUtils.isEmpty(title) ? lm.k(title, "\n", sendingTitle) : sendingTitle);
         publishProgress(context.getString(R.string.sending_message));
         float total = this.totalPages;
         this.dialog.setMax(total);
         publishProgress(0);

         // The global HTTP lock is held across the whole upload. Raising the session count here
         // keeps it above zero, so sendMms does not acquire the session again for each message.
         HttpClient.lock.lock();
         int result = -3;
         try {
            SessionLock session = (SessionLock) client.session;
            synchronized (session) {
               if (session.count == 0) {
                  session.acquire();
               }
               session.count++;
               result = 0;
            }
         } catch (MmsUnavailableException e) {
            // the session could not be opened; result stays -3
         }

         if (result == 0) {
            int fileIndex = 0;
            while (true) {
               String[] files = this.files;
               if (fileIndex < files.length) {
                  String file = files[fileIndex];
                  String convertType = this.convertTypes[fileIndex];
                  int totalFiles = files.length;
                  // Each file is converted to TIFF, and its size and page count set how it is cut.
                  // An empty page count is treated as one page.
                  String converted = DocumentConverter.toTiff(file, convertType, true);
                  long totalSize = new File(converted).length();
                  new File(converted).length();
                  int pages = PageCounter.countPages(converted);
                  if (pages == 0) {
                     pages = 1;
                  }
                  int pieces;
                  // Light files with up to 498073 bytes per page are cut into half as many pieces
                  // as pages, rounded up: 5 pages give 3 pieces. Heavier files get one piece per
                  // page.
                  if (AppUtils.getFileLength(converted) / pages <= 498073L) {
                     pieces = (pages + 1) / 2;
                  } else {
                     pieces = pages;
                  }
                  String strippedFrom = PhoneNumberUtils.stripSeparators(this.fromNumber);
                  String strippedTo = PhoneNumberUtils.stripSeparators(this.toNumber);
                  String faxNumber = AppUtils.getStringPref("050xNo");
                  String fileType = AppUtils.getExtension(converted);
                  Boolean convertReq = Boolean.TRUE;

                  sending: {
                     InputStream dummy;
                     int dummySize;
                     String subject;
                     long elapsed;
                     long lastTime;
                     long remaining;
                     int piece;
                     int sentCount;
                     int page;
                     long average;
                     try {
                        AssetManager assets = context.getAssets();
                        dummy = assets.open("images/mms_fax_data.jpg");
                        dummySize = dummy.available();
                        subject = "FAX:" + this.uuid;
                        long pieceCount = pieces;
                        // The starting estimate is 5000 ms per MiB of one piece plus the dummy
                        // image, with a floor of 1000 ms. A 500,000-byte piece with no dummy gives
                        // about 2384 ms.
                        long estimate = (long) ((totalSize / pieceCount + dummySize + 0) / 1.048576E06 * 5000.0);
                        elapsed = Math.max(estimate, 1000L);
                        lastTime = System.currentTimeMillis();
                        remaining = totalSize;
                        piece = 0;
                        sentCount = 0;
                        page = 0;
                        result = -1;
                        average = 0L;
                     } catch (IOException e) {
                        result = -1;
                        e.printStackTrace();
                        break sending;
                     }

                     try {
                        // one MMS per page; pieces start again from the file's beginning once all were sent
                        while (page < pages) {
                           // Progress is the share of MMS done scaled to the page total. For the
                           // 2nd of 4 MMS over 4 pages it is 2/4 × 4 = 2.0.
                           Float progress = (this.currentMms + 1.0F) / this.totalMms * this.totalPages;
                           long currentTime = System.currentTimeMillis();
                           elapsed = currentTime - lastTime + elapsed;
                           sentCount++;
                           // The average is the real time between sends plus the starting
                           // estimate, divided by the number sent. It becomes the duration of the
                           // progress animation.
                           average = elapsed / sentCount;
                           publishProgress(progress, average);
                           // The remaining bytes are split evenly over the pieces left, so the
                           // last piece takes the remainder: 1000 bytes in 3 pieces gives 333, 333
                           // and 334.
                           int pieceSize = (int) (remaining / (pieces - piece));
                           if (pieceSize > 996147) {
                              result = -8;
                              break sending;
                           }
                           OrderedJson json = new OrderedJson();
                           json.put("uuid", this.uuid);
                           json.put("toNumber", strippedTo);
                           json.put("fromNumber", strippedFrom);
                           json.put("faxNumber", faxNumber);
                           json.putInt("totalFiles", totalFiles);
                           json.putInt("currentFile", fileIndex);
                           json.put("fileType", fileType);
                           json.put("convertType", convertType);
                           json.put("convertReq", convertReq.toString());
                           json.putInt("piece", piece);
                           json.putInt("pieceSize", pieceSize);
                           json.putInt("totalPiece", pieces);
                           json.put("totalSize", new Long(totalSize));
                           json.putInt("dummySize", dummySize);
                           json.putInt("totalMMS", this.totalMms);
                           json.putInt("currentMMS", this.currentMms);
                           json.put("customerCode", this.options.customerCode);
                           json.put("flags", this.options.customerFlags);
                           json.put("os", "Android-" + Build.VERSION.RELEASE);
                           json.put("model", Build.MODEL);
                           json.put("appVersion", UiUtils.getAppVersion());
                           // The hash covers every field put so far, so any field added after this
                           // line is not signed.
                           json.put("hash", computeHash(this.uuid, json));
                           json.toString();
                           String body = json.toString();
                           long offset = totalSize - remaining;
                           // The piece starts at totalSize - remaining, and the attachment file is
                           // rebuilt for every message.
                           result = sendMms(subject, body, buildPieceFile(converted, offset, pieceSize, dummy), strippedFrom);
                           lastTime = currentTime;
                           if (result != 200) {
                              break;
                           }
                           UiUtils.sleep(200L);
                           remaining -= (long) pieceSize;
                           // The loop runs once per page, not once per piece. After the last piece
                           // the offset starts again at 0, so with 4 pages and 2 pieces the pieces
                           // go out as 0, 1, 0, 1.
                           if (++piece >= pieces) {
                              remaining = totalSize;
                              piece = 0;
                           }
                           this.currentMms++;
                           page++;
                        }
                        // Waits until one average interval has passed since the last send, plus
                        // 200 ms, before the next file or the end.
                        long expected = lastTime + average;
                        UiUtils.sleep(Math.max(0L, expected - System.currentTimeMillis()) + 200L);
                     } catch (JsonException e) {
                        e.printStackTrace();
                     } finally {
                        try {
                           dummy.close();
                        } catch (IOException e) {
                        }
                     }
                  }

                  // Only a 200 moves on to the next file. Any other result leaves the loop, and
                  // the session count taken above is released once.
                  if (result == 200) {
                     fileIndex++;
                     continue;
                  }
               }
               ((SessionLock) client.session).release();
               break;
            }
         }
         HttpClient.lock.unlock();

         if (result == 200) {
            publishProgress(total);
         }

         if (result == 200) {
            String sentId = this.uuid;
            String number = AppUtils.getStringPref("050xNo");
            int count = this.totalMms;
            String customer = this.options.customerCode;
            // After a full success, a GET with uuid, mobile, number and MMS count is sent, plus a
            // URL-encoded customer code when present and the device details. Its response is read
            // and discarded, and I/O errors are ignored.
            String url = FaxApi.serverUrl.value() + FaxApi.tableListUrl.value() + "uuid=" + sentId + "&mobile="
                  + UiUtils.getMobileNumber() + "&number=" + number + "&count=" + count;
            if (!TextUtils.isEmpty(customer)) {
               StringBuilder builder = TextBuilders.of(url, "&customer=");
               try {
                  customer = URLEncoder.encode(customer, "utf-8");
               } catch (UnsupportedEncodingException e) {
               }
               url = builder.append(customer).toString();
            }
            String reportUrl = TextBuilders.of(url, "&os=Android-").append(Build.VERSION.RELEASE).append("&model=")
                  .append(Build.MODEL).append("&appVersion=").append(UiUtils.getAppVersion()).toString();
            try {
               HttpURLConnection connection = HttpClient.openConnection(reportUrl, 15000);
               try {
                  HttpClient.readResponse(connection);
               } finally {
                  connection.disconnect();
               }
            } catch (IOException e) {
            }
            StorageUtils.logEvent("MobileFax", "SendFax", null, (long) this.totalPages);
         } else {
            // A failure is logged with its status code and the number of MMS already sent.
            StorageUtils.logEvent("MobileFax", Concat.withNumber("SendFaxFail-", result), null, (long) this.currentMms);
         }
         outcome = result;
      }
      return outcome;
   }

   /**
    * args must hold, in order: to number, from number, file paths, convert types, uuid and
    * SendOptions. The totals are counted from these paths before any merging or shrinking.
    */
   public final void send(ResultCallback callback, Object... args) {
      this.toNumber = (String) args[0];
      this.fromNumber = (String) args[1];
      String[] paths = (String[]) args[2];
      this.files = paths;
      this.convertTypes = (String[]) args[3];
      this.uuid = (String) args[4];
      this.options = (SendOptions) args[5];
      this.totalPages = 0;
      this.totalMms = 0;
      for (String path : paths) {
         // Each path counts at least one page, and totalMms gets the same count because
         // doInBackground sends one MMS per page.
         int pages = PageCounter.countPages(path);
         if (pages == 0) {
            pages = 1;
         }
         this.totalPages += pages;
         int mmsSoFar = this.totalMms;
         new File(path).length();
         int pieces = PageCounter.countPages(path);
         if (pieces == 0) {
            pieces = 1;
         }
         long bytesPerPage = AppUtils.getFileLength(path) / pieces;
         this.totalMms = pieces + mmsSoFar;
      }
      this.currentMms = 0;
      start(callback, 0, args);
   }

   /**
    * Makes at most 4 attempts, 1 second apart. A 200 or any negative code stops at once, while
    * other positive statuses are retried, and the last status is returned. -5 and 302 are treated
    * as 200.
    */
   public final int sendMms(String subject, String body, String attachmentPath, String from) {
      int status = 0;
      for (int attempt = 0; attempt <= 3; attempt++) {
         CoverPageClient client = this.client;
         String version = (String) client.version;
         MmsRequestQueue request = new MmsRequestQueue();
         request.mTo = new ArrayList<>();
         request.mCc = new ArrayList<>();
         request.mBccOrCacheDispatcher = new ArrayList<>();
         request.mPartsOrDelivery = new ArrayList<>();
         SessionLock session = (SessionLock) client.session;
         boolean counted = false;
         try {
            // The session is acquired only if no one holds it. counted records whether this call
            // raised the count, so finally releases only what was taken.
            synchronized (session) {
               if (session.count == 0) {
                  session.acquire();
               }
               session.count++;
               counted = true;
            }
            // The APN data gives the MMSC address, the proxy and the port for the request.
            SessionLock apn = ApnLoader.load((Context) client.context);
            String mmscUrl = (String) apn.first;
            String proxy = (String) apn.second;
            int port = apn.count;
            client.fillRequest(request, subject, body, version, from);
            if (attachmentPath != null) {
               CoverPageClient.addAttachment(request, attachmentPath);
            }
            RequestEncoder encoder = new RequestEncoder();
            encoder.request = request;
            byte[] bytes = encoder.encode();
            f1_2 sender = new f1_2(8);
            sender.t = mmscUrl;
            MmsResponse response;
            try {
               response = sender.f(bytes, proxy, port);
            } catch (MmsSendException e) {
               // retry once without the proxy
               if (proxy == null) {
                  throw e;
               }
               response = sender.f(bytes, null, port);
            }
            status = response.status;
         } catch (MmsConfigException e) {
            status = -4;
         } catch (MmsResponseException e) {
            status = -5;
         } catch (MmsUnavailableException e) {
            status = -3;
         } catch (MmsSendException e) {
            status = -6;
         } catch (Exception e) {
            e.printStackTrace();
            status = -1;
         } finally {
            if (counted) {
               session.release();
            }
         }
         if (status == -5) {
            status = 200;
         }
         if (status == 302) {
            status = 200;
         }
         if (status == 200 || status < 0) {
            break;
         }
         if (attempt < 3) {
            UiUtils.sleep(1000L);
         }
      }
      return status;
   }

   // Writes the dummy image followed by the requested piece of the file into the cache and returns its path.
   public final String buildPieceFile(String path, long offset, int size, InputStream dummy) {
      File output = new File(this.context.getCacheDir(), "mms.jpg");
      File input = new File(path);
      try {
         // The same dummy stream is reused for every piece, so it is rewound before each read.
         dummy.reset();
         byte[] dummyBytes = new byte[dummy.available()];
         dummy.read(dummyBytes);
         byte[] pieceBytes = new byte[size];
         try (FileInputStream in = new FileInputStream(input)) {
            in.skip(offset);
            in.read(pieceBytes);
         }
         try (FileOutputStream out = new FileOutputStream(output)) {
            out.write(dummyBytes);
            new Random(System.currentTimeMillis());
            out.write(pieceBytes);
            out.flush();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return output.getPath();
   }

   @Override
   public final void onPostExecute(Object result) {
      // Dismissing can throw IllegalArgumentException once the dialog is no longer attached, and
      // that case is ignored.
      super.onPostExecute((Integer) result);
      try {
         this.dialog.dismiss();
      } catch (IllegalArgumentException e) {
      }
   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      // Ads are shown unless the global SendOptions instance says otherwise, but the title and
      // icon come from this task's options.
      boolean noAds = SendOptions.getInstance().notShowAd;
      Context context = this.context;
      if (noAds) {
         this.dialog = new ProgressDialog(context);
      } else {
         this.dialog = new PopupAdDialog(context);
      }
      String preparing = context.getString(R.string.preparing_title);
      String title = this.options.customerName;
      String fullTitle = !TextUtils.isEmpty(title) ? lm.k(title, "\n", preparing) : preparing;
      this.dialog.setTitle(fullTitle);
      ProgressDialog messageDialog = this.dialog;
      messageDialog.setMessage(messageDialog.getContext().getText(R.string.preparing_message));
      ProgressDialog styledDialog = this.dialog;
      // Style 1 and the "%d/%d" format are pushed to the view by sendUpdate before the dialog is
      // shown.
      styledDialog.style = 1;
      styledDialog.format = "%d/%d";
      styledDialog.sendUpdate();
      boolean customIcon = this.options.hasCustomerSendIcon;
      Bitmap bitmap = null;
      if (customIcon) {
         // A customer icon is shown only when the option is set, the file exists in the working
         // dir and it decodes.
         String path = new File(StorageUtils.getWorkingDir(), ".customer_send_icon.png").getPath();
         if (AppUtils.fileExists(path)) {
            bitmap = AppUtils.decodeOrientedBitmap(path, null);
         }
      }
      if (bitmap != null) {
         BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
         this.dialog.setIcon(drawable);
      }
      this.dialog.show();
   }

   @Override
   public final void onProgressUpdate(Object... values) {
      super.onProgressUpdate(values);
      if (values.length <= 0) {
         return;
      }

      Object first = values[0];
      if (first instanceof CharSequence) {
         String text = first.toString();
         if (text.equalsIgnoreCase("[setTitle]")) {
            if (values.length > 1) {
               this.dialog.setTitle(values[1].toString());
            }
         } else {
            this.dialog.setMessage(text);
         }
      } else {
         float progress = first instanceof Float ? ((Float) first).floatValue()
               : first instanceof Integer ? ((Integer) first).intValue()
               : first instanceof Long ? ((Long) first).longValue()
               : first instanceof Double ? (float) ((Double) first).doubleValue()
               : first instanceof String ? Float.parseFloat((String) first) : 0.0F;
         long duration;
         if (values.length > 1) {
            Object second = values[1];
            if (second instanceof Long) {
               duration = (Long) second;
            } else if (second instanceof Integer) {
               duration = ((Integer) second).intValue();
            } else if (second instanceof Float) {
               duration = (long) ((Float) second).floatValue();
            } else if (second instanceof Double) {
               duration = (long) ((Double) second).doubleValue();
            } else if (second instanceof String) {
               duration = Long.parseLong((String) second);
            } else {
               duration = 0L;
            }
         } else {
            duration = 0L;
         }
         this.dialog.animateProgress(progress, duration);
      }
   }
}
