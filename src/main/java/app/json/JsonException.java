/*
 * Checked exception that OrderedJson.put throws when it is given a null key.
 */
package app.json;

public final class JsonException extends Exception {
   public JsonException(String message) {
      super(message);
   }
}
