// Minimal stand-in for firebase's AnalyticsConnector type that BackgroundTask's default kind looks up.
package app.analytics;

public interface AnalyticsLogger {
}
