/*
 * Autocomplete phone number field whose suggestions come from CallHistoryAdapter, a cursor-backed
 * list attached in the constructor. Showing and dismissing the drop-down both depend on the
 * "callHistoryPopup" preference. Tapping the field opens either the list or the soft keyboard, and
 * choosing a row writes that row's number back into the text. The constructor also picks the icon
 * for contact entries and adds a clear button.
 */
package com.ellelio.mobilefax.FaxSend;

import app.data.SortOrder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Utils.Custom.EditTextWithClear;
import com.google.android.gms.internal.measurement.d4_2;

import app.fax.FaxDatabaseHolder;

import app.fax2.CallHistoryAdapter;

import app.resources.DrawableLoader;

import app.util3.AppUtils;

import app.ui.HighlightedText;

public class CallHistoryEditText extends AppCompatAutoCompleteTextView implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final Drawable leftIcon, rightIcon;
    public Drawable contactIcon = null;
    public final CallHistoryAdapter historyAdapter;
    public d4_2 phoneFormatter;
    public SortOrder helper;

    public CallHistoryEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The layout editor gets no database or formatter, so these two fields stay null there.
        if (!isInEditMode()) {
            helper = FaxDatabaseHolder.database;
            phoneFormatter = d4_2.w(context);
        }

        leftIcon = DrawableLoader.getDrawable(context, R.drawable.ic_edit_text_in);
        rightIcon = DrawableLoader.getDrawable(context, R.drawable.ic_edit_text_out);
        Drawable historyIcon = DrawableLoader.getDrawable(context, R.drawable.ic_call_history);

        // The contacts app icon is used only when it is a BitmapDrawable, scaled to the history
        // icon's intrinsic size so both icons match. In every other case, including a missing
        // package, the history icon is used instead.
        try {
            contactIcon = context.getPackageManager().getApplicationIcon("com.android.contacts");
        } catch (PackageManager.NameNotFoundException e) {
            // fallthrough
        }

        if (contactIcon != null) {
            if (!(contactIcon instanceof BitmapDrawable)) {
                contactIcon = null;
            } else {
                Bitmap bitmap = ((BitmapDrawable) contactIcon).getBitmap();
                Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, historyIcon.getIntrinsicWidth(), historyIcon.getIntrinsicHeight(), false);
                contactIcon = new BitmapDrawable(getResources(), resizeBitmap);
            }
        }
        if (contactIcon == null)
            contactIcon = historyIcon;

        EditTextWithClear.addClearButton(context, this);

        historyAdapter = new CallHistoryAdapter(this, context);
        setAdapter(historyAdapter);
        setText(getText());
        setOnClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    public final boolean enoughToFilter() {
        // Returning true lets filtering run for any text, including empty text, so the history can
        // be listed before anything is typed.
        return true;
    }

    @Override
    public final void performFiltering(CharSequence text, int keyCode) {
        // Text that holds a backslash followed by a zero-width space is not filtered, so the list
        // keeps its previous contents.
        if (text.toString().contains("\\\u200B")) return;
        super.performFiltering(text, keyCode);
    }

    @Override
    public final void dismissDropDown() {
        // skip if the call history popup is disabled in the app settings
        SharedPreferences pref = AppUtils.getPreferences();
        // When the preference is off, the method returns before super.dismissDropDown, so this
        // path leaves the popup as it is. When it is on and the list has any rows, the keyboard is
        // hidden first.
        if (!pref.getBoolean("callHistoryPopup", true))
            return;

        if (getAdapter().getCount() > 0) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        super.dismissDropDown();
    }

    @Override
    public final void showDropDown() {
        // don't show popup if the app setting does not allow it
        SharedPreferences pref = AppUtils.getPreferences();
        if (!pref.getBoolean("callHistoryPopup", true))
            return;

        super.showDropDown();
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Cursor cursor = (Cursor) getAdapter().getItem(position);
        String number = CallHistoryAdapter.getNumber(cursor);
        String formattedNumber = phoneFormatter.u(number);

        // An empty result from phoneFormatter.u keeps the raw number; otherwise both strings go
        // into a HighlightedText with mode 2.
        CharSequence value = TextUtils.isEmpty(formattedNumber)
                ? number : new HighlightedText(2,
                number, formattedNumber);

        setText(value);
    }

    @Override
    public void onClick(View view) {
        if (view == this) {
            // More than five history rows open the list; five or fewer bring up the soft keyboard
            // instead.
            if (getAdapter().getCount() > 5)
                showDropDown();
            else
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this, 0);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Focus is requested on release before the default handling, so a tap also focuses the
        // field.
        if (action == MotionEvent.ACTION_UP)
            requestFocus();
        return super.onTouchEvent(event);
    }
}
