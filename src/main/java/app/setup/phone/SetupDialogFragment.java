/*
 * A dialog fragment that drives a setup wizard of WizardStep objects. p0 builds the non-cancelable
 * dialog and a fresh first SelectionStep, and showCurrentStep renders whichever step is current.
 * The forward button or Enter calls goForward, which asks the step for its successor and pushes
 * the old step onto stepStack; the back button or Back key calls goBack, which pops it again. A
 * null successor, or going back from PhoneSaveStep, runs finishSetup, and going back from the
 * first step abandons setup.
 */
package app.setup.phone;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.l_2;

import com.ellelio.mobilefax.MainActivity;
import com.ellelio.mobilefax.R;

import app.cover.CoverPageClient;
import app.fax2.FaxSendFragment;
import app.main.MainFragment;
import app.remote.FaxApi;
import app.util3.AppUtils;

import java.util.HashSet;
import java.util.Stack;

public class SetupDialogFragment extends l_2 implements DialogInterface.OnKeyListener, View.OnClickListener {

    public final Stack stepStack = new Stack<>();
    public WizardStep currentStep;

    /**
     * Reads the preference key that PhoneSaveStep writes, so this is true once a number has been
     * saved.
     */
    public static boolean hasSavedNumber() {
        return !AppUtils.getStringPref("050xNo").isEmpty();
    }

    public final void finishSetup() {
        // Clearing currentStep makes any later showCurrentStep call do nothing.
        currentStep = null;

        MainActivity mainActivity = (MainActivity) A();

        Thread thread = new Thread(new androidx.emoji2.text.m_2(1));
        thread.start();

        FaxApi.ensureAuthKey(mainActivity.activity);

        int sendTabIndex = mainActivity.indexOfTab(mainActivity.sendTabId);

        // indexOfTab gives -1 for an absent tab, so each lookup is guarded.
        if (sendTabIndex != -1) {
            FaxSendFragment sendFragment = (FaxSendFragment) mainActivity
                    .getFragment(sendTabIndex);
        }

        int noticeTabIndex = mainActivity.indexOfTab(mainActivity.noticeTabId);

        if (noticeTabIndex != -1) {
            MainFragment modernMainFragment = (MainFragment) mainActivity
                    .getFragment(noticeTabIndex);

            if (modernMainFragment != null) {
                modernMainFragment.homeFragment.refreshInfo();
            }

        }
        o0(false, false);
    }

    public final void goForward() {
        WizardStep finalStep = currentStep.nextStep();

        // Getting the same step back means it stays, for example after an alert or while its task
        // runs, and the stack is left unchanged.
        if (finalStep == currentStep) {
            return;
        }
        if (finalStep == null) {
            finishSetup();
            return;
        }
        Dialog dialog = z0;
        if (dialog != null) {
            View focus = dialog.getCurrentFocus();
            if (focus != null) {
                InputMethodManager manager = (InputMethodManager) A()
                        .getSystemService("input_method");

                manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        // The old step is pushed before being replaced, so goBack can return to it with its view
        // intact.
        stepStack.push(currentStep);
        currentStep = finalStep;
        showCurrentStep();
    }

    public final void goBack() {
        Dialog zDialog = z0;
        if (zDialog != null) {

            View currentFocus = zDialog.getCurrentFocus();
            if (currentFocus != null) {

                InputMethodManager manager = (InputMethodManager) A().getSystemService(
                        "input_method");

                manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        // An empty stack means the first step is showing, so back cancels any CoverPageClient
        // dialog, clears that instance and calls finish.
        if (stepStack.size() == 0) {
            CoverPageClient localServer = CoverPageClient.instance;
            if (localServer != null) {

                localServer.dialog.cancel();
                CoverPageClient.instance = null;
            }
            A().finish();
        } else if (currentStep instanceof PhoneSaveStep) {
            finishSetup();

        } else {
            currentStep = (WizardStep) stepStack.pop();
            showCurrentStep();
        }
    }

    @Override
    public final Dialog p0() {
        SetupDialog setupDialog = new SetupDialog(this, A());
        // Neither a back press nor an outside touch cancels the dialog; keys go to onKey instead,
        // which routes Back through goBack.
        setupDialog.setCancelable(false);
        setupDialog.setOnKeyListener(this);
        setupDialog.setCanceledOnTouchOutside(false);
        setupDialog.getWindow().setSoftInputMode(16);


        setupDialog.getWindow().getAttributes().windowAnimations = R.style.FullScreenDialogAnimation;

        // clear previous entered data
        WizardStep.confirmedNumber = null;
        WizardStep.savedNumber = null;

        // The first step is built here but rendered only when SetupDialog attaches to its window.
        // fax_frame1 and fax_frame2 are the WebViews that ServerLookupTask fills.
        SelectionStep selectionStep = new SelectionStep();
        selectionStep.dataLoaded = false;
        selectionStep.checkBoxIds = new int[]{R.id.accept_0, R.id.accept_1,
                R.id.accept_2};
        selectionStep.clickIds = new int[]{R.id.fax_layout1, R.id.fax_layout2};
        selectionStep.toggleIds = new int[]{R.id.fax_frame1, R.id.fax_frame2};
        selectionStep.checkedCount = 0;
        selectionStep.gestureListener = new GestureRouter(selectionStep, 0);
        selectionStep.selectedId = 0;
        selectionStep.animatingIds = new HashSet<>();
        currentStep = selectionStep;
        return setupDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-up events count, so one press does not change steps twice; other keys return
        // false and get default handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode != KeyEvent.KEYCODE_ENTER) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    goBack();
                    return true;
                }
            } else {
                goForward();
                return true;
            }
        }
        return false;
    }

    public final void showCurrentStep() {
        WizardStep step = currentStep;
        if (step != null) {

            step.context = z0.getContext();
            // A step's view is created once and reused, so revisiting a step keeps its entries,
            // while loadData and then prepare run on every visit.
            if (step.rootView == null) {

                step.rootView = step.createView();
            }
            step.loadData();

            step.prepare();
            View rootView = step.rootView;
            rootView.findViewById(R.id.forward).setOnClickListener(this);
            rootView.findViewById(R.id.backward).setOnClickListener(this);
            // A reused view may still be attached to an earlier parent, and a view with a parent
            // cannot be set as new content, so it is detached first.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            z0.setContentView(rootView);
            return;
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();

        // Only the backward and forward ids act; clicks from any other view are ignored.
        if (id != R.id.backward) {
            if (id != R.id.forward) {
                return;
            }

            goForward();
            return;
        }
        goBack();
    }
}
