// Minimal stand-in for WorkManager's WorkConstraintsTracker: tracks specs and says whether one's constraints are met.
package app.constraints;

import android.content.Context;

import app.workspec.WorkSpec;

import java.util.ArrayList;
import java.util.List;

public final class ConstraintsTracker {
    public final ArrayList tracked = new ArrayList();

    /**
     * Ignores its arguments, so unlike WorkManager's tracker it never reports constraint changes.
     */
    public ConstraintsTracker(Context context, Object taskExecutor, Object callback) {
    }

    public void track(List specs) {
        tracked.clear();
        tracked.addAll(specs);
    }

    public boolean allConstraintsMet(String id) {
        for (Object spec : tracked) {
            if (((WorkSpec) spec).id.equals(id)) {
                return ((WorkSpec) spec).constraintsMet;
            }
        }
        return true;
    }
}
