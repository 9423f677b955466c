/*
 * Backs the fax number input. It reads the number from the field's text, turns 00-style prefixes
 * into + form, and keeps a country label view in step with the typed code. CountryCodeWatcher
 * calls updateCountryCode on each edit, onClick opens a country picker dialog, and onTouch clears
 * highlighted text when it is touched. cachedNumber holds a number picked from a list, and
 * getNumber prefers it until a text change clears it.
 */
package app.fax2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.resources.DrawableLoader;
import app.ui.DialogBuilder;
import app.ui.HighlightedText;
import app.util3.UiUtils;
import com.ellelio.mobilefax.R;
import app.compat.AlertParams;

import java.util.ArrayList;

public final class PhoneNumberField implements View.OnClickListener, View.OnTouchListener {
  /**
   * For these prefixes normalizeNumber drops five characters; for any other 00 start it drops
   * three.
   */
  public static final String[] INTERNATIONAL_PREFIXES = {"003", "007"};
  public Context context;
  /**
   * Set when a number is picked from a list; getNumber returns it unparsed, and
   * PhoneNumberTextWatcher resets it to null on any text change.
   */
  public String cachedNumber;
  /**
   * Detected code in +digits form, or null when none matched.
   */
  public String countryCode;
  /**
   * User-chosen country; its name is shown only while the code is 1 and the number lies outside
   * COUNTRY_CODES, because code 1 alone does not name a country.
   */
  public CountryCode selectedCountry;
  public EditText numberEditText;
  public CountryCodes countryCodes;
  public View countryCodeView;
  public PhoneNumberTextWatcher textWatcher;

  public static void updateCountryCode(PhoneNumberField phoneNumberField, String text) {
    String number = PhoneNumberUtils.stripSeparators(text);
    // A known non-+1 code still at the start of the number needs no new lookup; +1 is always
    // looked up again because its four-digit prefixes can change the label.
    if (!TextUtils.isEmpty(phoneNumberField.countryCode) && !phoneNumberField.countryCode.equals("+1") && number.startsWith(phoneNumberField.countryCode)) {
      return;
    }
    phoneNumberField.countryCodes.getClass();
    String label;
    CountryCode countryCode = null;
    if (number != null && number.length() >= 2 && number.charAt(0) == '+') {
      String digits = number.substring(1);
      // Code "1" is shared by several countries, so a longer match is still looked for.
      for (CountryCode candidate : (ArrayList<CountryCode>) CountryCodes.getCountryCodes()) {
        // The first matching code other than 1 wins and ends the loop; a match on 1 is kept only
        // until a different matching code appears, so list order decides between codes that share
        // a start.
        if (digits.startsWith(candidate.code)) {
          String code = candidate.code;
          if (countryCode == null || !countryCode.code.equals(code)) {
            countryCode = candidate;
          }
          if (!code.equals("1")) {
            break;
          }
        }
      }
    }
    Context context = phoneNumberField.context;
    if (countryCode != null) {
      String code = countryCode.code;
      StringBuilder sb = new StringBuilder();
      sb.append("+");
      sb.append(code);
      phoneNumberField.countryCode = sb.toString();
      label = countryCode.name;
      // Code 1 shows the selected country's name only outside the COUNTRY_CODES prefixes, and a
      // null label inside them.
      if (!code.equals("1")) {
        phoneNumberField.selectedCountry = null;
      } else if (CountryCodes.isOutsideNanpList(number)) {
        CountryCode selected = phoneNumberField.selectedCountry;
        if (selected != null) {
          label = selected.name;
        }
      } else {
        label = null;
      }
    } else {
      phoneNumberField.countryCode = null;
      phoneNumberField.selectedCountry = null;
      // With no match, text lacking a leading + followed by at least one digit shows the
      // empty-selector prompt; a + number with no known code shows no label.
      if (number == null || number.length() < 2 || number.charAt(0) != '+') {
        label = context.getString(R.string.country_code_selector_empty);
      } else {
        label = null;
      }
    }
    View view = phoneNumberField.countryCodeView;
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      textView.setText(label);
      Drawable[] compoundDrawables = textView.getCompoundDrawables();
      // A null label puts the expand icon in the start position; the other three compound
      // drawables are kept as they were.
      if (label == null) {
        int iconRes = R.drawable.ic_expand_more_black_24dp;
        compoundDrawables[0] = DrawableLoader.getDrawable(context, iconRes);
      } else {
        compoundDrawables[0] = null;
      }
      textView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }
  }

  public static String normalizeNumber(String number) {
    String stripped = PhoneNumberUtils.stripSeparators(number);
    // Example: 0014412 gives +4412, and 007004412 also gives +4412 by dropping five characters.
    // Text not starting with 00, or shorter than 3, is returned with only its separators stripped.
    if (stripped != null && stripped.length() >= 3 && stripped.startsWith("00")) {
      for (String prefix : INTERNATIONAL_PREFIXES) {
        if (stripped.startsWith(prefix) && stripped.length() >= 5) {
          StringBuilder sb = new StringBuilder();
          sb.append("+");
          sb.append(stripped.substring(5));
          return sb.toString();
        }
      }
      StringBuilder sb2 = new StringBuilder();
      sb2.append("+");
      sb2.append(stripped.substring(3));
      return sb2.toString();
    }
    return stripped;
  }

  public final String getNumber() {
    String number = this.cachedNumber;
    if (number == null) {
      EditText editText = this.numberEditText;
      Editable text = editText.getText();
      int defaultMode = HighlightedText.DEFAULT_MODE;
      number = text.toString();
      // If the text holds a doubled zero-width space, the number is the part before it; with a
      // single one, it is the part after it; any other text is taken whole. Each split must yield
      // exactly two parts.
      String[] split = text.toString().split("\\\u200b\u200b");
      if (split.length == 2) {
        number = split[0];
      } else {
        String[] split2 = text.toString().split("\\\u200b");
        if (split2.length == 2) {
          number = split2[1];
        }
      }
    }
    return PhoneNumberUtils.stripSeparators(number);
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    ((InputMethodManager) this.context.getSystemService("input_method")).hideSoftInputFromWindow(this.numberEditText.getWindowToken(), 0);
    DialogClickHandler dialogClickHandler = new DialogClickHandler(this, 1);
    CountryCodes countryCodes = this.countryCodes;
    Context context = (Context) countryCodes.context;
    DialogBuilder dialogBuilder = new DialogBuilder(context);
    dialogBuilder.setTitle(R.string.country_code_selector_title);
    dialogBuilder.setNegativeButton(android.R.string.cancel, null);
    CountryListAdapter countryListAdapter = new CountryListAdapter(countryCodes);
    DialogClickHandler selectionHandler = new DialogClickHandler(dialogClickHandler, 0);
    AlertParams alertParams = dialogBuilder.params;
    alertParams.adapter = countryListAdapter;
    alertParams.onClickListener = selectionHandler;
    // The window is sized after showing, to a fixed 286 by 514 dp.
    Dialog dialog = dialogBuilder.showDialog();
    int width = UiUtils.dpToPx(context, 286.0f);
    int height = UiUtils.dpToPx(context, 514.0f);
    dialog.getWindow().setLayout(width, height);
  }

  @Override // android.view.View.OnTouchListener
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == 0) {
      EditText editText = this.numberEditText;
      Editable text = editText.getText();
      int defaultMode = HighlightedText.DEFAULT_MODE;
      // Touching text that holds the marker clears it and reopens the keyboard, so a highlighted
      // pick gives way to fresh typing.
      if (text.toString().contains("\\\u200b")) {
        this.numberEditText.setText((CharSequence) null);
        editText.requestFocus();
        ((InputMethodManager) this.context.getSystemService("input_method")).toggleSoftInput(0, 0);
      }
      // Returns false so the touch still reaches the field's normal handling.
      return false;
    }
    return false;
  }
}
