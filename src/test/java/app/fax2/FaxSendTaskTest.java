/*
 * Exercises FaxSendTask end to end against a local StandInMmsc server and a content provider under
 * the telephony authority that answers APN queries with one MMS row pointing at that server, or
 * with no rows when empty is set. Every send goes through send, which gives the task a callback
 * that stores its result and then plays the device with playNetwork: each network callback the
 * task registers gets onAvailable once, and the looper is idled until a result arrives. setUp and
 * tearDown reset the provider, the server and the shared fax table, so tests do not see each
 * other's state. The tests cover a two-page fax reaching the server, retries against a server
 * answering 503, a missing APN and a full send from the UI with a cover.
 */
package app.fax2;

import static app.fax2.FaxSendFragmentTest.addThrough;
import static app.fax2.FaxSendFragmentTest.jpeg;
import static app.fax2.FaxSendFragmentTest.openSendTab;
import static app.fax2.FaxSendFragmentTest.pickTogether;
import static app.fax2.FaxSendFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.crop.FaxCoverWebView;
import app.fax.FaxDatabaseHolder;
import app.json.OrderedJson;
import app.render.TiffPageRenderer;
import app.storage.StorageUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import mmsc.StandInMmsc;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetwork;
import com.ellelio.mobilefax.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaxSendTaskTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   /**
    * Started fresh in setUp and stopped in tearDown; tests read its received count and the folder
    * of faxes it stored.
    */
   private StandInMmsc mmsc;
   private Context context;

   /** The device's APN table: one MMS APN whose MMSC is the stand-in. */
   public static class ApnProvider extends ContentProvider {
      /**
       * Static so a test can change the answer after the provider is registered: setUp points it
       * at the server, and the 503 test points it at its own.
       */
      static String mmscUrl;
      /**
       * When true, query returns the requested columns with no rows, a device without an MMS APN.
       */
      static boolean empty;

      @Override
      public boolean onCreate() {
         return true;
      }

      @Override
      public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
         // The cursor has exactly the caller's projection, so every column the task asks for
         // exists.
         MatrixCursor cursor = new MatrixCursor(projection);
         if (empty) {
            return cursor;
         }
         Object[] row = new Object[projection.length];
         for (int i = 0; i < projection.length; i++) {
            // TYPE reads default,mms and MMSC the server URL; every other requested column is an
            // empty string.
            row[i] = projection[i].equals(Telephony.Carriers.TYPE) ? "default,mms"
                  : projection[i].equals(Telephony.Carriers.MMSC) ? mmscUrl : "";
         }
         cursor.addRow(row);
         return cursor;
      }

      @Override
      public String getType(Uri uri) {
         return null;
      }

      @Override
      public Uri insert(Uri uri, ContentValues values) {
         return null;
      }

      @Override
      public int delete(Uri uri, String selection, String[] args) {
         return 0;
      }

      @Override
      public int update(Uri uri, ContentValues values, String selection, String[] args) {
         return 0;
      }
   }

   @Before
   public void setUp() throws Exception {
      mmsc = new StandInMmsc(folder.newFolder("mmsc"));
      // start(0) returns the URL the APN row then advertises.
      ApnProvider.mmscUrl = mmsc.start(0);
      // empty is static, so it is reset here after the no-APN test sets it.
      ApnProvider.empty = false;
      // The telephony authority is where Telephony.Carriers queries resolve, so the task's APN
      // lookup reaches this provider.
      Robolectric.setupContentProvider(ApnProvider.class, "telephony");
      // An activity built through setup() serves as the task's Context.
      context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
      // the working folder, as MainActivity makes it at start
      StorageUtils.getTempDir().mkdirs();
   }

   @After
   public void tearDown() {
      // Stops the server and releases its port.
      mmsc.stop();
      // the fax database is held in a static for the whole run: the next test starts with no faxes
      FaxDatabaseHolder.database.getWritableDatabase().delete("fax_list", null, null);
   }

   private Object sendOnePage() throws Exception {
      SendOptions options = new SendOptions();
      options.notShowAd = true;
      options.notStoreSent = true;
      // The same options object is passed to the send and also stored in SendOptions.instance, so
      // code reading the static sees the same flags.
      SendOptions.instance = options;
      // Arguments go positionally to FaxSendTask.send: two numbers, page paths, one type per page,
      // a fresh UUID and the options; here two gray pages typed DOC1.
      return send(new FaxSendTask(null, context), "0212345678", "01012345678",
            new String[]{page("one.jpg", Color.GRAY), page("two.jpg", Color.GRAY)}, new String[]{"DOC1", "DOC1"},
            UUID.randomUUID().toString(), options);
   }

   private String page(String name, int color) throws Exception {
      Bitmap bitmap = Bitmap.createBitmap(400, 560, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(color);
      File file = folder.newFile(name);
      try (FileOutputStream out = new FileOutputStream(file)) {
         bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
      }
      return file.getPath();
   }

   // Sends the task and plays the device: the MMS network comes up when the task asks for it.
   private Object send(FaxSendTask task, Object... args) throws Exception {
      // A one-element array lets the lambda store the result; null means still running, so a
      // callback that reports null is waited on until the timeout.
      Object[] result = new Object[1];
      task.send((code, value, params) -> result[0] = value, args);
      playNetwork(context, () -> result[0] != null);
      // Null if playNetwork's 60 s passed without a result.
      return result[0];
   }

   /** The device's part while a fax goes out: brings up the MMS network asked for, until done (60 s at most). */
   static void playNetwork(Context context, BooleanSupplier done) throws InterruptedException {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // Remembers served callbacks so each gets onAvailable once, even though the list is scanned
      // every round.
      Set<ConnectivityManager.NetworkCallback> served = new HashSet<>();
      long end = System.currentTimeMillis() + 60000L;
      while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
         for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (served.add(callback)) {
               // Hands the callback a Robolectric network object, as the requested network coming
               // up.
               callback.onAvailable(ShadowNetwork.newInstance(101));
            }
         }
         // Idling delivers what the task posts back; the sleep gives its worker thread time to
         // run.
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(20L);
      }
   }

   @Test
   public void twoPageFaxArrivesWholeAtTheMmsc() throws Exception {
      SendOptions options = new SendOptions();
      options.notShowAd = true;
      options.notStoreSent = true;
      SendOptions.instance = options;
      String uuid = UUID.randomUUID().toString();
      String[] pages = {page("red.jpg", Color.RED), page("blue.jpg", Color.BLUE)};

      Object result = send(new FaxSendTask(null, context), "0212345678", "01012345678", pages,
            new String[]{"DOC1", "PHOTO"}, uuid, options);

      // The result is an HTTP-style status: 200 here, as the failing test gets 503.
      assertEquals(200, result);
      // one MMS a page; the second repeats the single piece and is dropped
      assertEquals(2, mmsc.received);
      // The server stores the fax under a folder named by the send's uuid, as 0.tif.
      File fax = new File(new File(mmsc.folder, uuid), "0.tif");
      assertTrue(fax.exists());
      TiffPageRenderer renderer = new TiffPageRenderer(fax.getPath());
      renderer.cacheEnabled = false;
      assertTrue(renderer.openPage());
      assertEquals(2, renderer.getPageCount());
      int[] colors = {Color.RED, Color.BLUE};
      for (int i = 0; i < 2; i++) {
         Bitmap bitmap = renderer.renderPage(i);
         // Each page keeps its JPEG's 400×560 size.
         assertEquals(400, bitmap.getWidth());
         assertEquals(560, bitmap.getHeight());
         // Centre pixel; JPEG and fax encoding shift colours slightly, so each channel may differ
         // by less than 8.
         int pixel = bitmap.getPixel(200, 280);
         assertTrue(Math.abs(Color.red(pixel) - Color.red(colors[i])) < 8);
         assertTrue(Math.abs(Color.blue(pixel) - Color.blue(colors[i])) < 8);
      }
      renderer.close();
      // the server can check a piece's hash: the same fields give the same hash
      OrderedJson fields = new OrderedJson();
      fields.put("uuid", uuid);
      // computeHash must give the same value for equal uuid and fields.
      assertEquals(FaxSendTask.computeHash(uuid, fields), FaxSendTask.computeHash(uuid, fields));
   }

   @Test
   public void aFailingMmscIsTriedFourTimesAndItsStatusReturned() throws Exception {
      int[] posts = new int[1];
      // A JDK HTTP server on a free loopback port that counts each request, reads its whole body
      // and answers 503 with no body.
      HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      failing.createContext("/", exchange -> {
         posts[0]++;
         exchange.getRequestBody().readAllBytes();
         exchange.sendResponseHeaders(503, -1);
         exchange.close();
      });
      failing.start();
      // The APN now advertises this server instead of the StandInMmsc.
      ApnProvider.mmscUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/mms";
      try {
         assertEquals(503, sendOnePage());
         // Four requests for one send, after which the 503 status is returned.
         assertEquals(4, posts[0]);
      } finally {
         // stop(0) shuts the server down without waiting, even when an assertion fails.
         failing.stop(0);
      }
   }

   @Test
   public void noMmsApnStopsTheSendWithMinus4() throws Exception {
      // The APN query now returns no rows.
      ApnProvider.empty = true;
      // -4 is the result reported for a missing MMS APN, and nothing reaches the server.
      assertEquals(-4, sendOnePage());
      assertEquals(0, mmsc.received);
      // the failed send lets the MMS network go
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // No network callback stays registered and the process is not left bound to a network.
      assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
      assertNull(manager.getBoundNetworkForProcess());
   }

   /** Photos picked together and a cover page reach the MMSC, each page whole. */
   @Test
   public void photosPickedTogetherGoOutWithACoverEachPageWhole() throws Exception {
      FaxSendFragment fragment = openSendTab();
      Activity main = fragment.hostActivity;
      File first = jpeg(folder, "a.jpg", 800, 1100, Color.RED);
      // the first photo is much larger, so its copy ends last
      Files.write(first.toPath(), new byte[64 << 20], StandardOpenOption.APPEND);
      pickTogether(fragment, first, jpeg(folder, "b.jpg", 1000, 700, Color.GREEN), jpeg(folder, "c.jpg", 600, 850, Color.BLUE));
      String[] strip = new String[3];
      for (int i = 0; i < strip.length; i++) {
         strip[i] = fragment.attachData.s(i).name;
      }
      // The strip keeps the order of the pick.
      assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), Arrays.asList(strip));
      HashMap<String, String> cover = new HashMap<>();
      cover.put("message", "Three photos follow.");
      // Item 0 answered with a CoverData map holding the cover message.
      addThrough(fragment, 0, new Intent().putExtra("CoverData", cover));
      // the device's web view finishes the cover form and runs its script
      FaxCoverWebView form = fragment.coverHolder.coverSource;
      form.webClient.onPageFinished(form, "file:///android_asset/fax_cover.html");
      form.jsInterface.finishJavaScript();
      // The cover bitmap exists once the script's result is handled.
      waitFor(() -> fragment.coverBitmap != null);
      // Three photos plus the cover make four rows.
      assertEquals(4, fragment.getAttachmentCount());
      ((EditText) main.findViewById(R.id.textFaxNumber)).setText("0212345678");

      main.findViewById(R.id.sendButton).performClick();
      // An empty attachment list marks the end of the send and stops the network loop.
      playNetwork(main, () -> fragment.getAttachmentCount() == 0);
      File[] sent = mmsc.folder.listFiles();
      // One send makes one uuid folder at the server.
      assertEquals(1, sent.length);
      TiffPageRenderer renderer = new TiffPageRenderer(new File(sent[0], "0.tif").getPath());
      renderer.cacheEnabled = false;
      assertTrue(renderer.openPage());
      Set<String> sizes = new HashSet<>();
      // Page 0 is the cover, so sizes are collected from page 1 on; a set ignores the pages'
      // order.
      for (int i = 1; i < renderer.getPageCount(); i++) {
         Bitmap page = renderer.renderPage(i);
         sizes.add(page.getWidth() + "x" + page.getHeight());
      }
      assertEquals(4, renderer.getPageCount());
      // The cover page is rendered 1728 px wide.
      assertEquals(1728, renderer.renderPage(0).getWidth());
      renderer.close();
      // Each photo arrives at its own size, unscaled.
      assertEquals(new HashSet<>(Arrays.asList("800x1100", "1000x700", "600x850")), sizes);
   }
}
