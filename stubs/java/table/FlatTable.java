// Minimal stand-in for a flatbuffers Table as EmojiInputConnection reads it: offset(field) is 0 for a field the table doesn't hold.
package table;

import java.nio.ByteBuffer;

public class FlatTable {
    public Object buffer = ByteBuffer.allocate(0);
    public int position;
    public int vtableStart;
    public int vtableSize;

    public int offset(int vtableOffset) {
        return vtableOffset < vtableSize ? ((ByteBuffer) buffer).getShort(vtableStart + vtableOffset) : 0;
    }
}
