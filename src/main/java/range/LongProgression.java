/*
 * Base for long progressions whose step is fixed at 1; each call to iterator starts a fresh
 * LongProgressionIterator.
 */
package range;

import java.util.Iterator;

public abstract class LongProgression implements Iterable {
  public final long first;
  public final long last;
  public final long step;

  public LongProgression(long first, long last) {
    this.first = first;
    // Aligns the last element to the step of 1.
    if (first < last) {
      // Any long modulo 1 is 0, so the difference is 0 and last is kept; e.g. (3, 10) stays 3..10.
      long lastMod = last % 1;
      if (lastMod < 0) {
        lastMod++;
      }
      long firstMod = first % 1;
      if (firstMod < 0) {
        firstMod++;
      }
      long difference = (lastMod - firstMod) % 1;
      last -= difference < 0 ? difference + 1 : difference;
    }
    this.last = last;
    this.step = 1L;
  }

  @Override // java.lang.Iterable
  public final Iterator iterator() {
    long start = this.first;
    return new LongProgressionIterator(start, this.last, this.step);
  }
}
