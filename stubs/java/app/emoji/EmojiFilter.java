// Minimal stand-in for emoji2-views-helper's EmojiInputFilter: runs typed text through EmojiCompat once it has loaded.
package app.emoji;

import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiFilter implements InputFilter {
    public final TextView textView;

    public EmojiFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // While EmojiCompat loads this just returns the text; emoji2's filter also registers a
        // callback to reprocess it later.
        if (textView.isInEditMode() || !EmojiCompat.isConfigured()
                || EmojiCompat.get().getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return source;
        }
        boolean whole = start == 0 && end == source.length();
        CharSequence text = whole || !(source instanceof Spannable) ? source : source.subSequence(start, end);
        if (!(text instanceof Spannable)) {
            text = new SpannableString(text);
        }
        return EmojiCompat.get().process(text, 0, text.length());
    }
}
