/*
 * Runs a pager whose page 0 holds homeFragment and whose index 1 is swapped among OptionsFragment,
 * UnderlineFragment and WebFragment, all through the shared pagerAdapter.fragments list. Q builds
 * viewPager and pagerAdapter, so it must run before the methods that read them. Clicks reach
 * onClickChild, which lets the current second page try first and otherwise opens a second page, an
 * external link or a dialog. Scroll callbacks remove the second page once the pager settles on
 * page 0, so a later open usually builds it again.
 */
package app.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdFlipper;
import app.ads.AdFragment2;
import app.ads.AdManager;
import app.compat.DialogClickListener;
import app.pager.PageChangeListener;
import app.util3.AppUtils;
import app.remote.FaxApi;
import app.secrets.CipherString;
import app.storage.StorageUtils;
import app.ui.DialogBuilder;
import app.ui.OnChildClickListener;
import app.ui.Validator;

import com.ellelio.mobilefax.MainActivity;
import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Utils.Custom.TitleBar;

import java.util.ArrayList;

public class MainFragment extends AdFragment2 implements PageChangeListener, OnChildClickListener, Validator {
    public        ViewPager       viewPager;
    public        MainPagerAdapter pagerAdapter;
	public final  AdFragment         homeFragment   = new AdFragment();
    /**
     * Last isShown value from onPagerChanged; a0 cancels notification 1 only while this is true.
     */
    public        boolean            adShown        = false;
    /**
     * Latest state from onPageScrollStateChanged; onPageSelected prunes pages only while it is
     * idle, so nothing is removed mid-swipe.
     */
    private       int                scrollState    = ViewPager.SCROLL_STATE_IDLE;

	/**
	 * Aliases of the UrlConstants values, decrypted only when a click needs them; the notice and
	 * feedback parts are appended to FaxApi.serverUrl.
	 */
	public static final CipherString noticeUrlPart = UrlConstants.noticeLinkHead;
	public static final CipherString feedbackUrlPart = UrlConstants.feedbackLink;
	public static final CipherString hoUrlHead = UrlConstants.hoLinkHead;
	public static final CipherString hoUrlTail = UrlConstants.hoLinkTail;
	public static final CipherString ho2UrlHead = UrlConstants.ho2LinkHead;
	public static final CipherString ho2UrlTail = UrlConstants.ho2LinkTail;
	public static final CipherString thiUrl = UrlConstants.thiLink;

    /**
     * Inflates the pager layout, attaches a new adapter and registers this fragment for page
     * changes before any page is added.
     */
    @Override
    public final View Q(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_viewpager, container, false);

        pagerAdapter = new MainPagerAdapter(B());

	    viewPager = (ViewPager) layout.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

	    // register this fragment as a page change listener of the pager
	    viewPager.addOnPageChangeListener(this);
		// Only a fresh creation adds homeFragment and inspects the activity intent; on restore
		// neither step runs here.
		if (savedInstanceState == null) {
			pagerAdapter.fragments.add(homeFragment);
			pagerAdapter.notifyDataSetChanged();

			final MainActivity mainActivity = (MainActivity) A();
			final Intent pendingIntent = mainActivity.getIntent();
			// Reference comparison makes each Intent act once: storing it in pendingIntent stops a
			// later fresh creation with the same activity intent from reopening the options tab.
			if (mainActivity.pendingIntent != pendingIntent) {
				mainActivity.pendingIntent = pendingIntent;
				if (TextUtils.equals(pendingIntent.getAction(), "intent.action.restartBackupRestore")) {
					showSecondTab();
				}
			}
		}

        return layout;
    }
    /**
     * Shown: reveals the title bar and logs an Ad event with AdManager.getCurrentAdName(). Hidden:
     * returns to page 0 and cancels notification 1, skipping the cancel when A() returns null.
     */
    @Override
    public final void onPagerChanged(final ViewPager pager, final boolean isShown) {
        adShown = isShown;
        if (isShown) {
	        TitleBar.showTitleBar(pager);

			StorageUtils.logEvent("Ad", "main", AdManager.getCurrentAdName(), null);
        } else {
	        viewPager.setCurrentItem(0);
            if (A() != null) {
                final NotificationManager n = (NotificationManager)A().getSystemService(Context.NOTIFICATION_SERVICE);
                n.cancel(1);
            }
        }
    }

	/**
	 * After the superclass step, cancels notification 1 only if onPagerChanged last reported shown
	 * and A() is non-null.
	 */
	@Override
	public final void a0() {
		super.a0();
        if (adShown && A() != null) {
			final NotificationManager n = (NotificationManager)A().getSystemService(Context.NOTIFICATION_SERVICE);
			n.cancel(1);
        }
    }

    /**
     * Example: fragments [home, OptionsFragment] on item 0 while idle gives page 1 < 2, so
     * OptionsFragment is removed, leaving [home]; with only [home], 1 < 1 fails and nothing
     * changes.
     */
    @Override
    public final void onPageSelected(final int position) {
		// once the pager is idle, drop the page that follows the current one
		if (position == 0 && scrollState == ViewPager.SCROLL_STATE_IDLE) {
			final int page = viewPager.getCurrentItem() + 1;
			if (page < pagerAdapter.fragments.size()) {
				pagerAdapter.fragments.remove(page);
				pagerAdapter.notifyDataSetChanged();
			}
		}
    }

    /**
     * Replays onPageSelected for the current item when scrolling stops, because a selection
     * reported while not idle was skipped by its check.
     */
    @Override
    public final void onPageScrollStateChanged(final int state) {
		scrollState = state;
		if (state == ViewPager.SCROLL_STATE_IDLE) onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public final void setFlipper(final AdFlipper flipper) {
	    homeFragment.setFlipper(flipper);
    }

    /**
     * Returns true on every path, including unrecognised ids, so the click is always reported as
     * consumed.
     */
    @Override
    public boolean onClickChild(final View view) {
	    // A second page that implements OnChildClickListener gets the click first; if it returns
	    // false, the id dispatch below still runs.
	    final int current = viewPager.getCurrentItem();
	    if (current > 0) {
		    final Fragment fragment = pagerAdapter.getFragmentAt(current);
		    if (fragment instanceof OnChildClickListener && ((OnChildClickListener) fragment).onClickChild(view)) {
			    return true;
		    }
	    }

        final int id = view.getId();
		if (id == R.id.full_home_notice) {
		    final String urlResolved = FaxApi.serverUrl.decrypt() + noticeUrlPart.decrypt();
			showTextPage(R.string.noticeButton, urlResolved, AdFragment.hasNewNotice());

			// Done after the page opens: noticeVersionNew is copied to noticeVersion, then the
			// home badges are refreshed.
			if (AdFragment.hasNewNotice()) AppUtils.putLongPref("noticeVersion", AppUtils.getLongPref("noticeVersionNew"));
			homeFragment.updateBadges();
		} else if (id == R.id.menu_feedback) {
		    final String urlResolved = FaxApi.serverUrl.decrypt() + feedbackUrlPart.decrypt();
			showTextPage(R.string.menu_feedback, urlResolved, false);
		} else if (id == R.id.full_home_setting) {
		    showSecondTab();
        } else if (id == R.id.full_home_ho) {
	        // Same reuse-or-replace pattern as showSecondTab: an existing UnderlineFragment is
	        // kept, anything else at index 1 is removed before a new one is appended.
	        final Fragment fragment = pagerAdapter.getFragmentAt(1);
	        if (!(fragment instanceof UnderlineFragment)) {
				if (fragment != null) {
					pagerAdapter.fragments.remove(1);
					pagerAdapter.notifyDataSetChanged();
				}

		        pagerAdapter.fragments.add(new UnderlineFragment());
		        pagerAdapter.notifyDataSetChanged();
	        }
	        viewPager.setCurrentItem(1);
        } else if (id == R.id.full_home_ho1) {
            // The link is stored as two encrypted parts, joined head then tail before parsing, and
            // the view Intent is handed to n0.
            final String urlResolved = hoUrlHead.decrypt() + hoUrlTail.decrypt();

		    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlResolved));
		    n0(intent);
        } else if (id == R.id.full_home_dao) {
			final DialogBuilder builder = new DialogBuilder(A());
			builder.setTitle(R.string.menu_help);
			builder.setMessage(R.string.reset_ui_message);
			// The confirm button hands this fragment and the code 3 to DialogClickListener; cancel
			// has no listener.
			builder.setPositiveButton(R.string.reset_ui_title, new DialogClickListener(this, 3));
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.showDialog();
        } else if (id == R.id.full_home_ho2) {
            final String urlResolved = ho2UrlHead.decrypt() + ho2UrlTail.decrypt();

			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlResolved));
			n0(intent);
        } else if (id == R.id.full_home_thi) {
            final String urlResolved = thiUrl.decrypt();

			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlResolved));
			n0(intent);
        } else if (id == R.id.full_home_cap) {
        	viewPager.setCurrentItem(0);
        }
        return true;
    }

	@Override
	public final void reload() {
		homeFragment.reload();
	}

	/**
	 * Off page 0 it jumps to page 0 and reports the event handled; on page 0 it returns false.
	 */
	@Override
	public final boolean canHandle() {
		if (viewPager.getCurrentItem() != 0) {
			viewPager.setCurrentItem(0);
			return true;
		}
		return false;
	}

	/**
	 * Keeps an existing OptionsFragment at index 1; otherwise removes whatever is there and
	 * appends a new one, which lands at index 1 behind the home page, then switches to it.
	 */
	public final void showSecondTab() {
		final Fragment fragment = pagerAdapter.getFragmentAt(1);
		if (!(fragment instanceof OptionsFragment)) {
			if (fragment != null) {
				pagerAdapter.fragments.remove(1);
				pagerAdapter.notifyDataSetChanged();
			}

			pagerAdapter.fragments.add(new OptionsFragment());
			pagerAdapter.notifyDataSetChanged();
		}

		viewPager.setCurrentItem(1);
	}

	/**
	 * Reuses an existing WebFragment, changing only its title and URL; message is the URL given to
	 * loadUrl with fromCache.
	 */
	public final void showTextPage(final int title, final String message, final boolean fromCache) {
		WebFragment textFragment;
		final Fragment fragment = pagerAdapter.getFragmentAt(1);
		if (fragment instanceof WebFragment) textFragment = (WebFragment)fragment;
		else {
			if (fragment != null) {
				pagerAdapter.fragments.remove(1);
				pagerAdapter.notifyDataSetChanged();
			}

			textFragment = new WebFragment();
			pagerAdapter.fragments.add(textFragment);
			pagerAdapter.notifyDataSetChanged();
		}
		textFragment.setTitleRes(title);
		textFragment.loadUrl(message, fromCache);
		viewPager.setCurrentItem(1);
	}
}
