package com.google.android.gms.internal.ads;

/**
 * A gate between a waiting thread and a script callback: b() closes it, a() opens it and wakes
 * the waiters, c(ms) waits up to ms while it is closed. t is the caller's state.
 */
public class ScriptWaitGate {
    /** Read without the lock by the main thread's message loop, so volatile. */
    public volatile boolean s;
    public volatile int t;

    public synchronized void b() {
        s = true;
    }

    public synchronized void a() {
        s = false;
        notifyAll();
    }

    public synchronized void c(long ms) {
        long end = System.currentTimeMillis() + ms;
        long left = ms;
        while (s && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            left = end - System.currentTimeMillis();
        }
    }
}
