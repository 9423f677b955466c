package app.setup.phone;

import app.ui.BaseTask;
import app.ui.ProgressOverlay;

/**
 * Base task that is intended to be displayed on the {@link ProgressOverlay}
 */
public abstract class ProgressTask extends BaseTask {
    /**
     * the associated wizard step
     */
    public final WizardStep step;

    /**
     * Constructor
     */
    public ProgressTask(WizardStep step) {
        this.step = step;
    }

    @Override
    public void onPostExecute(Object result) {
        // This hides the overlay that onPreExecute showed. Both calls dereference step.context, so
        // step must not be null.
        ProgressOverlay.hideOverlay(step.context);
    }

    @Override
    public void onPreExecute() {
        ProgressOverlay.showOverlay(step.context, false);
    }
}
