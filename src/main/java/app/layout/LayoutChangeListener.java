package app.layout;

import android.view.View;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;

/**
 * Kind 1: when the editor's container is laid out again, puts the floating control panel back in
 * place, shown or folded as it was.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Object target;
    public final int kind;

    public LayoutChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ImageEditor editor = (ImageEditor) target;
        editor.updateControlPosition(editor.controlViewVisible, false);
    }
}
