// Minimal stand-in for emoji2's MetadataList table: emoji2's public API doesn't expose the loaded font's list, so it reads as empty.
package emojidata;

import table.FlatTable;

public final class MetadataTable extends FlatTable {
}
