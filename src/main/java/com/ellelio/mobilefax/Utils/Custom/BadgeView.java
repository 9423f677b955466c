/*
 * Text badge that uses 12dip text for strings longer than two characters and 16dip otherwise. When
 * autoHide is on, it hides itself for a zero count or an empty message.
 */
package com.ellelio.mobilefax.Utils.Custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class BadgeView extends AppCompatTextView {
  public boolean autoHide = true;
  public boolean numericMode = true;
  public CharSequence text = null;

  public BadgeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The text from the layout sets the starting size, using the same length rule as updateBadge.
    text = getText();
    setIncludeFontPadding(false);
    if (text != null && text.length() > 2)
      setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    else
      setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    setClickable(false);
  }

  public void setAutoHide(boolean enabled) {
    autoHide = enabled;
  }
  public void setCounts(int counts) {
    updateBadge(Integer.toString(counts), true);
  }
  public void setMessage(CharSequence text) {
    updateBadge(text, false);
  }

  /**
   * Example: setCounts(125) gives "125", length 3, so 12dip text; setCounts(0) gives "0", which
   * parses to 0, so with autoHide the badge becomes GONE.
   */
  public final void updateBadge(CharSequence text, boolean numericMode) {
    this.text = text;
    this.numericMode = numericMode;
    if (text != null && text.length() > 2)
      setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    else
      setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    if (autoHide)
      setVisibility((numericMode ? Integer.parseInt(text.toString()) == 0 : TextUtils.isEmpty(text)) ? GONE : VISIBLE);
    setText(text);
  }
}
