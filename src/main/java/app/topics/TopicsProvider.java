/*
 * Builds a topics client only when a TopicsManager handle can be made, then serves topic requests
 * through it. create picks the handle's variant from a value read on SDK 30 and later; getTopics
 * hands the request to GetTopicsAction and returns the wrapped work to the caller.
 */
package app.topics;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

import k5.E_2;
import k5.w_2;

import p0.d;
import p0.f_2;

import p5.p_2;

public final class TopicsProvider {

    public final f_2 manager;

    public TopicsProvider(f_2 manager) {
        this.manager = manager;
    }

    public static final TopicsProvider create(Context context) {
        // The value from k0.a_2.a.a() counts as 0 below SDK 30; 5 or more builds the handle with
        // second argument 1, exactly 4 with 0, anything else gives no handle.
        d topicsManager = (Build.VERSION.SDK_INT >= 30 ? k0.a_2.a.a() : 0) >= 5
                ? new d((TopicsManager) context.getSystemService(TopicsManager.class), 1)
                : ((Build.VERSION.SDK_INT >= 30 ? k0.a_2.a.a() : 0) == 4
                ? new d((TopicsManager) context.getSystemService(TopicsManager.class), 0)
                : null);
        // Returns null rather than a provider, so callers must check before use, e.g. on SDK 29.
        return topicsManager != null ? new TopicsProvider(topicsManager) : null;
    }

    public w3.a_2 getTopics(p0.a_2 request) {
        r5.d dispatcher = E_2.a;
        return y3.b_2.a(w_2.b(w_2.a(p_2.a), new GetTopicsAction(this, request, null)));
    }
}
