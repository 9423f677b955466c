/*
 * Abstract subclass of ActivityRef that declares no members of its own.
 */
package app.ui;

import app.compat.ActivityRef;

public abstract class BaseFaxFragment extends ActivityRef {
}
