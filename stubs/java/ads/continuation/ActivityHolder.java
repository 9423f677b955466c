// Minimal stand-in for the library owner whose suspend function StateContinuation re-enters: perform(arg, continuation).
package ads.continuation;

import kotlin.coroutines.Continuation;

public interface ActivityHolder {
    Object perform(Object arg, Continuation continuation);
}
