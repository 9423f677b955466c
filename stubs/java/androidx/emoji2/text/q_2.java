// Minimal stand-in for emoji2's FontRequestMetadataLoader: no downloadable-font provider exists here, so loading reports a failure.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public final class q_2 implements j_2 {
    public final Object d_2 = new Object();
    public Executor f;

    @Override
    public void a(l_2 callback) {
        callback.onFailed(new RuntimeException("No emoji font provider on this device"));
    }
}
