/*
 * Sends one MMS PDU as an HTTP POST to the URL in t, optionally through an HTTP proxy, then reads
 * the reply body and takes the response status from it. A transport failure becomes
 * MmsSendException and an unreadable reply becomes MmsResponseException. A non-200 HTTP status
 * comes back as a response with status 0, and its body is not read.
 */
package com.google.android.gms.internal.measurement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Two classes under one name. Kind 1: a board touch, t the MotionEvent and u the float[] of its
 * page coordinates. Kind 8: the MMS poster, t the MMSC URL, f() posts one PDU.
 */
public class f1_2 {
   public final int kind;
   public Object t;
   public Object u;

   public f1_2(int kind) {
      this.kind = kind;
   }

   public f1_2(int kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * A null proxy means a direct connection, and port is then not used.
    */
   public app.response.MmsResponse f(byte[] pdu, String proxy, int port) throws app.mms.MmsSendException, app.mms.MmsResponseException {
      int status;
      byte[] body;
      HttpURLConnection c = null;
      try {
         URL url = new URL((String) t);
         c = (HttpURLConnection) (proxy != null
               ? url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy, port))) : url.openConnection());
         c.setConnectTimeout(60000);
         c.setReadTimeout(60000);
         c.setDoOutput(true);
         c.setRequestMethod("POST");
         c.setRequestProperty("Content-Type", "application/vnd.wap.mms-message");
         c.setRequestProperty("Accept", "*/*, application/vnd.wap.mms-message, application/vnd.wap.sic");
         // Sends a Content-Length equal to the PDU size and streams the body instead of buffering
         // it.
         c.setFixedLengthStreamingMode(pdu.length);
         OutputStream out = c.getOutputStream();
         out.write(pdu);
         out.close();
         status = c.getResponseCode();
         if (status != 200) {
            return new app.response.MmsResponse(status, 0);
         }
         InputStream in = c.getInputStream();
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         byte[] chunk = new byte[4096];
         // Copies 4096 bytes at a time until read returns -1 at end of stream.
         for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
         in.close();
         body = buffer.toByteArray();
      } catch (IOException e) {
         throw new app.mms.MmsSendException(e.toString());
      } finally {
         // Runs on every path, including the early non-200 return and a thrown IOException.
         if (c != null) c.disconnect();
      }
      // m-send-conf: X-Mms-Message-Type 0x8C 0x81, then X-Mms-Response-Status (0x92) somewhere in the headers
      if (body.length < 2 || (body[0] & 0xFF) != 0x8C || (body[1] & 0xFF) != 0x81) {
         throw new app.mms.MmsResponseException("not an m-send-conf");
      }
      // The bound keeps i + 1 inside the array, so the byte after 0x92 always exists; the first
      // 0x92 found wins.
      for (int i = 2; i + 1 < body.length; i++) {
         if ((body[i] & 0xFF) == 0x92) return new app.response.MmsResponse(status, body[i + 1] & 0xFF);
      }
      throw new app.mms.MmsResponseException("no response status");
   }
}
