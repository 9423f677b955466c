/*
 * Declares one step that runs against an instance, given a continuation.
 */
package ads.continuation;

import T4.d;

public interface ContinuationStep {
    public abstract Object run(Object instance, d resultContinuation);
}
