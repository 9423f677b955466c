/*
 * Inclusive long range whose equality and hash depend only on its bounds, with all empty ranges
 * treated alike.
 */
package range;

public final class LongRange extends LongProgression {
  static {
    new LongRange(1, 0);
  }

  public LongRange(long first, long last) {
    super(first, last);
  }

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (!(obj instanceof LongRange)) {
      return false;
    }
    long first = this.first;
    long last = this.last;
    boolean equal = false;
    boolean empty = first > last;
    LongRange longRange = (LongRange) obj;
    long otherFirst = longRange.first;
    // If either range is empty, they are equal only when both are, whatever their bounds.
    if (empty || longRange.first > longRange.last) {
      return empty && longRange.first > longRange.last;
    }
    if (first == otherFirst && last == longRange.last) {
      equal = true;
    }
    return equal;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    long first = this.first;
    long last = this.last;
    if (first > last) {
      return -1;
    }
    // Each bound has its high 32 bits xored into its low ones before the two are combined, and the
    // sum is cut to an int; e.g. 2..5 gives 67, and empty ranges give -1.
    return (int) ((((first >>> 32) ^ first) * 31) + ((last >>> 32) ^ last));
  }

  @Override // java.lang.Object
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(this.first);
    sb.append("..");
    sb.append(this.last);
    return sb.toString();
  }
}
