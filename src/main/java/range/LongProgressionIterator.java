/*
 * Iterates longs from first by step, boxing each as Long, and stops when the value equals last
 * exactly.
 */
package range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LongProgressionIterator implements Iterator {
  public final long end;
  public boolean nextExists;
  public long nextValue;
  public final long step;

  public LongProgressionIterator(long first, long last, long step) {
    this.step = step;
    this.end = last;
    boolean hasElements = false;
    // Empty when a positive step has first > last, or another step has first < last; then
    // nextValue starts at last and hasNext is false.
    if (step > 0 ? first <= last : first >= last) {
      hasElements = true;
    }
    this.nextExists = hasElements;
    this.nextValue = !hasElements ? last : first;
  }

  @Override // java.util.Iterator
  public final boolean hasNext() {
    return this.nextExists;
  }

  @Override // java.util.Iterator
  public final Object next() {
    long value = this.nextValue;
    // The value equal to end is returned once, after which next throws NoSuchElementException;
    // e.g. (2, 4, 1) gives 2, 3, 4.
    if (value == this.end) {
      if (!this.nextExists) {
        throw new NoSuchElementException();
      }
      this.nextExists = false;
    } else {
      this.nextValue = this.step + value;
    }
    return Long.valueOf(value);
  }

  @Override // java.util.Iterator
  public final void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
