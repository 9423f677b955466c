// Stand-in for a library's scheduled task that DispatchTask kind 2 runs; no app code creates that kind.
package app.compat;

public interface ScheduledTask {
   void execute();
}
