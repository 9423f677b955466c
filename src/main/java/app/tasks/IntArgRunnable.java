package app.tasks;

import app.ads.AdJsBridge;
import app.util3.AppUtils;

/**
 * Runs on the main thread with the int a page script passed. Kind 1 answers the notice page: 1
 * means "do not show again"; either answer closes the notice.
 */
public final class IntArgRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public IntArgRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                if (value == 1) {
                    AppUtils.putBooleanPref("NoticeIntro_doNotShow", true);
                }
                ((AdJsBridge) target).owner.dismiss();
                return;
            default:
        }
    }
}
