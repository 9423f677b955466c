// Minimal stand-in for the library owner whose suspend function GateContinuation re-enters: execute(arg, continuation).
package ads.continuation;

import kotlin.coroutines.Continuation;

public interface TaskRequest {
    Object execute(Object arg, Continuation continuation);
}
