// Stand-in for the MMS encoder library the app uses (not served): writes an m-send-req as a binary WAP PDU.
package app.encoding;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;

import app.mms.MmsPart;
import app.mms.MmsRequestQueue;

public final class RequestEncoder {
   public MmsRequestQueue request;
   private final ByteArrayOutputStream out = new ByteArrayOutputStream();

   /** Well-known content types (WAP-230 table 40) that are written as one octet. */
   private static final String[] TYPES = {"*/*", "text/*", "text/html", "text/plain", "text/x-hdml", "text/x-ttml",
         "text/x-vCalendar", "text/x-vCard", "text/vnd.wap.wml", "text/vnd.wap.wmlscript", "text/vnd.wap.wta-event",
         "multipart/*", "multipart/mixed", "multipart/form-data", "multipart/byteranges", "multipart/alternative",
         "application/*", "application/java-vm", "application/x-www-form-urlencoded", "application/x-hdmlc",
         "application/vnd.wap.wmlc", "application/vnd.wap.wmlscriptc", "application/vnd.wap.wta-eventc",
         "application/vnd.wap.uaprof", "application/vnd.wap.wtls-ca-certificate", "application/vnd.wap.wtls-user-certificate",
         "application/x-x509-ca-cert", "application/x-x509-user-cert", "image/*", "image/gif", "image/jpeg", "image/tiff",
         "image/png", "image/vnd.wap.wbmp", "application/vnd.wap.multipart.*", "application/vnd.wap.multipart.mixed"};

   public byte[] encode() {
      MmsRequestQueue m = request;
      out.reset();
      // X-Mms-Message-Type: m-send-req
      header(0x8C);
      out.write(0x80);
      header(0x98);
      text((String) m.mTransactionIdOrRequests);
      // X-Mms-MMS-Version as major.minor in one short integer
      header(0x8D);
      String[] version = ((String) m.mVersionOrCacheQueue).split("\\.");
      out.write(0x80 | (Integer.parseInt(version[0]) << 4) | (version.length > 1 ? Integer.parseInt(version[1]) : 0));
      if (m.mDateOrDispatchers != null) {
         header(0x85);
         longInteger(((Date) m.mDateOrDispatchers).getTime() / 1000L);
      }
      // From: address-present-token or insert-address-token inside a value length
      header(0x89);
      String from = (String) m.mFromOrNetworkQueue;
      if (from != null) {
         byte[] bytes = from.getBytes(StandardCharsets.UTF_8);
         valueLength(bytes.length + 2);
         out.write(0x80);
         out.write(bytes, 0, bytes.length);
         out.write(0);
      } else {
         valueLength(1);
         out.write(0x81);
      }
      addresses(0x97, m.mTo);
      addresses(0x82, m.mCc);
      addresses(0x81, (ArrayList) m.mBccOrCacheDispatcher);
      if (m.mSubjectOrCache != null) {
         header(0x96);
         text((String) m.mSubjectOrCache);
      }
      // Content-Type comes last, then the multipart body
      header(0x84);
      contentType((String) m.mContentTypeOrNetwork, null);
      ArrayList parts = (ArrayList) m.mPartsOrDelivery;
      uintvar(parts.size());
      for (Object item : parts) {
         MmsPart part = (MmsPart) item;
         ByteArrayOutputStream body = new ByteArrayOutputStream();
         ByteArrayOutputStream saved = swap(body);
         // Each part gets only a Content-Type header; Android's PduComposer also writes Content-ID
         // and Content-Location part headers.
         contentType(part.contentType, part.contentType.startsWith("text/") ? part.charset : null);
         swap(saved);
         byte[] headers = body.toByteArray();
         byte[] data = part.data != null ? part.data : new byte[0];
         uintvar(headers.length);
         uintvar(data.length);
         out.write(headers, 0, headers.length);
         out.write(data, 0, data.length);
      }
      return out.toByteArray();
   }

   private ByteArrayOutputStream target;

   private ByteArrayOutputStream swap(ByteArrayOutputStream next) {
      ByteArrayOutputStream previous = target;
      target = next;
      return previous;
   }

   private void write(int b) {
      (target != null ? target : out).write(b);
   }

   private void header(int field) {
      write(field);
   }

   private void addresses(int field, ArrayList list) {
      if (list == null) {
         return;
      }
      for (Object address : list) {
         header(field);
         text(address.toString());
      }
   }

   private void text(String value) {
      byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
      // A text string starting with an octet above 127 is quoted
      if (bytes.length > 0 && (bytes[0] & 0xFF) > 127) {
         write(0x7F);
      }
      for (byte b : bytes) {
         write(b & 0xFF);
      }
      write(0);
   }

   private void longInteger(long value) {
      int length = 0;
      for (long v = value; v != 0; v >>>= 8) {
         length++;
      }
      length = Math.max(length, 1);
      write(length);
      for (int i = length - 1; i >= 0; i--) {
         write((int) (value >>> (8 * i)) & 0xFF);
      }
   }

   private void valueLength(int length) {
      if (length < 31) {
         write(length);
      } else {
         write(31);
         uintvar(length);
      }
   }

   private void uintvar(long value) {
      int shift = 0;
      while ((value >>> (shift + 7)) != 0) {
         shift += 7;
      }
      for (; shift > 0; shift -= 7) {
         write((int) ((value >>> shift) & 0x7F) | 0x80);
      }
      write((int) (value & 0x7F));
   }

   // Content-type: a well-known octet or a text string; with a charset it takes the general form.
   private void contentType(String type, String charset) {
      int known = -1;
      for (int i = 0; i < TYPES.length; i++) {
         if (TYPES[i].equalsIgnoreCase(type)) {
            known = i;
         }
      }
      ByteArrayOutputStream value = new ByteArrayOutputStream();
      ByteArrayOutputStream saved = swap(value);
      if (known >= 0) {
         write(0x80 | known);
      } else {
         text(type);
      }
      if (charset != null) {
         // Charset parameter with its IANA MIBenum
         write(0x81);
         int mib = charset.equalsIgnoreCase("utf-8") ? 106 : charset.equalsIgnoreCase("us-ascii") ? 3 : -1;
         if (mib >= 0) {
            write(0x80 | mib);
         } else {
            text(charset);
         }
      }
      swap(saved);
      byte[] bytes = value.toByteArray();
      if (charset != null) {
         valueLength(bytes.length);
      }
      for (byte b : bytes) {
         write(b & 0xFF);
      }
   }
}
