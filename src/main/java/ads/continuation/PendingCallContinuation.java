package ads.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import c5.n_2;

public final class PendingCallContinuation extends ContinuationImpl {

    public n_2 savedCall;
    public Object result;
    public int label;

    public PendingCallContinuation(Continuation completion) {
        super(completion);
    }

    /**
     * On resume, stores the result, sets label's high bit and re-enters CallHelper.resume.
     */
    @Override
    public final Object invokeSuspend(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        return CallHelper.resume(null, null, this);
    }
}
