/*
 * Appends an int's decimal digits to a text, so ("page", 3) gives "page3".
 */
package app.format;

public final class Concat {
   public static String withNumber(String text, int number) {
      return text + number;
   }
}
