/*
 * Orders files oldest first by modification times read from a map filled before sorting, not from
 * the files themselves.
 */
package app.render;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;

public final class FileAgeComparator implements Comparator {
    public final HashMap lastModifiedMap;

    public FileAgeComparator(HashMap hashMap) {
        this.lastModifiedMap = hashMap;
    }

    @Override
    public final int compare(Object next, Object o2) {
        File file = (File) next;
        File file2 = (File) o2;
        HashMap hashMap = this.lastModifiedMap;
        // A file absent from the map unboxes null and throws NullPointerException.
        return Long.compare((Long) hashMap.get(file), (Long) hashMap.get(file2));
    }
}
