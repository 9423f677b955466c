// Minimal stand-in for datatransport's TransportContext.builder() as DispatchingAdapter calls it.
package dispatch;

import clients.CoverPageClient;

public final class Dismissible {
    public static CoverPageClient builder() {
        return new CoverPageClient();
    }
}
