// Minimal stand-in for remote config's ConfigContainer as BackgroundTask's default kind reads it.
package app.remoteconfig.internal;

import org.json.JSONObject;

public final class ConfigSnapshot {
    public JSONObject configs = new JSONObject();
    public JSONObject personalizationMetadata = new JSONObject();
}
