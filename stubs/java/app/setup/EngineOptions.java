// Minimal stand-in for the measurement engine options that SwitchRunnable's kind-7 constructor takes.
package app.setup;

public final class EngineOptions {
}
