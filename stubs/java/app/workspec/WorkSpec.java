// Minimal stand-in for WorkManager's WorkSpec: id and its constraints being met.
package app.workspec;

public final class WorkSpec {
    public final String id;
    public boolean constraintsMet = true;

    public WorkSpec(String id) {
        this.id = id;
    }
}
