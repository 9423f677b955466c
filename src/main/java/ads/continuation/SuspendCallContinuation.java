package ads.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import e2.e_2;
import o5.h_2;

public final class SuspendCallContinuation extends ContinuationImpl {

    public final e_2 function;
    public h_2 savedState;
    public Object result;
    public int label;

    public SuspendCallContinuation(e_2 function, Continuation completion) {
        super(completion);
        this.function = function;
    }

    /**
     * On resume, stores the result, sets label's high bit and re-enters function with this
     * continuation.
     */
    @Override
    public final Object invokeSuspend(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        return function.c(null, this);
    }
}
