package ads.continuation;

import kotlin.coroutines.Continuation;

public interface ContinuationStep {
    /**
     * A step run on instance, with resultContinuation passed along.
     */
    public abstract Object run(Object instance, Continuation resultContinuation);
}
