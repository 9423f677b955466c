/*
 * Progress dialog shared per context through a tracker and counted by reference. Each show
 * increments showCount and each hide decrements it, dismissing only when the count reaches zero.
 * showFor reuses the context's instance and only replaces its message.
 */
package app.ui;

import android.content.Context;

import com.ellelio.mobilefax.R;

/**
 * ProgressDialog implementation that is managed by a reference count so it can be shown/hidden by
 * multiple callers.
 */
public final class ReferenceCountedDialog extends ProgressDialog implements Dismissible {

	public static final ActivityTracker instances;
	public int showCount;
	
	public static ReferenceCountedDialog showFor(Context context, CharSequence message) {
		ReferenceCountedDialog dialog = (ReferenceCountedDialog) instances.get(context);
		if(dialog == null) {
			// The first request for a context builds and initializes the dialog before registering
			// it; later calls skip to the message update.
			dialog = new ReferenceCountedDialog(context, R.style.ThemeProgressDialog);
			dialog.style = 0;
			dialog.format = null;
			dialog.init(context);
			dialog.showCount = 0;
			dialog.setTitle(null);
			dialog.setMessage(message);
			instances.put(context, dialog);
		}
		else {
			dialog.setMessage(message);
		}
		dialog.show();
		return dialog;
	}
	
	public ReferenceCountedDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	public final synchronized void show() {
		showCount++;
		super.show();
	}

	@Override
	public final boolean isShowing() {
		return showCount > 0;
	}

	@Override
	public final synchronized void hide() {
		if(!isShowing()) {
			return;
		}
		showCount--;
		// Only the last outstanding hide dismisses; for example, two showFor calls need two hide
		// calls.
		if(showCount > 0) {
			return;
		}
		dismiss();
	}

	static {
		instances = new ActivityTracker();
	}
}
