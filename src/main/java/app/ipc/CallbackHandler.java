/*
 * Message callback that sends the object of messages with what codes 0 and 1 to lm.r and then
 * throws. Any other code returns false, so Android's Handler falls through to its own
 * handleMessage.
 */
package app.ipc;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.internal.ads.lm;

public final class CallbackHandler implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        if (what == 0) {
            lm.r(message.obj);
            throw null;
        }
        if (what == 1) {
            lm.r(message.obj);
            throw null;
        }
        return false;
    }
}
