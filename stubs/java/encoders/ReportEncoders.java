// Minimal stand-in for the proto encoder holder that DispatchingAdapter's default kind uses.
package encoders;

import clients.CoverPageClient;

public final class ReportEncoders {
    public static final CoverPageClient encoder = new CoverPageClient();
}
