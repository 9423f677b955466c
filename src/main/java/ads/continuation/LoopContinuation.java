package ads.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import k5.T_2;

public final class LoopContinuation extends ContinuationImpl {

    public final ContinuationCaller caller;
    public Object result;
    public int label;
    public ContinuationCaller savedCaller;
    public LoopSource savedSource;
    public ContinuationStep savedStep;
    public T_2 savedDialog;
    public Object savedValue;

    public LoopContinuation(ContinuationCaller caller, Continuation completion) {
        super(completion);
        this.caller = caller;
    }

    /**
     * Unlike the others, this drops what caller.call returns and always reports
     * COROUTINE_SUSPENDED, after storing the result and setting label's high bit.
     */
    @Override
    public final Object invokeSuspend(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        caller.call(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
