/*
 * Notified with a ViewPager and a copyAdder flag when the pager changes.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

public interface OnPagerChangeListener {
    void onPagerChanged(ViewPager pager, boolean copyAdder);
}
