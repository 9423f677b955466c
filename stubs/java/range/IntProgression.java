// Minimal stand-in for kotlin.ranges.IntProgression, the base of the range.IntRange copy: bounds, step and iterator.
package range;

import java.util.Iterator;

public abstract class IntProgression implements Iterable {
  public final int first;
  public final int last;
  public final int step;

  public IntProgression(int first, int last, int step) {
    this.first = first;
    this.last = last;
    this.step = step;
  }

  public boolean isEmpty() {
    return step > 0 ? first > last : first < last;
  }

  @Override // java.lang.Iterable
  public final Iterator iterator() {
    return new IntProgressionIterator(first, last, step);
  }
}
