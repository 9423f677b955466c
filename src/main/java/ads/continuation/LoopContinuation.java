/*
 * Saved state for a LoopCaller pass: on resume it stores the value, sets label's sign bit and
 * calls the caller again with this object.
 */
package ads.continuation;

import T4.d;
import U4.a_2;
import V4.c_2;
import k5.T_2;

public final class LoopContinuation extends c_2 {

    public final LoopCaller caller;
    public Object result;
    public int label;
    public LoopCaller savedCaller;
    public LoopSource savedSource;
    public ContinuationStep savedStep;
    public T_2 savedDialog;
    public Object savedValue;

    public LoopContinuation(LoopCaller caller, d completion) {
        super(completion);
        this.caller = caller;
    }

    @Override
    public final Object n(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        // The call's own return value is dropped, so resumption reports a_2.COROUTINE_SUSPENDED to
        // its invoker whatever the caller returns.
        caller.call(null, this);
        return a_2.COROUTINE_SUSPENDED;
    }
}
