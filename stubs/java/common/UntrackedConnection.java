// Minimal stand-in for the GMS service connection that ConnectionTracker leaves untracked.
package common;

import android.content.ServiceConnection;

public abstract class UntrackedConnection implements ServiceConnection {
}
