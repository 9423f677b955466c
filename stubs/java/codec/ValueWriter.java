// Minimal stand-in for a firebase-encoders value context as DispatchingAdapter drives it: records what it is asked to write.
package codec;

import java.util.ArrayList;

public final class ValueWriter {
    public final ArrayList written = new ArrayList();
    public int depth;

    public void begin() {
        depth++;
    }

    public void end() {
        depth--;
    }

    public void writeValue(WritableValue value) {
        written.add(value);
    }

    public void writeNested(WritableValue value) {
        written.add(value);
    }

    public void writeRaw(WritableValue value) {
        written.add(value);
    }
}
