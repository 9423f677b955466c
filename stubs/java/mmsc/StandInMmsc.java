// Stand-in for the carrier's MMSC: an HTTP server on 127.0.0.1 that takes the fax's m-send-req PDUs and writes each faxed file to a folder.
package mmsc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInMmsc {
   public final File folder;
   public HttpServer server;
   /** Pieces received so far, by "uuid/currentFile", then by piece number. */
   public final Map<String, TreeMap<Integer, byte[]>> pieces = new HashMap<>();
   public int received;

   public StandInMmsc(File folder) {
      this.folder = folder;
   }

   /** Starts serving on 127.0.0.1 (port 0 picks a free one) and returns the MMSC URL. */
   public String start(int port) throws IOException {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      server.createContext("/", this::handle);
      server.start();
      return "http://127.0.0.1:" + server.getAddress().getPort() + "/mms";
   }

   public void stop() {
      server.stop(0);
   }

   public static void main(String[] args) throws IOException {
      StandInMmsc mmsc = new StandInMmsc(new File(args.length > 0 ? args[0] : "mmsc"));
      System.out.println(mmsc.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080));
   }

   private void handle(HttpExchange exchange) throws IOException {
      byte[] request = exchange.getRequestBody().readAllBytes();
      int status = 200;
      String transactionId = "";
      try {
         Pdu pdu = new Pdu(request);
         transactionId = pdu.transactionId;
         store(pdu);
      } catch (RuntimeException | JSONException e) {
         status = 400;
      }
      byte[] answer = status == 200 ? sendConf(transactionId) : new byte[0];
      exchange.getResponseHeaders().set("Content-Type", "application/vnd.wap.mms-message");
      exchange.sendResponseHeaders(status, answer.length > 0 ? answer.length : -1);
      try (OutputStream out = exchange.getResponseBody()) {
         out.write(answer);
      }
   }

   // Keeps the piece (after the dummy image) and writes the file once all its pieces are in; repeats are dropped.
   private synchronized void store(Pdu pdu) throws JSONException, IOException {
      JSONObject json = new JSONObject(pdu.text);
      String uuid = json.getString("uuid");
      int file = json.getInt("currentFile");
      int piece = json.getInt("piece");
      int dummySize = json.getInt("dummySize");
      int pieceSize = json.getInt("pieceSize");
      if (!pdu.subject.equals("FAX:" + uuid) || pdu.attachment.length != dummySize + pieceSize) {
         throw new IllegalArgumentException("malformed fax MMS");
      }
      received++;
      String key = uuid + "/" + file;
      TreeMap<Integer, byte[]> parts = pieces.computeIfAbsent(key, k -> new TreeMap<>());
      if (parts.containsKey(piece)) {
         return;
      }
      byte[] data = new byte[pieceSize];
      System.arraycopy(pdu.attachment, dummySize, data, 0, pieceSize);
      parts.put(piece, data);
      if (parts.size() == json.getInt("totalPiece")) {
         ByteArrayOutputStream whole = new ByteArrayOutputStream();
         for (byte[] part : parts.values()) {
            whole.write(part);
         }
         if (whole.size() != json.getLong("totalSize")) {
            throw new IllegalArgumentException("size mismatch");
         }
         File dir = new File(folder, uuid);
         dir.mkdirs();
         try (FileOutputStream out = new FileOutputStream(new File(dir, file + "." + json.getString("fileType")))) {
            whole.writeTo(out);
         }
      }
   }

   private static byte[] sendConf(String transactionId) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(0x8C);
      out.write(0x81);
      out.write(0x98);
      out.writeBytes(transactionId.getBytes(StandardCharsets.UTF_8));
      out.write(0);
      out.write(0x8D);
      out.write(0x90);
      out.write(0x92);
      out.write(0x80);
      out.write(0x8B);
      out.writeBytes(("mmsc-" + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
      out.write(0);
      return out.toByteArray();
   }

   /** The parts of an m-send-req that a fax uses: transaction id, subject, text part and attachment. */
   static final class Pdu {
      final byte[] b;
      int i;
      String transactionId = "";
      String subject = "";
      String text;
      byte[] attachment;

      Pdu(byte[] bytes) {
         b = bytes;
         if ((b[i++] & 0xFF) != 0x8C || (b[i++] & 0xFF) != 0x80) {
            throw new IllegalArgumentException("not an m-send-req");
         }
         while (true) {
            int field = b[i++] & 0xFF;
            if (field == 0x84) {
               skipValue();
               break;
            } else if (field == 0x98) {
               transactionId = text();
            } else if (field == 0x96) {
               subject = text();
            } else {
               skipValue();
            }
         }
         int count = uintvar();
         for (int n = 0; n < count; n++) {
            int headersLength = uintvar();
            int dataLength = uintvar();
            int end = i + headersLength;
            boolean isText = contentType().equals("text/plain");
            i = end;
            byte[] data = new byte[dataLength];
            System.arraycopy(b, i, data, 0, dataLength);
            i += dataLength;
            if (isText && text == null) {
               text = new String(data, StandardCharsets.UTF_8);
            } else if (!isText && attachment == null) {
               attachment = data;
            }
         }
         if (text == null || attachment == null) {
            throw new IllegalArgumentException("missing part");
         }
      }

      int uintvar() {
         int value = 0;
         int octet;
         do {
            octet = b[i++] & 0xFF;
            value = (value << 7) | (octet & 0x7F);
         } while ((octet & 0x80) != 0);
         return value;
      }

      String text() {
         int start = i;
         if ((b[i] & 0xFF) == 0x7F) {
            start = ++i;
         }
         while (b[i] != 0) {
            i++;
         }
         return new String(b, start, i++ - start, StandardCharsets.UTF_8);
      }

      // Short integer, value-length data or a text string.
      void skipValue() {
         int octet = b[i] & 0xFF;
         if (octet >= 0x80) {
            i++;
         } else if (octet < 31) {
            i += 1 + octet;
         } else if (octet == 31) {
            i++;
            int length = uintvar();
            i += length;
         } else {
            text();
         }
      }

      String contentType() {
         int octet = b[i] & 0xFF;
         if (octet <= 31) {
            if (octet == 31) {
               i++;
               uintvar();
            } else {
               i++;
            }
            octet = b[i] & 0xFF;
         }
         if (octet >= 0x80) {
            i++;
            return (octet & 0x7F) == 0x03 ? "text/plain" : (octet & 0x7F) == 0x1E ? "image/jpeg" : "type-" + (octet & 0x7F);
         }
         return text();
      }
   }
}
