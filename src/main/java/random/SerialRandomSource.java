/*
 * Has no fields of its own: each call reads the bound from RandomSource.delegate at that moment,
 * so a serialized instance carries no values.
 */
package random;

import java.io.Serializable;

/* Serializable source that delegates to {@link RandomSource#delegate}. */
public final class SerialRandomSource extends RandomSource implements Serializable {

    @Override
    public final int getLowerBound() {
        return RandomSource.delegate.getLowerBound();
    }

    @Override
    public final int getUpperBound() {
        return RandomSource.delegate.getUpperBound();
    }
}
