/*
 * Decides whether the app may go on running on the current device. isRooted first runs a
 * reflective comparison through ReflectionCache, then runs environment checks in a fixed order:
 * build tags, a file name under common binary directories, a which lookup, a fixed file path, and
 * the output of a command. At the first check that fails, it calls showAlert and returns false;
 * showAlert finishes the given activity and starts AlertDialogActivity with text decrypted from
 * RootCheckKeys. A true result means no check matched.
 */
package adconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import app.secrets.CipherString;

import com.ellelio.mobilefax.Utils.Custom.AlertDialogActivity;
import com.google.android.gms.internal.ads.lm;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class RootChecker {
    /**
     * All fields are set by isRooted before any alert is shown; showAlert reads activity, and the
     * CipherString fields are decrypted only when an alert message is built.
     */
    public Activity activity;
    public CipherString titleText;
    public CipherString messageHead;
    public CipherString messageTail;
    public CipherString binPathPrefix;
    public CipherString sysPathPrefix;
    public CipherString dataPathPrefix;
    public CipherString tagText;



	/**
	 * Returns true when every check passes and false after an alert has already been launched, so
	 * a false result also means the activity has been finished; later checks run only if earlier
	 * ones passed.
	 */
	public static boolean isRooted(Activity activity) {
 		RootChecker om = new RootChecker();
        CipherString t = RootCheckKeys.keyEight;

        om.titleText = RootCheckKeys.keyOne;
        om.messageHead = RootCheckKeys.keyTwo;
        om.messageTail = RootCheckKeys.keyThree;
        om.binPathPrefix = RootCheckKeys.keyFour;
        om.sysPathPrefix = RootCheckKeys.keyFive;
        om.dataPathPrefix = RootCheckKeys.keySix;
        om.tagText = RootCheckKeys.keySeven;

        om.activity = activity;

        // Classes and methods are resolved by encrypted names from StringTable; the results stored
        // on cache are what actualValue and expectedValue have available when the comparison below
        // runs.
        ReflectionCache cache = new ReflectionCache(0);

        Class<?> paramClass = ReflectionCache.loadClass(StringTable.keyJ);
        Class<?> valueClass = ReflectionCache.loadClass(StringTable.keyN);
        cache.valueClass = valueClass;
        Class<?> updaterClass = ReflectionCache.loadClass(StringTable.keyD);

        ReflectionCache.findMethod(StringTable.keyT, valueClass, paramClass);
        cache.initMethod = ReflectionCache.findMethod(StringTable.keyE, updaterClass);
        cache.updateMethod = ReflectionCache.findMethod(StringTable.keyG, updaterClass, byte[].class);
        cache.finalMethod = ReflectionCache.findMethod(StringTable.keyF, updaterClass);

        Class<?> ownerClass = ReflectionCache.loadClass(StringTable.keyK);
        cache.ownerClass = ownerClass;
        Class<?> cacheClass = ReflectionCache.loadClass(StringTable.keyAE);
        cache.cacheClass = cacheClass;

        Class<?> entryClass = ReflectionCache.loadClass(StringTable.keyY);
        Class<?> extraClass = ReflectionCache.loadClass(StringTable.keyA);
        Class<?> factoryClass = ReflectionCache.loadClass(StringTable.keyH);

        cache.lookupMethod = ReflectionCache.findMethod(StringTable.keyL, ownerClass, valueClass);
        cache.ownerMethod = ReflectionCache.findMethod(StringTable.keyM, ownerClass);
        Method compareMethod = ReflectionCache.findMethod(StringTable.keyU, valueClass, valueClass);
        cache.compareMethod = compareMethod;
        
        cache.getCachedMethod = ReflectionCache.findMethod(StringTable.keyAF, cacheClass);
        cache.getKeyMethod = ReflectionCache.findMethod(StringTable.keyAB, entryClass);
        cache.getValueMethod = ReflectionCache.findMethod(StringTable.keyAA, entryClass);
        cache.getNameMethod = ReflectionCache.findMethod(StringTable.keyAC, entryClass);
        cache.getSizeMethod = ReflectionCache.findMethod(StringTable.keyZ, entryClass);
        ReflectionCache.findMethod(StringTable.keyAD, entryClass);
        ReflectionCache.findMethod(StringTable.keyB, extraClass);
        ReflectionCache.findMethod(StringTable.keyC, extraClass);
        cache.createMethod = ReflectionCache.findMethod(StringTable.keyI, factoryClass, long.class);

        // Any exception from the reflective call, including a failed cast of its result to
        // Integer, counts as not verified; a comparison result of 0 or 1 passes and -1 fails.
        boolean verified;
        try {
            verified = ((Integer) compareMethod.invoke(cache.actualValue(), cache.expectedValue())).intValue() >= 0;
        } catch (Exception e) {
            verified = false;
        }
        if (!verified) {
            // Unlike the later checks, this message is built from keyOne to keyThree.
            om.showAlert(t.decrypt(), om.titleText.decrypt() + om.messageHead.decrypt() + om.messageTail.decrypt());
            return false;
        }

        // Any check below that matches shows the alert and fails.
        CipherString piece = ExtraStringTable.pieceE;
        CipherString filePath = ExtraStringTable.pieceA;
        CipherString command = ExtraStringTable.pieceB;
        CipherString firstPrefix = ExtraStringTable.pieceC;
        CipherString secondPrefix = ExtraStringTable.pieceD;
        // A null Build.TAGS skips this check rather than failing it.
        String tag = Build.TAGS;
        if (tag != null && tag.contains("test-keys")) {
			om.showAlert(t.decrypt(), om.binPathPrefix.decrypt() + om.sysPathPrefix.decrypt() + om.dataPathPrefix.decrypt() + om.tagText.decrypt());
                 return false;
        }
        // The name decrypted from pieceE is joined with each of these eight directories, and the
        // first file that exists ends the check with an alert.
        String[] paths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        String target = piece.decrypt();
        for (String prefix : paths) {
            if (new File(lm.j(prefix, target)).exists()) {
            	om.showAlert(t.decrypt(), om.binPathPrefix.decrypt() + om.sysPathPrefix.decrypt() + om.dataPathPrefix.decrypt() + om.tagText.decrypt());
                 return false;
            }
        }
        // Any output line from which counts as found; if which cannot be run or reading fails, the
        // Throwable is swallowed and found stays false, and the process is destroyed in every
        // case.
        java.lang.Process proc = null;
        boolean found = false;
        try {
            proc = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", piece.decrypt()});
            found = new BufferedReader(new InputStreamReader(proc.getInputStream())).readLine() != null;
        } catch (Throwable th) {
        }
        if (proc != null) {
            proc.destroy();
        }
        if (found) {
            om.showAlert(t.decrypt(), om.binPathPrefix.decrypt() + om.sysPathPrefix.decrypt() + om.dataPathPrefix.decrypt() + om.tagText.decrypt());
            return false;
        }
        // The mere existence of the file at pieceA's decrypted path fails the check.
        if (new File(filePath.decrypt()).exists()) {
            om.showAlert(t.decrypt(), om.binPathPrefix.decrypt() + om.sysPathPrefix.decrypt() + om.dataPathPrefix.decrypt() + om.tagText.decrypt());
            return false;
        }
        // Scans the output of the pieceB command line by line. A line starting with the pieceC
        // text fails if it contains "[1]", and such a line is never tested against the pieceD
        // text. A line starting with the pieceD text fails if it contains "[0]". Reaching the end
        // of output returns true, and an IOException is printed and also ends in true.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(command.decrypt()).getInputStream()));
            String first = firstPrefix.decrypt();
            String second = secondPrefix.decrypt();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return true;
                } else if (line.startsWith(first)) {
                    if (line.contains("[1]")) {
                    	om.showAlert(t.decrypt(), om.binPathPrefix.decrypt() + om.sysPathPrefix.decrypt() + om.dataPathPrefix.decrypt() + om.tagText.decrypt());
                        return false;
                    }
                } else if (line.startsWith(second) && line.contains("[0]")) {
                	om.showAlert(t.decrypt(), om.binPathPrefix.decrypt() + om.sysPathPrefix.decrypt() + om.dataPathPrefix.decrypt() + om.tagText.decrypt());
                    return false;
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return true;
	}




    /**
     * The activity must have been set beforehand. It is finished first and its closing animation
     * is cleared with overridePendingTransition(0, 0); the alert then starts in a new task,
     * receiving its text as the "title" and "message" extras.
     */
    public final void showAlert(String title, String message) {
        final Activity activity = this.activity;
        activity.finish();
        activity.overridePendingTransition(0, 0);
        Intent intent = new Intent(activity, AlertDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        activity.startActivity(intent);
    }



}
