/*
 * Checked exception whose only payload is its message, no cause.
 */
package app.mms;

public final class MmsUnavailableException extends Exception {
   public MmsUnavailableException(String message) {
      super(message);
   }
}
