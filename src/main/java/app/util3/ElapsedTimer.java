package app.util3;

/**
 * Measures from its creation how much of a minimum duration (ms) is left, so short work still shows its dialog.
 */
public final class ElapsedTimer {
   public final long start = System.currentTimeMillis();
   public final long minimum;
   private long lapStart = start;

   public ElapsedTimer(long minimum) {
      this.minimum = minimum;
   }

   // ms since the previous lap (or since creation); starts the next lap.
   public long lap() {
      long now = System.currentTimeMillis();
      long elapsed = now - lapStart;
      lapStart = now;
      return elapsed;
   }

   public long remaining() {
      return Math.max(0L, minimum - (System.currentTimeMillis() - start));
   }
}
