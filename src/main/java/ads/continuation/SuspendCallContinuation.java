/*
 * Holds an e_2 function and saved h_2 state; on resume it stores the value, sets label's sign bit
 * and calls the function's c with this object.
 */
package ads.continuation;

import T4.d;
import V4.c_2;
import e2.e_2;
import o5.h_2;

public final class SuspendCallContinuation extends c_2 {

    public final e_2 function;
    public h_2 savedState;
    public Object result;
    public int label;

    public SuspendCallContinuation(e_2 function, d completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public final Object n(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        return function.c(null, this);
    }
}
