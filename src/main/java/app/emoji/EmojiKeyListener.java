/*
 * Wraps another KeyListener and forwards every call to it, except that DEL and FORWARD_DEL
 * key-downs are first offered to CoverPageClient.handleDeleteKey. When that call reports the key
 * as consumed, the text's meta-key state is adjusted and the delegate is skipped. Otherwise the
 * delegate handles the event as usual.
 */
package app.emoji;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import client.CoverPageClient;

import keys.DeleteKeyHelper;

public final class EmojiKeyListener implements KeyListener {

    public final KeyListener delegate;
    public final DeleteKeyHelper keyHelper;

    public EmojiKeyListener(KeyListener keyListener) {
        DeleteKeyHelper keyHelper = new DeleteKeyHelper(12);
        this.delegate = keyListener;
        this.keyHelper = keyHelper;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int i) {
        this.delegate.clearMetaKeyState(view, editable, i);
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // Backspace passes false and forward delete passes true as the last argument. Any other
        // key code skips the helper and goes straight to the delegate.
        if (keyCode != KeyEvent.KEYCODE_DEL
                ? keyCode != KeyEvent.KEYCODE_FORWARD_DEL ? false : CoverPageClient.handleDeleteKey(editable, keyEvent, true)
                : CoverPageClient.handleDeleteKey(editable, keyEvent, false)) {
            // Resets one-shot meta states such as a pending shift, as a keypress handled by the
            // delegate would.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            handled = true;
        }
        return handled || delegate.onKeyDown(view, editable, keyCode, keyEvent);
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, i, keyEvent);
    }
}
