/*
 * A checked exception for MMS message errors, taking an optional message and cause; addPart throws
 * it.
 */
package app.mms;

public final class MmsException extends Exception {

    public MmsException() {
    }

    public MmsException(String str) {
        super(str);
    }

    public MmsException(String str, Throwable cause) {
        super(str, cause);
    }
}
