// Minimal stand-in for androidx.core TextDirectionHeuristicsCompat as BidiFormatter reads it: FIRSTSTRONG_LTR, RTL and LTR.
package app.text.layout;

public final class Dismissible {
    public static final ActivityHolder defaultHeuristic = new ActivityHolder(DirectionScanner.INSTANCE, false);
    public static final ActivityHolder rtl = new ActivityHolder(null, true);
    public static final ActivityHolder ltr = new ActivityHolder(null, false);
}
