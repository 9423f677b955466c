package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellelio.mobilefax.MainActivity;

/**
 * Broadcast receiver; kind 2 reloads the main screen's lists and notice page when a push message
 * (new fax, notice, message) arrives while it is open.
 */
public final class FaxReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public FaxReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 2:
                ((MainActivity) target).refreshLists();
                return;
        }
    }
}
