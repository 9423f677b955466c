package app.response;

/**
 * The MMSC's answer to one m-send-req: the HTTP status and, on 200, the m-send-conf response status.
 */
public final class MmsResponse {
   public final int status;
   public final int responseStatus;

   public MmsResponse(int status, int responseStatus) {
      this.status = status;
      this.responseStatus = responseStatus;
   }
}
