/*
 * Checked exception holding just a message string, without a cause.
 */
package app.mms;

public final class MmsResponseException extends Exception {
   public MmsResponseException(String message) {
      super(message);
   }
}
