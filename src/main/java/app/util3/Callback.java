/*
 * Callback interface with a single no-argument, no-result method, onDone.
 */
package app.util3;

public interface Callback {
    void onDone();
}
