/*
 * Concatenates two strings into a new builder that the caller can keep appending to.
 */
package app.text;

public final class TextBuilders {
   public static StringBuilder of(String first, String second) {
      return new StringBuilder(first).append(second);
   }
}
