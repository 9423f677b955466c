/*
 * Fragment subclass that routes the lifecycle callbacks through short-named hooks, so subclasses
 * override a hook rather than the framework method. Most callbacks call super first and then the
 * hook; onCreateView and onOptionsItemSelected call only the hook, and the hook's default makes
 * the super call. Most default hooks just set W to true. onCreateView, onViewCreated and
 * onDestroyView also keep Y pointing at the current view. Final wrappers expose the activity,
 * context, child manager and activity starts under short names.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.compat.ActivityRef;

/**
 * The real Fragment under the name the code uses. Its lifecycle methods call the short-named
 * methods that the app's fragments override.
 */
public class t_2 extends Fragment {

    /** mCalled: the overrides set it in place of the super call; the real flag is set by super. */
    public boolean W;

    /** mView */
    public View Y;

    /** getActivity */
    public final ActivityRef A() {
        // A null activity from a detached fragment casts without error, but a host that isn't an
        // ActivityRef throws ClassCastException.
        return (ActivityRef) getActivity();
    }

    /** getChildFragmentManager */
    public final L_2 B() {
        // Each call returns a new L_2 wrapper over the same child manager.
        return new L_2(getChildFragmentManager());
    }

    /** getContext */
    public final Context C() {
        return getContext();
    }

    /** requireContext */
    public final Context g0() {
        return requireContext();
    }

    /** startActivity */
    public final void n0(Intent intent) {
        startActivity(intent);
    }

    /** startActivityForResult */
    public final void h(int requestCode, Intent intent) {
        // The argument order is swapped compared with the framework call, so the request code
        // comes first here.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hook runs after super, so an override sees the fragment already attached.
        M(activity);
    }

    public void M(Activity activity) {
        W = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        N(context);
    }

    public void N(Context context) {
        W = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Y takes whatever Q returns, which may be null for a fragment that has no view.
        Y = Q(inflater, container, savedInstanceState);
        return Y;
    }

    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Y is set again from the view the framework passes before b0 runs, so b0 can rely on it
        // even if a subclass bypassed Q.
        Y = view;
        b0();
    }

    public void b0() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        K();
    }

    public void K() {
        W = true;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        c0(savedInstanceState);
    }

    public void c0(Bundle savedInstanceState) {
        W = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Z();
    }

    public void Z() {
        W = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        X();
    }

    public void X() {
        W = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Y(outState);
    }

    public void Y(Bundle outState) {
    }

    @Override
    public void onPause() {
        super.onPause();
        W();
    }

    public void W() {
        W = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        a0();
    }

    public void a0() {
        W = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // S runs before Y is cleared, so an override can still reach the old view. Y is nulled
        // afterwards so the destroyed view isn't kept.
        S();
        Y = null;
    }

    public void S() {
        W = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        R();
    }

    public void R() {
        W = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The hook L takes the request code first, the same order h uses.
        L(requestCode, resultCode, data);
    }

    public void L(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        P(menu, inflater);
    }

    public void P(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no super call here; the default V makes it, so an override that skips V
        // replaces the framework's handling.
        return V(item);
    }

    public boolean V(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
