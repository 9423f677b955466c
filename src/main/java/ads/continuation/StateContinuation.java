package ads.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {

    public final ActivityHolder holder;
    public ActivityHolder savedHolder;
    public Object savedValue;
    public Object result;
    public int label;

    public StateContinuation(ActivityHolder holder, Continuation completion) {
        super(completion);
        this.holder = holder;
    }

    /**
     * On resume, stores the result, sets label's high bit and re-enters holder.perform with this
     * continuation.
     */
    @Override
    public final Object invokeSuspend(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        return holder.perform(null, this);
    }
}
