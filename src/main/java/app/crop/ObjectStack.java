/*
 * Stack that adds isNotEmpty, which reads elementCount while holding the stack's own monitor.
 */
package app.crop;

import java.util.Stack;

public final class ObjectStack extends Stack {

    public final synchronized boolean isNotEmpty() {
        return elementCount > 0;
    }
}
