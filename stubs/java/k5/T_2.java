// Minimal stand-in for the kotlinx.coroutines type that LoopContinuation saves across a suspension.
package k5;

public interface T_2 {
}
