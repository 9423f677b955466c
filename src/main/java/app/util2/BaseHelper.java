/*
 * Abstract StorageUtils subclass with no members; IterableUtils extends it.
 */
package app.util2;

import app.storage.StorageUtils;

public abstract class BaseHelper extends StorageUtils {
}
