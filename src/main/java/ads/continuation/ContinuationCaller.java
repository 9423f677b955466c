/*
 * Declares a callback that runs a ContinuationStep with a result continuation.
 */
package ads.continuation;

import T4.d;

public interface ContinuationCaller {

    Object call(ContinuationStep instance, d resultContinuation);
}
