/*
 * Inclusive int range that is compared and hashed by its bounds alone.
 */
package range;

public final class IntRange extends IntProgression {
  public static final IntRange EMPTY = new IntRange(1, 0, 1);

  public IntRange(int first, int last, int step) {
    super(first, last, step);
  }

  public final boolean contains(int value) {
    return this.first <= value && value <= this.last;
  }

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (!(obj instanceof IntRange)) {
      return false;
    }
    // All empty ranges are equal whatever their bounds; otherwise first and last must match, and
    // step is not compared.
    if (!isEmpty() || !((IntRange) obj).isEmpty()) {
      IntRange intRange = (IntRange) obj;
      if (this.first != intRange.first || this.last != intRange.last) {
        return false;
      }
    }
    return true;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    // Empty ranges share -1 to agree with equals; 2..5 hashes to 2 * 31 + 5 = 67.
    if (isEmpty()) {
      return -1;
    }
    return (this.first * 31) + this.last;
  }

  @Override // range.IntProgression
  public final boolean isEmpty() {
    // Emptiness ignores step, e.g. 1..0 as in EMPTY.
    return this.first > this.last;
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
