// Minimal stand-in for firebase-messaging's RequestDeduplicator as DispatchTask kind 7 reads it: pending requests by key.
package app.messaging;

import app.collection.SmallArrayMap;

public final class PendingRequests {
    public final SmallArrayMap pending = new SmallArrayMap();
}
