// Minimal stand-in for the source type that LoopContinuation saves across a suspension.
package ads.continuation;

public interface LoopSource {
}
