// kotlin.sequences.Sequence under the name the util2 copies use.
package app.util2;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public interface ElementSource extends Sequence {
    @Override
    Iterator iterator();
}
