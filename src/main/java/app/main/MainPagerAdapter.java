package app.main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.L_2;

import app.ads.GoogleAdFragment;
import app.fax.InboxFragment;
import app.fax.OutboxFragment;
import app.fax.SentFaxFragment;
import app.fax2.FaxSendFragment;

import com.ellelio.mobilefax.Ad.AdTabButton;
import com.ellelio.mobilefax.MainActivity;

import java.util.ArrayList;

/**
 * Pages of a pager held in a list. The main screen's adapter has one page per tab, in the tab
 * group's order; the notice page gets the flipper of its ad tab.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /** True for the main screen, whose pages never change; its tags carry the page position. */
    public boolean fixedPages = false;

    public MainPagerAdapter(L_2 fragmentManager) {
        super(fragmentManager.manager);
    }

    public MainPagerAdapter(MainActivity activity, L_2 fragmentManager) {
        this(fragmentManager);
        fixedPages = true;
        for (int i = 0; i < activity.tabGroup.getChildCount(); i++) {
            View tab = activity.tabGroup.getChildAt(i);
            int id = tab.getId();
            Fragment fragment;
            if (id == activity.sendTabId) {
                fragment = new FaxSendFragment();
            } else if (id == activity.receivedTabId) {
                fragment = new InboxFragment();
            } else if (id == activity.sentTabId) {
                fragment = new OutboxFragment();
            } else if (id == activity.viewTabId) {
                fragment = new SentFaxFragment();
            } else if (id == activity.noticeTabId) {
                MainFragment mainFragment = new MainFragment();
                if (tab instanceof AdTabButton) {
                    mainFragment.setFlipper(((AdTabButton) tab).getAdButton());
                }
                fragment = mainFragment;
            } else if (id == activity.contactsTabId) {
                // The banner page: the house-ad rotation runs on the home page alone.
                fragment = new GoogleAdFragment();
            } else {
                continue;
            }
            fragments.add(fragment);
        }
    }

    public Fragment getFragmentAt(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are swapped in place, so every page is looked up again.
        return fixedPages ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        return fixedPages ? position : System.identityHashCode(fragments.get(position));
    }
}
