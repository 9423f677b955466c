// Minimal stand-in for androidx.core's WindowInsetsControllerCompat as DispatchRunnable uses it: impl.showInput() shows the keyboard.
package app.view;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class InsetsController {
    public final Impl impl;

    public InsetsController(Window window, View view) {
        this(new WindowInsetsControllerCompat(window, view));
    }

    public InsetsController(WindowInsetsControllerCompat controller) {
        this.impl = new Impl(controller);
    }

    public static final class Impl {
        public final WindowInsetsControllerCompat controller;

        public Impl(WindowInsetsControllerCompat controller) {
            this.controller = controller;
        }

        public void showInput() {
            controller.show(WindowInsetsCompat.Type.ime());
        }
    }
}
