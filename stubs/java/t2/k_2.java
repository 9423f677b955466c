// Minimal stand-in for a GMS MessengerIpcClient request as IpcHandler completes it: a(reply) or c(failure).
package t2;

import android.os.Bundle;

import app.mms.a_2;

public final class k_2 {
    public Bundle reply;
    public a_2 failure;

    public void a(Bundle data) {
        reply = data;
    }

    public void c(a_2 error) {
        failure = error;
    }
}
