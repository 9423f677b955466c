/*
 * Saved state for holder.perform, with a second holder reference and a value; on resume it stores
 * the result, sets label's sign bit and calls perform again with this object.
 */
package ads.continuation;

import T4.d;
import V4.c_2;

public final class StateContinuation extends c_2 {

    public final ActivityHolder holder;
    public ActivityHolder savedHolder;
    public Object savedValue;
    public Object result;
    public int label;

    public StateContinuation(ActivityHolder holder, d completion) {
        super(completion);
        this.holder = holder;
    }

    @Override
    public final Object n(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        return holder.perform(null, this);
    }
}
