// Minimal stand-in for a Crashlytics rollout assignment builder: build() checks the required fields.
package crash;

public final class RolloutAssignmentBuilder {
    public String parameterKey;
    public String parameterValue;
    public long templateVersion;
    public byte setFlags;
    public RolloutVariant rolloutVariant;

    public Object build() {
        if (setFlags == 1 && rolloutVariant != null && parameterKey != null && parameterValue != null) {
            // Returns the builder itself, where the generated builder returns a new immutable
            // RolloutAssignment.
            return this;
        }
        StringBuilder missing = new StringBuilder();
        if (rolloutVariant == null) {
            missing.append(" rolloutVariant");
        }
        if (parameterKey == null) {
            missing.append(" parameterKey");
        }
        if (parameterValue == null) {
            missing.append(" parameterValue");
        }
        if ((setFlags & 1) == 0) {
            missing.append(" templateVersion");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }
}
