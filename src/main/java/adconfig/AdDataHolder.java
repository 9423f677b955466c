package adconfig;

import android.content.pm.PackageInfo;

import app.ads.AdEventListener;
import app.secrets.CipherString;
import app.util3.AppUtils;
import app.util3.UiUtils;

import com.ellelio.mobilefax.MobileFaxApplication;
import com.google.android.gms.internal.ads.Cj;
import com.google.android.gms.internal.ads.Fj;
import com.google.android.gms.internal.ads.Zi;
import com.google.android.gms.internal.ads.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public final class AdDataHolder {

    public Object uiListeners;
    public Object fjListeners;
    public Object zListeners;
    public Object jgetMethod;
    public Serializable adLoadListeners;
    public Object iListeners;
    public Object writeMethod;
    public Serializable cachedValues;
    public Serializable pendingTasks;
    public Object finishMethod;
    public Object valueMethod;
    public Object classMethod;
    public Object keyMethod;
    public Object nameMethod;
    public Object sizeMethod;

    /**
     * Returns null after printing the stack trace on any failure, including decrypt errors;
     * callers must check for null.
     */
    public static Class loadClass(CipherString enc) {
        try {
            return Class.forName(enc.decrypt());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null on any failure, including a missing method or one whose parameters do not
     * match.
     */
    public static Method findMethod(CipherString enc, Class cls, Class... param) {
        try {
            return cls.getMethod(enc.decrypt(), param);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Processes the entries found at the app's source directory, in sorted key order,
     * using the reflected classes and methods held in this object's fields.
     *
     * @return the accumulated result, or null on failure
     */
    public String buildSignature() {
        PackageInfo pi = AppUtils.getAppPackageInfo();
        String srcDir = pi != null ? pi.applicationInfo.sourceDir : null;
        Method jmethod = (Method) jgetMethod;
        Method wmethod = (Method) writeMethod;

        StringTable.keyX.decrypt();
        StringTable.keyW.decrypt();
        String prefix = StringTable.keyS.decrypt();
        StringTable.keyV.decrypt();
        StringTable.keyO.decrypt();
        StringTable.keyP.decrypt();
        StringTable.keyQ.decrypt();
        StringTable.keyR.decrypt();

        Object assembled = null;
        try {
            Object jufile = ((Class) adLoadListeners).newInstance();
            Object jarfile = ((Class) cachedValues).getConstructor((Class) pendingTasks).newInstance(srcDir);
            Object entryNames = ((Method) classMethod).invoke(jarfile);

            // The TreeMap orders entries by name, so the output does not depend on archive order;
            // a repeated name keeps its last entry.
            TreeMap sorted = new TreeMap();

            for (Object entry : Collections.list((Enumeration) entryNames)) {
                Object entryName = ((Method) keyMethod).invoke(entry);
                sorted.put(entryName, entry);
            }

            for (Object entryName : sorted.values()) {
                Object resolved = ((Method) keyMethod).invoke(entryName);

                if (resolved != null) {
                    // Only entries for which this check against the decrypted prefix returns 0 are
                    // processed.
                    if (((Integer) ((Method) iListeners).invoke(resolved, prefix)) != 0) {
                        continue;
                    }

                    Object inputStream = ((Method) valueMethod).invoke(entryName);
                    Object encodedName = ((Method) nameMethod).invoke(entryName);
                    ((Method) sizeMethod).invoke(entryName);

                    ((Method) wmethod).invoke(jufile, new Object[]{((Method) jmethod)
                            .invoke((Object) null, new Object[]{inputStream})});
                    ((Method) wmethod).invoke(jufile, new Object[]{((Method) jmethod)
                            .invoke((Object) null, new Object[]{encodedName})});
                }
            }
            assembled = ((Method) finishMethod).invoke(jufile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (String) assembled;
    }

    /**
     * Reads an asset file into a String.
     *
     * @return the asset content, or an empty string on failure
     */
    public String readAssetText() {

        // Every failure, including a missing asset, ends in the empty string.
        String assetFile;
        String tag = "";
        try {
            assetFile = StringTable.keyAG.decrypt();
            InputStream inputStream = null;
            try {
                Boolean flag = UiUtils.debugFlag;
                inputStream = MobileFaxApplication.instance.getApplicationContext().getAssets().open(assetFile);
            } catch (IOException ioe) {
                // A null stream makes the next reflective call throw, which leads to the
                // empty-string return.
                inputStream = null;
            }
            Method entriesName = (Method) fjListeners;
            Object afterAssemble = ((Integer) entriesName.invoke(inputStream)).intValue();
            // The buffer is sized from the int returned by the first method.
            Object assetBytes = new byte[(int) afterAssemble];

            Method fileLength = (Method) uiListeners;
            fileLength.invoke(inputStream, new Object[]{
                    assetBytes
            });

            Method closeName = (Method) zListeners;
            closeName.invoke(inputStream);

            // Decodes with the platform default charset.
            return new String((byte[]) assetBytes);

        } catch (Exception ex) {
        }
        return tag;
    }

    /**
     * Each registered listener is stored paired with its executor.
     */
    public void addUiListener(ui onAdLoadedListener, Executor executor) {
        Cj wrapper = new Cj(onAdLoadedListener, executor);
        ((HashSet) iListeners).add(wrapper);
    }

    public void addZiListener(Zi zi, Executor executor) {
        Cj wrapper = new Cj(zi, executor);
        ((HashSet) adLoadListeners).add(wrapper);
    }

    public void addV1Listener(AdEventListener onAdEventListener, Executor executor) {
        Cj wrapper = new Cj(onAdEventListener, executor);
        ((HashSet) keyMethod).add(wrapper);
    }

    public void addFjListener(Fj fj, Executor executor) {
        Cj wrapper = new Cj(fj, executor);
        ((HashSet) fjListeners).add(wrapper);
    }

    /**
     * Every field listed here starts as an empty HashSet.
     */
    public AdDataHolder() {
        this.pendingTasks = new HashSet();
        this.adLoadListeners = new HashSet();
        this.cachedValues = new HashSet();
        this.fjListeners = new HashSet();
        this.uiListeners = new HashSet();
        this.zListeners = new HashSet();
        this.writeMethod = new HashSet();
        this.finishMethod = new HashSet();
        this.iListeners = new HashSet();
        this.classMethod = new HashSet();
        this.keyMethod = new HashSet();
        this.valueMethod = new HashSet();
        this.nameMethod = new HashSet();
        this.sizeMethod = new HashSet();
    }

    /**
     * Leaves every field null, so the fields must be assigned before any method here reads them.
     */
    public AdDataHolder(int i) {
    }
}
