// Minimal stand-in for the Mobile Ads executor type that TaskRunnable queues on.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public abstract class Ly implements Executor {
}
