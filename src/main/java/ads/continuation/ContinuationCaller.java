package ads.continuation;

import kotlin.coroutines.Continuation;

public interface ContinuationCaller {

    /**
     * Invokes instance, handing resultContinuation through with the call.
     */
    Object call(ContinuationStep instance, Continuation resultContinuation);
}
