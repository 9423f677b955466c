// Minimal stand-in for androidx.core TextDirectionHeuristicCompat as BidiFormatter calls it: isRtl(count, text), by DirectionScanner or a fixed default.
package app.text.layout;

public final class ActivityHolder {
    public final DirectionScanner scanner;
    public final boolean defaultIsRtl;

    public ActivityHolder(DirectionScanner scanner, boolean defaultIsRtl) {
        this.scanner = scanner;
        this.defaultIsRtl = defaultIsRtl;
    }

    public boolean isRtl(int count, CharSequence text) {
        if (scanner == null) {
            return defaultIsRtl;
        }
        switch (scanner.scanFirstStrongDirection(count, text)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return defaultIsRtl;
        }
    }
}
