package ads.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import V.w_2;
import c5.n_2;

public final class FlowContinuation extends ContinuationImpl {

    public n_2 savedCall;
    public w_2 savedFlow;
    public Object result;
    public int label;

    public FlowContinuation(Continuation completion) {
        super(completion);
    }

    /**
     * On resume, stores the result, sets label's high bit and re-enters CallHelper.collect.
     */
    @Override
    public final Object invokeSuspend(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        return CallHelper.collect(null, this);
    }
}
