/*
 * Thrown by PageRenderer.checkInterrupted when the current thread has been interrupted.
 */
package app.render;

public final class CancelledException extends InterruptedException {
}
