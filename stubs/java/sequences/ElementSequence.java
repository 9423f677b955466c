// A kotlin Sequence as IterableWrapper's constructor takes it: an ElementSource.
package sequences;

import app.util2.ElementSource;

public interface ElementSequence extends ElementSource {
}
