package app.results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.fax2.FaxSendFragment;

/**
 * Kind 13: hands the cover page editor's result to the send screen as request 4.
 */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
   public final int kind;
   public final Object target;

   public ResultHandler(Object target, int kind) {
      this.target = target;
      this.kind = kind;
   }

   @Override
   public void onActivityResult(ActivityResult result) {
      ((FaxSendFragment) target).L(4, result.getResultCode(), result.getData());
   }
}
