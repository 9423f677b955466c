/*
 * Keeps MainActivity in step with its view pager. Any scroll-state change hides the soft keyboard.
 * Selecting a page checks the matching tab, notifies the old and new fragments through
 * OnPagerChangeListener and stores the new index in currentTabIndex.
 */
package app.remote;

import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import app.pager.PageChangeListener;
import app.ui.OnPagerChangeListener;

import com.ellelio.mobilefax.MainActivity;

public final class MainTabCallback implements PageChangeListener {
   public final MainActivity activity;

   public MainTabCallback(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      // Runs on every scroll-state change, so the keyboard is hidden whenever dragging or settling
      // starts or stops.
      MainActivity activity = this.activity;
      ((InputMethodManager) activity.getSystemService("input_method"))
            .hideSoftInputFromWindow(activity.viewPager.getWindowToken(), 0);
   }

   @Override
   public final void onPageSelected(int position) {
      MainActivity activity = this.activity;
      activity.tabGroup.checkTab(position);
      int current = activity.currentTabIndex;
      // Reselecting the current page only rechecks the tab. Otherwise the old fragment, looked up
      // with the old index, is told false before the new one is told true.
      if (current != position) {
         Fragment previous = activity.getFragment(current);
         if (previous instanceof OnPagerChangeListener) {
            ((OnPagerChangeListener) previous).onPagerChanged(activity.viewPager, false);
         }
         activity.currentTabIndex = position;
         Fragment selected = activity.getFragment(position);
         if (selected instanceof OnPagerChangeListener) {
            ((OnPagerChangeListener) selected).onPagerChanged(activity.viewPager, true);
         }
      }
   }
}
