package androidx.fragment.app;

/**
 * Holder of the real FragmentManager under the name the code uses.
 */
public final class L_2 {

    public final FragmentManager manager;

    public L_2(FragmentManager manager) {
        this.manager = manager;
    }

    /** findFragmentByTag */
    public final t_2 B(String tag) {
        return (t_2) manager.findFragmentByTag(tag);
    }
}
