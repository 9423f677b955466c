/*
 * Plain mutable record pairing a PageView with its position, scrolling flag, offset and width
 * factor.
 */
package app.crop2;

import app.crop.PageView;

public final class ItemInfo {
    public PageView object;
    public int position;
    public boolean scrolling;
    public float offset;
    public float widthFactor;
}
