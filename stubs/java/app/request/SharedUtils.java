// Stand-in for the Play services Tasks helper that DispatchTask kind 13 calls: whenAll of results.
package app.request;

import app.tasks.TaskResult;

public final class SharedUtils {
   public static TaskResult whenAll(TaskResult... results) {
      return TaskResult.failed();
   }
}
