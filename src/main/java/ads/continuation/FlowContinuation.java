/*
 * Holds state for CallHelper.collect across a pause: when resumed it stores the value, sets
 * label's sign bit and re-enters collect with this object.
 */
package ads.continuation;

import T4.d;
import V4.c_2;
import V.w_2;
import c5.n_2;

public final class FlowContinuation extends c_2 {

    public n_2 savedCall;
    public w_2 savedFlow;
    public Object result;
    public int label;

    public FlowContinuation(d completion) {
        super(completion);
    }

    @Override
    public final Object n(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        return CallHelper.collect(null, this);
    }
}
