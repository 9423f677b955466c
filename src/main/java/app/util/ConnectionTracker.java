/*
 * Tracks ServiceConnection objects bound through one shared instance, so that unbindService can
 * tell bindings made here from others. bindServiceInternal refuses packages flagged as stopped,
 * records the connection in connections before binding, and drops the record if the bind does not
 * succeed. unbindService unbinds and then removes the record. UntrackedConnection instances bypass
 * the map on both paths, and callers must pass the same connection object to both calls.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import common.Checks;
import common.UntrackedConnection;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import wrappers.PackageWrappers;

/** The class for tracking the connections of bind service */
public final class ConnectionTracker {
    public static final Object instanceLock = new Object();
    /**
     * Created once by getInstance; volatile so the check outside the lock sees a fully built
     * instance.
     */
    public static volatile ConnectionTracker instance = null;
    /**
     * Each connection maps to itself, which lets putIfAbsent detect that a connection is already
     * registered.
     */
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connections =
            new ConcurrentHashMap<>();
    private static final String TAG = "ConnectionTracker";

    /** Gets the shared connection tracker. */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        Checks.checkNotNull(tracker);
        return tracker;
    }

    /** Binds to a service in a given Context. */
    public final boolean bindService(
            Context context,
            Intent intent,
            ServiceConnection connection,
            int config) {
        // Passes no executor, so binding always uses the three-argument Context.bindService.
        return bindServiceInternal(
                context,
                context.getClass().getName(),
                intent,
                connection,
                config,
                /* executor= */ null);
    }


    /** Unbinds service in a given Context. */
    public final void unbindService(Context context, ServiceConnection connection) {
        // A connection that is untracked or not in the map is still unbound directly; these
        // exceptions are swallowed, so unbinding twice does not throw.
        if (connection instanceof UntrackedConnection || !connections.containsKey(connection)) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                // Do nothing
            }
        } else {
            try {
                ServiceConnection storedServiceConnection = connections.get(connection);
                try {
                    context.unbindService(storedServiceConnection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    // Do nothing
                }
            } finally {
                // Removal runs in finally, so the entry is dropped even if unbinding throws an
                // exception that is not caught above.
                connections.remove(connection);
            }
        }
    }

    public final boolean bindServiceInternal(
            Context context,
            String callerName,
            Intent intent,
            ServiceConnection connection,
            int config,
            Executor executor) {
        ComponentName component = intent.getComponent();

        if (component != null) {
            String resolvedPackageName = component.getPackageName();

            "com.google.android.gms".equals(resolvedPackageName);
            try {
                PackageInfo packageInfo =
                        PackageWrappers.of(context)
                                .getPackageInfo(
                                        resolvedPackageName,
                                        0);
                // 2097152 is ApplicationInfo.FLAG_STOPPED; a package that is not found is not
                // refused, and binding goes ahead.
                boolean stopped = (packageInfo.applicationInfo.flags & 2097152) != 0;
                if (stopped) {
                    Log.w(
                            TAG,
                            "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Do nothing
            }
        }

        if (!(connection instanceof UntrackedConnection)) {
            ServiceConnection storedServiceConnection =
                    connections.putIfAbsent(connection, connection);
            // A duplicate registration is only logged, and binding still proceeds with the
            // connection passed in.
            if (storedServiceConnection != null && connection != storedServiceConnection) {
                Log.w(
                        TAG,
                        String.format(
                                "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                                connection, callerName, intent.getAction()));
            }

            boolean connected = false;

            // The executor overload of bindService exists only from API 29 (Q), so the executor is
            // dropped on older devices.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || executor == null) {
                executor = null;
            }

            try {
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    connected = context.bindService(intent, config, executor, connection);
                } else {
                    connected = context.bindService(intent, connection, config);
                }

                return connected;
            } finally {
                // connected is still false if bindService throws, so neither a failed nor a
                // throwing bind leaves an entry; remove(key, value) deletes only an entry mapped
                // to this same connection.
                if (!connected) {
                    connections.remove(connection, connection);
                }
            }
        } else {
            // Untracked connections use the same API-level choice but are never recorded.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || executor == null) {
                executor = null;
            }

            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                return context.bindService(intent, config, executor, connection);
            } else {
                return context.bindService(intent, connection, config);
            }
        }
    }
}
