/*
 * Receives a finished task's request code, result and original parameters.
 */
package app.ui;

public interface ResultCallback {

    void onResult(int requestCode, Object result, Object... objects);
}
