// Minimal stand-in for the library owner whose suspend function SuspendCallContinuation re-enters: c(arg, continuation).
package e2;

import kotlin.coroutines.Continuation;

public interface e_2 {
    Object c(Object arg, Continuation continuation);
}
