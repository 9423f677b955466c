/*
 * Runs one of several startup jobs chosen by taskId. Task 0 initializes the Mobile Ads SDK. Task 1
 * may apply a locale value through the platform locale service on API 33 and above, then enable a
 * component and set f.o_2.x. Task 2 starts a one-thread executor that runs task 3, which calls
 * q0.d.s. Any other id shows a dialog built from the ads-missing strings.
 */
package app.ads;


import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import app.backup.WorkingDirDialogClickListener;
import app.listeners.AdsInitListener;
import app.mainthread.DispatchExecutor;
import app.ui.DialogBuilder;

import com.google.android.gms.ads.MobileAds;


import f.A_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.ellelio.mobilefax.R;

public final class AppInitTask implements Runnable {

    /**
     * 0 to 3 pick a job; every other value falls through to the dialog.
     */
    public final int taskId;
    public final Context context;

    public AppInitTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                MobileAds.initialize(context, new AdsInitListener());
                break;
            case 1:
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager pm = context.getPackageManager();
                    // The component's enabled state serves as a done marker: the locale work below
                    // runs only while it is not yet enabled, and enabling it at the end keeps
                    // later runs from repeating it.
                    if (pm.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        H.j_2 appLocales;
                        if (sdkInt >= 33) {
                            // the locale service of the first delegate that still has a context
                            Object localeManager = null;
                            // Walks the weak references in f.o_2.y, skipping cleared ones and
                            // those whose C context is null, and takes the service from the first
                            // that remains.
                            Iterator iterator = f.o_2.y.iterator();
                            while (iterator.hasNext()) {
                                f.o_2 delegate = (f.o_2) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((A_2) delegate).C;
                                if (delegateContext == null) {
                                    continue;
                                }
                                // "locale" is the name used with getSystemService for the platform
                                // locale service.
                                localeManager = delegateContext.getSystemService("locale");
                                break;
                            }
                            if (localeManager != null) {
                                LocaleList localeList = f.m_2.a(localeManager);
                                appLocales = new H.j_2(new H.n_2(localeList));
                            } else {
                                // With no service found, appLocales becomes H.j_2.b.
                                appLocales = H.j_2.b;
                            }
                        } else {
                            appLocales = f.o_2.u;
                            if (appLocales == null) {
                                appLocales = H.j_2.b;
                            }
                        }
                        // Only when appLocales.a is empty is the value from z.j_2.e, converted by
                        // f.l_2.a, passed with the service to f.m_2.b.
                        if (appLocales.a.isEmpty()) {
                            String preferenceLocale = z.j_2.e(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                f.m_2.b(systemService, f.l_2.a(preferenceLocale));
                            }
                        }
                        // The flag value 1 is PackageManager.DONT_KILL_APP, so the app process is
                        // not killed by this change.
                        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1);
                    }
                }
                // Set on every run of task 1, whatever the API level or component state.
                f.o_2.x = true;
                break;
            case 2:
                // With zero core threads, a maximum of one and zero keep-alive, the single worker
                // thread ends as soon as its queue is empty.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                // Task 3 therefore runs on that worker thread rather than on the caller's thread.
                executor.execute(new AppInitTask(context, 3));
                break;
            case 3:
                DispatchExecutor dispatchExecutor = new DispatchExecutor(1);
                q0.d.s(context, dispatchExecutor, q0.d.a, false);
                break;
            default:
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle(R.string.ads_missing_title);
                builder.setMessage(R.string.ads_missing_message);
                // The OK button's listener is WorkingDirDialogClickListener with code 4, built
                // with the same context.
                builder.setPositiveButton(android.R.string.ok, new WorkingDirDialogClickListener(context, 4));
                builder.show();
        }
    }

}
