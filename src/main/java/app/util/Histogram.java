package app.util;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Counts how often each value was added; iterates the distinct values in the order first added.
 */
public final class Histogram implements Iterable<Integer> {
    public final LinkedHashMap<Integer, Integer> counts = new LinkedHashMap<>();
    public int total;

    public static Histogram create() {
        return new Histogram();
    }

    /** Adds value times times. */
    public void add(int times, int value) {
        Integer current = counts.get(value);
        counts.put(value, (current == null ? 0 : current) + times);
        total += times;
    }

    /** The number of values added, repeats included. */
    public int size() {
        return total;
    }

    public int count(Object value) {
        Integer current = counts.get(value);
        return current == null ? 0 : current;
    }

    @Override
    public Iterator<Integer> iterator() {
        return counts.keySet().iterator();
    }
}
