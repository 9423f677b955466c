/*
 * Handler callback whose behaviour depends on the kind given at construction. Kind 0 casts the
 * target to L1.b_2 and acts only on what code 0. Any other kind casts the target to a j_2 that
 * holds pending requests keyed by arg1. It removes the matching request under the j_2's lock, then
 * completes it outside the lock: it fails the request when the reply bundle sets unsupported, and
 * otherwise passes it the bundle.
 */
package app.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.internal.ads.lm;

import app.mms.a_2;
import t2.j_2;
import t2.k_2;

public final class IpcHandler implements Handler.Callback {

    public final int kind;
    public final Object target;

    /**
     * The int becomes kind and picks the branch in handleMessage; the object must be of the type
     * that branch casts to, or the cast throws.
     */
    public IpcHandler(Object accumulator, int fieldNumber) {
        kind = fieldNumber;
        target = accumulator;
    }

    private boolean handleResponse(Message message) {
        if (message.what != 0) {
            return false;
        }
        L1.b_2 b_2 = (L1.b_2)target;
        lm.r(message.obj);
        synchronized (b_2.s) {
            throw new NullPointerException();
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (kind) {
            case 0:
                return handleResponse(message);
            default:
                int requestId = message.arg1;
                Log.isLoggable("MessengerIpcClient", 3);
                j_2 accumulator = (j_2)target;
                k_2 request;
                // Lookup and removal share one synchronized block, so two replies carrying the
                // same id cannot both find the request.
                synchronized (accumulator) {
                    request = (k_2)accumulator.w.get(requestId);
                    // A reply whose id has no pending entry, such as a repeated or late one, is
                    // logged and still reported as handled.
                    if (request == null) {
                        Log.w("MessengerIpcClient", "Received response for unknown request: " + requestId);
                        return true;
                    }
                    accumulator.w.remove(requestId);
                    accumulator.c();
                }
                // The request is completed after the lock is released, so its callbacks run
                // without holding the j_2 monitor.
                Bundle data = message.getData();
                if (data.getBoolean("unsupported", false)) {
                    request.c(new a_2("Not supported by GmsCore", null));
                } else {
                    request.a(data);
                }
                return true;
        }
    }
}
