package app.setup.phone;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.HashSet;

import app.anim.ViewUpdateListener;
import app.util3.UiUtils;
import com.ellelio.mobilefax.R;

/**
 * setup step with the acceptance checkboxes and the two selectable frames
 */
public final class SelectionStep extends WizardStep implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
    // click ids
    public int clickIds[];

    // toggling view ids
    public int toggleIds[];

    // toggle state
    public int selectedId;
    /**
     * This holds the ids of toggle views that have been faded out. revealView animates only ids
     * found here, so the set must track each view's faded state.
     */
    public HashSet animatingIds;
    /**
     * This is set in onTouch before the detector runs, and GestureRouter reads it on a single tap.
     */
    public View lastTouched;

    // delegate
    public GestureDetector gestureDetector;
    public GestureRouter gestureListener;
    public boolean dataLoaded;

    // individual acceptance checkboxes
    public int[] checkBoxIds;
    /**
     * This counts individual boxes checked through the listener. It must start in line with the
     * boxes' initial states.
     */
    public int checkedCount;

    // Specify the layout to render the views.
    @Override
    public View createView() {
        // Inflate the layout into a view and configure it
        View layout = LayoutInflater.from(context).inflate(R.layout.setup_step2, null);
        ((CheckBox) layout.findViewById(R.id.accept_all)).setOnCheckedChangeListener(this);

        // listen to each individual checkbox
        CheckBox selectAll;
        for (int boxId : checkBoxIds) {
            selectAll = layout.findViewById(boxId);
            selectAll.setOnCheckedChangeListener(this);
        }

        // assign click handlers
        View view;
        for (int clickId : clickIds) {
            view = layout.findViewById(clickId);
            view.setOnClickListener(this);
        }

        // assign touch handlers
        if (gestureDetector == null) {
            // The detector is built once and reused on later createView calls. gestureListener
            // must already be set when this first runs.
            gestureDetector = new GestureDetector(context, gestureListener);
        }
        layout.findViewById(R.id.fax_frame1).setOnTouchListener(this);
        layout.findViewById(R.id.fax_frame2).setOnTouchListener(this);

        // return the view
        return layout;
    }

    /**
     * load data for this wizard step
     */
    @Override
    public void loadData() {
        if (dataLoaded == false) {
            // Nothing here sets dataLoaded. Until it becomes true, every call starts another
            // lookup.
            ServerLookupTask task = new ServerLookupTask(this, 1);
            task.executeParallel(new Void[0]);
        }
    }

    /**
     * move to the next wizard step
     *
     * @return the appropriate step to move to
     */
    @Override
    public WizardStep nextStep() {
        // fine print must be accepted
        boolean boxChecked = ((CheckBox) rootView.findViewById(R.id.accept_0)).isChecked();
        // Only the alert for the first unchecked box is shown, in the order 0, 1, 2.
        boolean canProceed = false;

        // option must be selected
        if (boxChecked == false) {
            // show fine print is required
            showAlert(R.string.grant_authorization, R.string.grant_authorization_title);
        } else if (((CheckBox) rootView.findViewById(R.id.accept_1)).isChecked() == false) {
            // show fax conditions is required
            showAlert(R.string.accept_conditions, R.string.accept_conditions_title);
        } else if (((CheckBox) rootView.findViewById(R.id.accept_2)).isChecked() == false) {
            // show privacy policy is required
            showAlert(R.string.read_acknowledge, R.string.read_acknowledge_title);
        } else {
            // load the data first if needed
            if (dataLoaded == false) {
                // loadData only starts a task, and canProceed reads dataLoaded as soon as it
                // returns.
                loadData();
            }
            canProceed = dataLoaded;
        }

        // only load the next page if everything is accepted and loaded
        WizardStep nextStep = this;
        if (canProceed) {
            // Both next steps are shared singletons, created on first use and reused afterwards.
            if (TextUtils.isEmpty(savedNumber)) {
                // no saved number yet
                if (PhoneSelectionStep.instance == null) {
                    PhoneSelectionStep.instance = new PhoneSelectionStep();
                }
                nextStep = PhoneSelectionStep.instance;
            } else {
                // a number is already saved
                if (PhoneNumberInputStep.instance == null) {
                    PhoneNumberInputStep.instance = new PhoneNumberInputStep();
                }
                nextStep = PhoneNumberInputStep.instance;
            }
        }
        return nextStep;
    }

    /**
     * perform actions before this wizard step will be shown
     */
    @Override
    public void prepare() {
        // The next button starts disabled each time this step is prepared.
        this.highlightStep(1);

        // initialize view
        rootView.findViewById(R.id.btn_next).setEnabled(false);
    }

    /**
     * toggle the selection between the frames
     */
    public void selectItem(int frameId) {
        int currentId = this.selectedId;
        int toggledIds[] = this.toggleIds;
        View view;

        // are we toggle or switching to the other frame?
        if (currentId == frameId) {
            // we are toggling, swap visibility on every toggled view
            currentId = 0;
            for (int toggledId : toggledIds) {
                revealView(toggledId);
            }
        } else {
            // we are changing selection, swap visibility on every toggled view
            currentId = frameId;
            for (int toggledId : toggledIds) {
                if (currentId == toggledId) {
                    revealView(toggledId);
                } else {
                    // This check prevents a second fade-out on a view that is already faded.
                    if (animatingIds.contains(toggledId) == false) {
                        // animate the unselected view out
                        view = rootView.findViewById(toggledId);
                        int duration = UiUtils.getAnimationDuration();
                        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                        animator.setDuration(duration);
                        animator.addUpdateListener(new ViewUpdateListener(this, 1, view));
                        animator.start();
                        animatingIds.add(toggledId);
                    }
                }
            }
        }
        this.selectedId = currentId;
    }

    /**
     * reveal the given view
     *
     * @param viewId the id of the view to reveal
     */
    public void revealView(int viewId) {
        if (animatingIds.contains(viewId)) {
            // animate the view back in
            View view = rootView.findViewById(viewId);
            int duration = UiUtils.getAnimationDuration();
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(duration);
            animator.addUpdateListener(new ViewUpdateListener(this, 1, view));
            animator.start();
            // Removing the id marks the view as shown again, so a later selection may fade it out
            // anew.
            animatingIds.remove(viewId);
        }
    }

    /**
     * Called when a button has been toggled.
     *
     * @param buttonView The CompoundButton whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int buttonId = buttonView.getId();
        CheckBox checkBox;

        if (buttonId == R.id.accept_all) {
            // setChecked calls back into this method for each box whose state actually changes,
            // which keeps checkedCount up to date through the else branch.
            for (int checkBoxId : checkBoxIds) {
                checkBox = rootView.findViewById(checkBoxId);
                checkBox.setChecked(isChecked);
            }
        } else {
            checkBox = rootView.findViewById(R.id.accept_all);
            // The listener is detached while accept_all changes, so unchecking one box clears
            // accept_all without unchecking all the others.
            checkBox.setOnCheckedChangeListener(null);
            if (isChecked) {
                ++checkedCount;
                // With three boxes, checking the third one ticks accept_all.
                if (checkedCount >= checkBoxIds.length) {
                    checkBox.setChecked(true);
                }
            } else {
                --checkedCount;
                checkBox.setChecked(false);
            }
            checkBox.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();

        // The layout and the frame ids both select the same frame (if/else: R ids aren't constants).
        if (clickId == R.id.fax_layout1 || clickId == R.id.fax_frame1) {
                selectItem(R.id.fax_frame1);
        } else if (clickId == R.id.fax_layout2 || clickId == R.id.fax_frame2) {
                selectItem(R.id.fax_frame2);
        }
    }

    /**
     * Delegate all touch events to {@link #gestureDetector}.
     *
     * @param view  The view that the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.lastTouched = view;
        gestureDetector.onTouchEvent(event);
        // Returning false lets the view's own touch handling, including its click listener, still
        // run.
        return false;
    }
}
