package app.compat;

import android.app.Activity;

/**
 * Minimal class of the member that DialogClickListener's library case 2 reads (Mobile Ads internals).
 */
public class ActivityHolder {
    public Activity activity;
}
