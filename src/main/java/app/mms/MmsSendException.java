/*
 * Checked exception built from a message alone, with no cause.
 */
package app.mms;

public final class MmsSendException extends Exception {
   public MmsSendException(String message) {
      super(message);
   }
}
