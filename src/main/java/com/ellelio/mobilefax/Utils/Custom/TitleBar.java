/*
 * A Toolbar whose visible content is a custom TitleLayout built from the title_bar layout, holding
 * a title text, an icon, an action icon and a hidden overlay. initLayout builds that layout once
 * per instance and adds it as a child, and onLayout stretches it over the whole bar, hiding it
 * while the menu search view is expanded. getMenu forces menu item icons to show through
 * reflection, and setTitle is ignored. The static helpers find the bar with id titleBarLayout from
 * an activity, fragment or view and make it visible. The static block needs
 * MobileFaxApplication.instance to be set before this class is first loaded.
 */
package com.ellelio.mobilefax.Utils.Custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.request.DispatchTask;

import app.ui.TitleLayout;

import app.util3.UiUtils;

import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TitleBar extends Toolbar {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the platform's medium animation time, shared with other code through UiUtils.
     */
    public static final long ANIMATION_DURATION;

    static {
        // -1 means the shared value has not been read yet; a value already cached in UiUtils is
        // reused.
        if (UiUtils.mediumAnimTime == -1) {
            UiUtils.mediumAnimTime = MobileFaxApplication.instance.getApplicationContext().getResources()
                    .getInteger(android.R.integer.config_mediumAnimTime);
        }
        ANIMATION_DURATION = UiUtils.mediumAnimTime;
    }

    public TitleLayout titleLayout;

    /**
     * Delay in milliseconds before delayedShowTask runs after attach; both constructors set it to
     * 0, so nothing is posted unless it is changed later.
     */
    public long showDelay;

    public DispatchTask delayedShowTask;

    public TitleBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        showDelay = 0;
        delayedShowTask = new DispatchTask(this, 21);

        initLayout(context);
    }

    public TitleBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showDelay = 0;
        delayedShowTask = new DispatchTask(this, 21);

        initLayout(context);
    }

    @Override
    public Menu getMenu() {
        // The icons are forced each time the menu is fetched, so a menu rebuilt later also shows
        // them.
        final Menu menu = super.getMenu();
        if (menu != null) {
            setForceShowIcon(menu);
        }
        return menu;
    }

    private void setForceShowIcon(final Menu menu) {
        try {
            final Class<?> clazz = menu.getClass();
            // The method is looked up on the menu's runtime class; if that class doesn't declare
            // it, the exception is ignored and icons keep their default visibility.
            final Method method = clazz.getDeclaredMethod(
                    "setOptionalIconsVisible",
                    Boolean.TYPE
            );
            method.setAccessible(true);
            method.invoke(menu, true);
        } catch (final NoSuchMethodException | InvocationTargetException
                | IllegalAccessException | IllegalArgumentException ignore) {
            // no equivalent method available, so nothing to do
        }
    }

    /** Installs this bar as the activity's action bar. */
    public void attachTo(final Activity activity) {
        ((AppCompatActivity) activity).setSupportActionBar(this);
    }

    public final void initLayout(final Context context) {
        final TitleLayout titleLayout = new TitleLayout(context);

        // Inflated without a parent and then added to the TitleLayout by hand.
        titleLayout.container = (ViewGroup) inflate(context, R.layout.title_bar, null);
        titleLayout.addView(titleLayout.container);

        titleLayout.title = titleLayout.findViewById(R.id.titleTextView);
        titleLayout.icon = titleLayout.findViewById(R.id.titleIconImageView);
        titleLayout.actionIcon = titleLayout.findViewById(R.id.actionIconImageView);

        // Icons that the layout gives no drawable are set to GONE so they take no space.
        if (titleLayout.icon.getDrawable() == null) {
            titleLayout.icon.setVisibility(GONE);
        }
        if (titleLayout.actionIcon.getDrawable() == null) {
            titleLayout.actionIcon.setVisibility(GONE);
        }

        titleLayout.content = titleLayout.findViewById(R.id.layoutTitleBarSyncProgressOverlay);
        // The overlay starts hidden.
        titleLayout.content.setVisibility(GONE);

        this.titleLayout = titleLayout;

        addView(titleLayout);
    }

    @Override
    public void setTitle(final CharSequence title) {
        // disallow setTitle
    }

    public void setIcon(final Bitmap bitmap) {
        // A null bitmap hides the icon and any other bitmap shows it.
        titleLayout.icon.setImageBitmap(bitmap);
        titleLayout.icon.setVisibility(bitmap != null ? VISIBLE : GONE);
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right,
                            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Placed at 0,0 with the bar's own width and height, on top of whatever the superclass
        // laid out.
        titleLayout.layout(0, 0, right - left, bottom - top);
        final View searchView = findViewById(R.id.menuSearch);
        if (searchView instanceof SearchView) {
            final boolean isIconifiedSearchView = ((SearchView) searchView).isIconified();
            // Shown only while the search view is iconified, so an expanded search field has the
            // bar to itself; this check runs only when the menuSearch view is a SearchView.
            titleLayout.setVisibility(isIconifiedSearchView ? VISIBLE : GONE);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showDelay > 0) {
            // Posted only on attach, so a delay set after attaching has no effect until the next
            // attach.
            postDelayed(delayedShowTask, showDelay);
        }
    }

    public static TitleBar findTitleBar(final Object obj) {
        TitleBar titleBar = null;
        // Checked in this order: an Activity is searched directly, a Fragment through its host
        // activity (null when it has none), and a View through its context only when that context
        // is itself an Activity; null or any other object gives null.
        if (obj == null) {
            // objects are all null do nothing
        } else if (obj instanceof Activity) {
            titleBar = ((Activity) obj).findViewById(R.id.titleBarLayout);
        } else if (obj instanceof Fragment) {
            final Fragment fragment = (Fragment) obj;
            final Activity activity = fragment.getActivity();
            if (activity != null) {
                titleBar = activity.findViewById(R.id.titleBarLayout);
            }
        } else if (obj instanceof View) {
            final View view = (View) obj;
            final Context context = view.getContext();
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                if (activity != null) {
                    titleBar = activity.findViewById(R.id.titleBarLayout);
                }
            }
        }
        return titleBar;
    }

    public static void showTitleBar(final Object activityOrFragment) {
        final TitleBar titleBar = findTitleBar(activityOrFragment);
        if (titleBar != null) {
            // Both the action icon and the whole title layout are made visible, undoing what
            // initLayout and onLayout may have hidden; when no bar is found nothing happens.
            titleBar.titleLayout.actionIcon.setVisibility(VISIBLE);
            titleBar.titleLayout.setVisibility(VISIBLE);
        }
    }

}
