package app.crop;

import android.view.View;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.ImageViewer.CropImageViewer;

import app.ui.PreferenceCheckDialog;

/**
 * Shows a help tip anchored to a view. Kind 0 uses the crop help text under the preference key
 * cropHelpMessage, and any other kind uses the ID-card text under cropIdCardHelpMessage.
 */
public final class HelpTipRunnable implements Runnable {
    
    public final int kind;
    
    public final CropImageViewer viewer;
    public final View anchor;
    
    public HelpTipRunnable(final CropImageViewer viewer, final View anchor, final int kind) {
        this.kind = kind;
        this.viewer = viewer;
        this.anchor = anchor;
    }
    
    @Override
    public final void run() {
        
        switch (kind) {
            
        case 0: {
            final PreferenceCheckDialog dialog = new PreferenceCheckDialog(viewer, "cropHelpMessage");
            dialog.onOptionSelected(R.string.crop_help_message, anchor, null, 5000L);
            // The dialog is stored in viewer.progressDialog, replacing whatever that field held
            // before.
            viewer.progressDialog = dialog;
            break;
        }
        default: {
            // This is the same call as kind 0, but with its own key and message.
            final PreferenceCheckDialog dialog = new PreferenceCheckDialog(viewer, "cropIdCardHelpMessage");
            dialog.onOptionSelected(R.string.crop_id_card_help_message, anchor, null, 5000L);
            viewer.progressDialog = dialog;
        }
        }
    }
}
