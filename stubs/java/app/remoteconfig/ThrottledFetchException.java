// Minimal stand-in for remote config's FirebaseRemoteConfigFetchThrottledException.
package app.remoteconfig;

public class ThrottledFetchException extends Exception {
}
