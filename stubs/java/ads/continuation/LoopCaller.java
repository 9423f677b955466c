// Minimal stand-in for the library owner whose suspend function LoopContinuation re-enters: a ContinuationCaller.
package ads.continuation;

public interface LoopCaller extends ContinuationCaller {
}
