/*
 * Holds a saved call for CallHelper.resume; on resume it stores the value, sets label's sign bit
 * and re-enters resume with null arguments and this object.
 */
package ads.continuation;

import T4.d;
import V4.c_2;
import c5.n_2;

public final class PendingCallContinuation extends c_2 {

    public n_2 savedCall;
    public Object result;
    public int label;

    public PendingCallContinuation(d completion) {
        super(completion);
    }

    @Override
    public final Object n(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        return CallHelper.resume(null, null, this);
    }
}
