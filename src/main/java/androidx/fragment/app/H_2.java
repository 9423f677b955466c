/*
 * Activity result contract that passes both intent creation and result parsing to a wrapped
 * StartActivityForResult. It launches the given Intent unchanged and returns the result code
 * together with its data.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The real ActivityResultContracts.StartActivityForResult under the name the code uses (kind 2).
 */
public final class H_2 extends ActivityResultContract<Intent, ActivityResult> {

    public final int kind;
    public final ActivityResultContracts.StartActivityForResult contract =
            new ActivityResultContracts.StartActivityForResult();

    public H_2(int kind) {
        this.kind = kind;
    }

    /**
     * The input Intent is the one launched, and the context is passed straight to the delegate.
     */
    @Override
    public Intent createIntent(Context context, Intent input) {
        return contract.createIntent(context, input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }
}
