/*
 * Extends i_2 with a callback that re-runs emoji processing on a text view held only through a
 * weak reference. The type field selects the target: for an EditText, b() calls
 * EmojiTextWatcher.refreshEmojis; for an r1_2, both a() and b() call its c() while the view is
 * still reachable.
 */
package app.emoji;

import android.widget.EditText;

import androidx.appcompat.widget.r1_2;

import java.lang.ref.WeakReference;

public final class EmojiRefreshCallback extends androidx.emoji2.text.i_2 {
    // 0 refreshes an EditText, 1 refreshes an r1_2 text view.
    public final int type;
    /**
     * A weak reference, so a registered callback does not keep the view alive; get() can return
     * null after collection.
     */
    public final WeakReference<?> ref;

    public EmojiRefreshCallback(EditText editText) {
        super();
        this.type = 0;
        this.ref = new WeakReference<>(editText);
    }

    public EmojiRefreshCallback(r1_2 textView) {
        super();
        this.type = 1;
        this.ref = new WeakReference<>(textView);
    }

    @Override
    public void a() {
        if (this.type != 1) return;
        r1_2 textView = (r1_2) ref.get();
        if (textView != null) {
            textView.c();
        }
    }

    @Override
    public final void b() {
        switch (this.type) {
            case 0:
                // ref.get() may be null here, and refreshEmojis returns early for a null view.
                EmojiTextWatcher.refreshEmojis((EditText) ref.get(), 1);
                break;
            default:
                r1_2 textView = (r1_2) ref.get();
                if (textView != null) {
                    textView.c();
                    return;
                }
                break;
        }
    }
}
