// Stand-in for Firebase Installations (DispatchTask kind 13): no id or token without the service.
package installs;

import app.tasks.TaskResult;

public class InstallationClient {
   public TaskResult getId() {
      return TaskResult.failed();
   }

   public TaskResult getToken() {
      return TaskResult.failed();
   }
}
