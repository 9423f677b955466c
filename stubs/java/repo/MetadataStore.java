// Minimal stand-in for emoji2's MetadataRepo as EmojiInputConnection reads it: the font's metadata list.
package repo;

import emojidata.MetadataTable;

public final class MetadataStore {
    public final Object list = new MetadataTable();
}
