// Minimal stand-in for library code merged into app.drawing2.DrawTool (members it calls only).
package runtime;

import android.content.Context;

import timing.Clock;

public interface RuntimeHost {
    Logger getLogger();

    Settings getSettings();

    Clock getClock();

    Context getContext();

    Worker getWorker();
}
