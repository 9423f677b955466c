// Minimal stand-in for WorkManagerImpl as SwitchRunnable kind 12 reads it: the work-spec table.
package app.workruntime;

import android.content.Context;

import app.workspec.WorkSpec;

import java.util.HashMap;

public final class WorkRuntime {
    public static WorkRuntime instance;
    public final Database database = new Database();

    public static synchronized WorkRuntime getInstance(Context context) {
        if (instance == null) {
            instance = new WorkRuntime();
        }
        return instance;
    }

    /** The work database. */
    public static final class Database {
        public final Dao dao = new Dao();

        public Dao workSpecDao() {
            return dao;
        }
    }

    /** Work specs by id. */
    public static final class Dao {
        public final HashMap specs = new HashMap();

        public WorkSpec getWorkSpec(String id) {
            return (WorkSpec) specs.get(id);
        }
    }
}
