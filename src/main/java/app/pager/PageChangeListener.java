/*
 * Gives onPageScrolled an empty default, so implementers need only onPageSelected and
 * onPageScrollStateChanged.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager.OnPageChangeListener for listeners that ignore scrolling.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
