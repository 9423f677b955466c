// Minimal stand-in for LiveData's pending-value state as SwitchRunnable kind 23 posts it: lock a, pending f, NOT_SET k, setValue j.
package androidx.lifecycle;

public class y_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public Object value;

    public void j(Object newValue) {
        value = newValue;
    }
}
