/*
 * Subclass of PhoneNumberWatcher with no members of its own; all behaviour is inherited.
 */
package app.util3;

import app.ui.PhoneNumberWatcher;

public final class ContextDialog extends PhoneNumberWatcher {
}
