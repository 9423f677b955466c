// Minimal stand-in for androidx.core ViewCompat.getWindowInsetsController as DispatchRunnable calls it.
package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class InsetsLookup {
    public static InsetsController controllerFor(View view) {
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
        return controller != null ? new InsetsController(controller) : null;
    }
}
