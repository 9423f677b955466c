/*
 * Declares one operation that writes a backup zip from a Closeable.
 */
package net.melsatia;

import java.io.Closeable;

public interface ResourceHandler {
    Object writeBackupZip(Closeable closeable);
}
