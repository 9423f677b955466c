// Stand-in for a library task result (Play services Task) as its callers use it: always complete, never successful.
package app.tasks;

import java.util.concurrent.Executor;

public class TaskResult {
   public static TaskResult failed() {
      return new TaskResult();
   }

   public boolean isSuccessful() {
      return false;
   }

   public Exception getException() {
      return null;
   }

   public Object getResult() {
      return null;
   }

   public TaskResult continueWithTask(Executor executor, Object continuation) {
      return this;
   }

   public TaskResult addOnCompleteListener(Executor executor, Object listener) {
      return this;
   }
}
