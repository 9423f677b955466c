// kotlin.coroutines.Continuation under the name the continuation copies use.
package T4;

import kotlin.coroutines.Continuation;

public interface d extends Continuation<Object> {
}
