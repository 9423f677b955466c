package ads.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GateContinuation extends ContinuationImpl {

    public final TaskRequest request;
    public TaskRequest savedRequest;
    public Object result;
    public int label;

    public GateContinuation(TaskRequest request, Continuation completion) {
        super(completion);
        this.request = request;
    }

    /**
     * On resume, stores the result, sets label's high bit and re-enters request.execute with this.
     */
    @Override
    public final Object invokeSuspend(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        return request.execute(null, this);
    }
}
