/*
 * Runnable whose mode field selects one of three jobs: mode 0 sets the fragment's swipe-refresh
 * indicator, mode 1 reads an installation entry, registers it or refreshes its token, then saves
 * it and reports the outcome to the client, and any other mode shows the soft keyboard for a view.
 * The first constructor fixes mode 0. The second takes the mode from the caller and always leaves
 * force false. Built that way, mode 1 refreshes only when the token policy asks for it, and the
 * keyboard path skips the insets controller and goes straight to InputMethodManager.
 */
package app.fax;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.internal.ads.eH;

import java.io.IOException;

import app.core.AppContainer;
import app.install.InstallationClient;
import app.install.InstallationException;
import app.install.store.InstallationEntry;
import app.resources.ColorCompat;
import app.resources.ServiceNames;
import app.view.InsetsController;
import app.view.InsetsLookup;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object subject;
    public final boolean force;

    public DispatchRunnable(FaxListFragment fragment, boolean setRefreshing) {
        this.mode = 0;
        this.subject = fragment;
        this.force = setRefreshing;
    }

    public DispatchRunnable(Object installationClient, int renewMode) {
        this.mode = renewMode;
        this.subject = installationClient;
        this.force = false;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                ((FaxListFragment) this.subject).refreshLayout.setRefreshing(this.force);
                break;
            case 1: {
                InstallationClient installationClient = (InstallationClient) this.subject;
                boolean force = this.force;
                InstallationEntry pendingPrefs;
                // The stored entry is read under the class-wide lock after ensureActive. Whenever
                // eH.b returned a non-null object, its n() is called in the finally block, so that
                // call still happens when the read throws.
                synchronized (InstallationClient.lock) {
                    AppContainer firebaseApp = installationClient.app;
                    firebaseApp.ensureActive();
                    Context context = firebaseApp.context;
                    eH firebaseInstallationsMultiprocessHelper = eH.b(context);
                    try {
                        pendingPrefs = installationClient.store.read();
                    } finally {
                        if (firebaseInstallationsMultiprocessHelper != null) {
                            firebaseInstallationsMultiprocessHelper.n();
                        }
                    }
                }
                InstallationEntry callbackPrefs;
                try {
                    // Status 5 or 3 sends the entry through register. Any other status only
                    // refreshes the token, and returns early without saving or notifying when
                    // force is false and the policy sees no need.
                    if (pendingPrefs.status == 5 || pendingPrefs.status == 3) {
                        callbackPrefs = installationClient.register(pendingPrefs);
                    } else {
                        if (!force && !installationClient.tokenPolicy.needsRefresh(pendingPrefs)) {
                            return;
                        }
                        callbackPrefs = installationClient.refreshToken(pendingPrefs);
                    }
                } catch (InstallationException e) {
                    installationClient.fail(e);
                    break;
                }
                // The new entry is saved before listeners get both the old and the new entry, so
                // they observe stored state. Status 4 also pushes the new id.
                installationClient.save(callbackPrefs);
                installationClient.notifyUpdate(pendingPrefs, callbackPrefs);
                if (callbackPrefs.status == 4) {
                    installationClient.updateId(callbackPrefs.id);
                }
                // After saving, status 5 fails with an InstallationException, statuses 1 and 2
                // fail with an IOException asking for a retry, and every other status completes
                // with the new entry.
                if (callbackPrefs.status == 5) {
                    installationClient.fail(new InstallationException());
                } else if (callbackPrefs.status == 2 || callbackPrefs.status == 1) {
                    installationClient.fail(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                } else {
                    installationClient.complete(callbackPrefs);
                }
                break;
            }
            default: {
                View rootView = (View) this.subject;
                boolean showInsets = this.force;
                if (showInsets) {
                    InsetsController windowInsets;
                    // Below API 30 the controller is built from the hosting Activity's window,
                    // found by unwrapping ContextWrapper layers until an Activity appears. A
                    // context that is not a wrapper, or an Activity without a window, yields null.
                    if (Build.VERSION.SDK_INT < 30) {
                        Context context = rootView.getContext();
                        while (true) {
                            if (context instanceof ContextWrapper) {
                                if (!(context instanceof Activity)) {
                                    context = ((ContextWrapper) context).getBaseContext();
                                    continue;
                                }
                                Window window = ((Activity) context).getWindow();
                                if (window != null) {
                                    windowInsets = new InsetsController(window, rootView);
                                    break;
                                }
                            }
                            windowInsets = null;
                            break;
                        }
                    } else {
                        windowInsets = InsetsLookup.controllerFor(rootView);
                    }
                    // When a controller exists, showing input through it ends the job. Otherwise
                    // control falls through to InputMethodManager.showSoftInput with flag 1,
                    // SHOW_IMPLICIT.
                    if (windowInsets != null) {
                        windowInsets.impl.showInput();
                        return;
                    }
                }
                Context context = rootView.getContext();
                Object inputService;
                // On API 23 and up the service is looked up by class through ColorCompat. Below
                // that, ServiceNames maps the class to a service name, and a missing name leaves
                // the service null.
                if (Build.VERSION.SDK_INT >= 23) {
                    inputService = ColorCompat.getSystemService(context, InputMethodManager.class);
                } else {
                    String systemServiceName;
                    if (Build.VERSION.SDK_INT >= 23) {
                        systemServiceName = ColorCompat.getSystemServiceName(context, InputMethodManager.class);
                    } else {
                        systemServiceName = (String) ServiceNames.map.get(InputMethodManager.class);
                    }
                    if (systemServiceName != null) {
                        inputService = context.getSystemService(systemServiceName);
                    } else {
                        inputService = null;
                    }
                }
                ((InputMethodManager) inputService).showSoftInput(rootView, 1);
                break;
            }
        }
    }
}
