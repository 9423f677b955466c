/*
 * Holds fifteen reflected class and method slots and copies them into a new AdDataHolder for each
 * computation. actualValue and expectedValue hand off to that holder's buildSignature and
 * readAssetText. loadClass and findMethod only pass their arguments through to AdDataHolder's
 * lookups.
 */
package adconfig;

import java.lang.reflect.Method;

/**
 * The classes and methods RootChecker looks up, under its names; AdDataHolder does the work
 * (actualValue = buildSignature, expectedValue = readAssetText).
 */
public final class ReflectionCache {
    public Class<?> valueClass;
    public Method initMethod;
    public Method updateMethod;
    public Method finalMethod;
    public Class<?> ownerClass;
    public Class<?> cacheClass;
    public Method lookupMethod;
    public Method ownerMethod;
    public Method compareMethod;
    public Method getCachedMethod;
    public Method getKeyMethod;
    public Method getValueMethod;
    public Method getNameMethod;
    public Method getSizeMethod;
    public Method createMethod;

    /**
     * The int argument is ignored, and every slot stays null until a caller assigns it.
     */
    public ReflectionCache(int unused) {
    }

    public static Class loadClass(app.secrets.CipherString name) {
        return AdDataHolder.loadClass(name);
    }

    public static Method findMethod(app.secrets.CipherString name, Class cls, Class... params) {
        return AdDataHolder.findMethod(name, cls, params);
    }

    /**
     * Each call builds a separate holder, so actualValue and expectedValue never share holder
     * state; a slot that is still null is copied as null.
     */
    private AdDataHolder holder() {
        AdDataHolder holder = new AdDataHolder(0);
        holder.pendingTasks = valueClass;
        holder.fjListeners = initMethod;
        holder.uiListeners = updateMethod;
        holder.zListeners = finalMethod;
        holder.adLoadListeners = ownerClass;
        holder.cachedValues = cacheClass;
        holder.writeMethod = lookupMethod;
        holder.finishMethod = ownerMethod;
        holder.iListeners = compareMethod;
        holder.classMethod = getCachedMethod;
        holder.keyMethod = getKeyMethod;
        holder.valueMethod = getValueMethod;
        holder.nameMethod = getNameMethod;
        holder.sizeMethod = getSizeMethod;
        holder.jgetMethod = createMethod;
        return holder;
    }

    public String actualValue() {
        return holder().buildSignature();
    }

    public String expectedValue() {
        return holder().readAssetText();
    }
}
