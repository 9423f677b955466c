/*
 * Pairs an element source with a transform; iterator hands this wrapper to a new nE on each call.
 */
package app.util2;

import com.google.android.gms.internal.ads.nE;

import app.functions.UnaryFunction;

import java.util.Iterator;

import mapping.ElementMapper;

import sequences.ElementSequence;

public final class IterableWrapper implements ElementSource {
    public final ElementSource source;
    public final UnaryFunction transform;

    /**
     * The sequence and mapper are stored as their ElementSource and UnaryFunction supertypes.
     */
    public IterableWrapper(ElementSequence source, ElementMapper transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        return new nE(this);
    }
}
