package app.resources;

import app.permissions.AppOpsCompatHelper;
import app.permissions.AppOpsHelper;
import app.permissions.NotificationPermissionChecker;
import app.resources.compat.ColorCacheEntry;
import app.resources.compat.ColorStateListInflater;
import app.resources.compat.ColorStateListLoader;
import app.resources.compat.ResourceThemeKey;
import app.resources.compat.ResourcesCache;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;

public abstract class ContextResources {
    public static final Object NO_VALUE = null;

    /**
     * Returns 0 for granted and -1 for denied, whichever branch is taken.
     */
    public static int checkSelfPermission(Context context, String permission) {
        Objects.requireNonNull(permission, "permission must be non-null");
        String str = "android.permission.POST_NOTIFICATIONS";
        // Before API 33, POST_NOTIFICATIONS is answered by whether notifications are enabled.
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(str, permission)) {
            return new NotificationPermissionChecker(context).areNotificationsEnabled() ? 0 : -1;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Returns 0 when granted, -1 when the permission is denied or no package is found, and -2 when
     * the permission is held but its app op is not allowed.
     */
    public static int checkOpPermission(Context context, String permission) {
        String op;
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            op = AppOpsHelper.permissionToOp(permission);
        } else {
            op = null;
        }
        // A permission with no app op is decided by the permission check alone.
        if (op == null) {
            return 0;
        }
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        // uid is this process's own, so this branch runs only when the package name had to be
        // looked up from the uid.
        if (Process.myUid() != uid || !Objects.equals(context.getPackageName(), packageName)) {
            AppOpsManager appOps = AppOpsHelper.getSystemService(context, AppOpsManager.class);
            return AppOpsHelper.noteProxyOpNoThrow(appOps, op, packageName) != 0 ? -2 : 0;
        } else if (Build.VERSION.SDK_INT >= 29) {
            AppOpsManager appOps = AppOpsCompatHelper.getSystemService(context);
            int mode = AppOpsCompatHelper.checkOpNoThrow(appOps, op, Binder.getCallingUid(), packageName);
            // Both the calling uid with packageName and this uid with the op package name must
            // report mode 0; either one failing gives -2.
            return (mode != 0 || (mode = AppOpsCompatHelper.checkOpNoThrow(appOps, op, uid, AppOpsCompatHelper.getOpPackageName(context))) != 0) ? -2 : 0;
        } else if (Build.VERSION.SDK_INT >= 23) {
            AppOpsManager appOps = AppOpsHelper.getSystemService(context, AppOpsManager.class);
            return AppOpsHelper.noteProxyOpNoThrow(appOps, op, packageName) != 0 ? -2 : 0;
        } else {
            return 0;
        }
    }

    public static int getColorCompat(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ColorCompat.getColor(context, id);
        }
        return context.getResources().getColor(id);
    }

    public static ColorStateList getColorStateListCompat(Context context, int id) {
        ColorStateList compatColorStateList;
        XmlResourceParser xml;
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The cache is keyed by the Resources and Theme pair.
        ResourceThemeKey key = new ResourceThemeKey(res, theme);
        ColorStateList from = null;
        // The lock covers only the cache lookup; inflation below runs outside it.
        synchronized (ResourcesCache.lock) {
            SparseArray<ColorCacheEntry> baseCache = ResourcesCache.colorStateCaches.get(key);
            if (baseCache != null && baseCache.size() > 0) {
                ColorCacheEntry entry = baseCache.get(id);
                if (entry == null) {
                    from = null;
                } else {
                    Configuration config = res.getConfiguration();
                    // A stale entry is removed when the configuration differs or the theme hash
                    // differs; a null theme expects a stored hash of 0.
                    if (!entry.configuration.equals(config) || ((theme == null && entry.themeHash != 0) || (theme != null && entry.themeHash != theme.hashCode()))) {
                        baseCache.remove(id);
                        from = null;
                    } else {
                        from = (ColorStateList) entry.value;
                    }
                }
            }
        }
        if (from != null) {
            return from;
        }
        // The per-thread TypedValue is reused across calls without being shared between threads.
        TypedValue value = ResourcesCache.typedValueThreadLocal.get();
        if (value == null) {
            value = new TypedValue();
            ResourcesCache.typedValueThreadLocal.set(value);
        }
        res.getValue(id, value, true);
        int i = value.type;
        // Types 28 to 31 are inline color ints with no XML to inflate, so the framework loader
        // builds the list.
        if (i >= 28 && i <= 31) {
            compatColorStateList = null;
        } else {
            xml = res.getXml(id);
            try {
                compatColorStateList = ColorStateListInflater.createFromXml(res, xml, theme);
            } catch (Exception e) {
                // An inflation failure is logged and left to the framework path below.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                compatColorStateList = null;
            } finally {
                xml.close();
            }
        }
        if (compatColorStateList != null) {
            ResourcesCache.addColorStateListToCache(key, id, compatColorStateList, theme);
            return compatColorStateList;
        } else if (Build.VERSION.SDK_INT >= 23) {
            return ColorStateListLoader.getColorStateList(res, id, theme);
        } else {
            return res.getColorStateList(id);
        }
    }
}
