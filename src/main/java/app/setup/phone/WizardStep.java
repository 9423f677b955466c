package app.setup.phone;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.compat.AlertParams;
import app.ui.DialogBuilder;
import com.ellelio.mobilefax.R;

/**
 * A single step of the setup wizard.
 */
public abstract class WizardStep {
    // the context that this view will reside in
    public Context context = null;

    // the view of this wizard step
    public View rootView = null;

    // values that persist between wizard steps
    public static String savedNumber;
    /**
     * These are static, so every step shares the same values. SelectionStep picks its next step by
     * whether savedNumber is empty.
     */
    public static String confirmedNumber;

    /**
     * build the layout for this wizard step
     *
     * @return The root view
     */
    public abstract View createView();

    /**
     * load data for this wizard step
     */
    public abstract void loadData();

    /**
     * perform actions before this view will be shown
     */
    public abstract void prepare();

    /**
     * move to the next wizard step
     *
     * @return the appropriate step to move to
     */
    public abstract WizardStep nextStep();

    /**
     * mark the header indicators of the given step as selected
     */
    public void highlightStep(int lastStep) {
        // lastStep is the step just finished, so the following step's header is marked, for
        // example 1 marks step 2. Values outside 1 to 3 mark nothing, and earlier headers are left
        // as they are.
        switch (lastStep) {
            case 1:
                // step 2
                rootView.findViewById(R.id.step2_radio).setSelected(true);
                rootView.findViewById(R.id.step2_linear).setSelected(true);
                break;
            case 2:
                // step 3
                rootView.findViewById(R.id.step3_radio).setSelected(true);
                rootView.findViewById(R.id.step3_linear).setSelected(true);
                break;
            case 3:
                // step 4
                rootView.findViewById(R.id.step4_radio).setSelected(true);
                rootView.findViewById(R.id.step4_linear).setSelected(true);
                break;
        }
    }

    /**
     * show human readable error message
     */
    public void showAlert(int textId, int titleId) {
        // get text to display on dialog
        CharSequence message = context.getText(textId);
        CharSequence title = context.getText(titleId);

        // don't show a dialog for a finishing activity
        Activity activity = null;
        Context givenContext = context;
        // A themed wrapper hides the activity, so its base context is checked instead. Only one
        // wrapper level is unwrapped.
        if (givenContext instanceof ContextThemeWrapper) {
            givenContext = ((ContextThemeWrapper) givenContext).getBaseContext();
        }
        if (givenContext instanceof Activity) {
            activity = (Activity) givenContext;
            // An alert for a finishing activity is dropped without being shown.
            if (activity.isFinishing()) {
                return;
            }
        }

        // show on alert dialog
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        AlertParams params = dialogBuilder.params;
        params.message = message;
        params.title = title;
        dialogBuilder.setPositiveButton(android.R.string.ok, null);
        dialogBuilder.showDialog();
    }
}
