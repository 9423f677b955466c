// Minimal stand-in for EmojiCompat's internal helper as EmojiInputConnection reads it: the metadata repo.
package compat;

import repo.MetadataStore;

public final class MetadataHolder {
    public final Object repo = new MetadataStore();
}
