/*
 * Stores a callback, request code and parameters, then runs the task. On completion it hands the
 * code, the result and the same parameters back to the callback, if one was given.
 */
package app.ui;

public abstract class CallbackTask extends BaseTask {
   public ResultCallback callback;
   public int requestCode;
   public Object[] params2;

   public final void start(ResultCallback callback, int requestCode, Object... params) {
      CallbackTask task = this;
      
      this.callback = callback;
      this.requestCode = requestCode;
      this.params2 = params;
      
      task.execute(params);
   }

   @Override
   public void onPostExecute(Object result) {
      super.onPostExecute(result);
      
      ResultCallback callback = this.callback;
      if (callback != null) {
         int code = this.requestCode;
         
         callback.onResult(code, result, this.params2);
      }
   }
}
