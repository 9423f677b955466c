/*
 * Pairs an object with an icon resource id and displays as the object's text.
 */
package app.ui;

public final class IconItem {
   public Object item;
   public int iconResId;

   @Override
   public final String toString() {
      return this.item.toString();
   }
}
