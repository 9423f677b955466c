/*
 * Layout parameters for pager children that add an index, decor and drawn flags, and a weight to
 * the basic width and height.
 */
package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams
{
public int index;
public boolean isDecor;
public boolean isDrawn;
public float weight;
public PagerLayoutParams(int width,int height)
{
super(width,height);
}
public PagerLayoutParams(Context context, AttributeSet attrs)
{
super(context,attrs);
}
}
