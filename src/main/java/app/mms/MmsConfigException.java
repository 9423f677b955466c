/*
 * Checked exception that carries only a message and no cause.
 */
package app.mms;

public final class MmsConfigException extends Exception {
   public MmsConfigException(String message) {
      super(message);
   }
}
