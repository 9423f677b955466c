/*
 * Declares a single no-argument boolean query, canHandle.
 */
package app.ui;

public interface Validator {
    boolean canHandle();
}
