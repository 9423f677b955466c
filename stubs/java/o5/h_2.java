// Minimal stand-in for the state type that SuspendCallContinuation saves across a suspension.
package o5;

public interface h_2 {
}
