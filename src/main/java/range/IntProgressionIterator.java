/*
 * Yields ints from first, adding step each time, and stops when the running value equals last
 * exactly.
 */
package range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator {
  public final int end;
  public boolean nextExists;
  public int nextValue;
  public final int step;

  public IntProgressionIterator(int first, int last, int step) {
    this.step = step;
    this.end = last;
    boolean hasElements = false;
    // Positive steps need first <= last and other steps need first >= last; an empty progression
    // such as (1, 0, 1) starts at last with nothing left.
    if (step > 0 ? first <= last : first >= last) {
      hasElements = true;
    }
    this.nextExists = hasElements;
    this.nextValue = !hasElements ? last : first;
  }

  public final int nextInt() {
    int value = this.nextValue;
    // The value equal to end is returned once and then nextExists is cleared, so a further call
    // throws; e.g. (1, 7, 3) returns 1, 4, 7.
    if (value == this.end) {
      if (!this.nextExists) {
        throw new NoSuchElementException();
      }
      this.nextExists = false;
    } else {
      this.nextValue = this.step + value;
    }
    return value;
  }

  @Override // java.util.Iterator
  public final boolean hasNext() {
    return this.nextExists;
  }

  @Override // java.util.Iterator
  public final Object next() {
    return Integer.valueOf(nextInt());
  }

  @Override // java.util.Iterator
  public final void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
