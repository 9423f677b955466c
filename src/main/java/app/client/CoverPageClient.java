package app.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;

import app.mms.MmsException;
import app.mms.MmsPart;
import app.mms.MmsRequestQueue;

/**
 * Kind 7: the drawing board's view proxy. Kind 13: the MMS client of a send: its context, network session and the recipient it fills requests with.
 */
public final class CoverPageClient implements app.proxy.ViewProxy {
   public final int kind;
   public Object view;
   public Object items;
   public Object toolHolder;
   public Object version;
   public Object context;
   public Object session;

   public CoverPageClient(int kind, boolean unused) {
      this.kind = kind;
   }

   // Fills an m-send-req to the short code "to" from the given number, with the body as its text part.
   public void fillRequest(MmsRequestQueue message, String subject, String body, String to, String from) throws MmsException {
      message.mMessageTypeOrSequence = "m-send-req";
      message.mTransactionIdOrRequests = Long.toString(new Random().nextLong() & Long.MAX_VALUE, 36);
      message.mVersionOrCacheQueue = "1.0";
      message.mDateOrDispatchers = new Date();
      message.mFromOrNetworkQueue = from + "/TYPE=PLMN";
      message.mTo.add(to + "/TYPE=PLMN");
      message.mSubjectOrCache = subject;
      message.mContentTypeOrNetwork = "application/vnd.wap.multipart.mixed";
      MmsPart text = new MmsPart();
      text.contentType = "text/plain";
      text.charset = "utf-8";
      text.data = body.getBytes(StandardCharsets.UTF_8);
      message.addPart(text);
   }

   public static void addAttachment(MmsRequestQueue message, String path) throws IOException, MmsException {
      File file = new File(path);
      byte[] data = new byte[(int) file.length()];
      FileInputStream in = new FileInputStream(file);
      try {
         int read = 0;
         while (read < data.length) {
            int n = in.read(data, read, data.length - read);
            if (n < 0) {
               break;
            }
            read += n;
         }
      } finally {
         in.close();
      }
      MmsPart part = new MmsPart();
      part.contentType = "image/jpeg";
      part.data = data;
      message.addPart(part);
   }
}
