package app.backup;

import android.content.pm.ActivityInfo;

import androidx.appcompat.app.AlertDialog;

import com.ellelio.mobilefax.Ad.MyGoogleAdView;
import com.ellelio.mobilefax.DrawSign.RegistSign;
import com.ellelio.mobilefax.ImageViewer.FaxCoverViewer;
import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.WorkingDir.UpdateAndroid11$CopyDirActivity;

import app.ads.AdLoadCallback;
import app.crop.PagedImageViewer;
import app.ui.DialogBuilder;

/**
 * Posted step: kind 0 ends the folder move with a dialog whose OK restarts the app; 9 and 10 lay
 * out a banner again or reload it; 12 closes an alert; 13 frees a signature screen's orientation;
 * 14 finishes the cover viewer; 15 re-fits the crop pages.
 */
public final class CoverBackRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public CoverBackRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                UpdateAndroid11$CopyDirActivity activity = (UpdateAndroid11$CopyDirActivity) this.owner;
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setTitle(R.string.applying_changes);
                builder.setMessage(activity.getString(R.string.app_restart, activity.getPackageName()));
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.ok, new WorkingDirDialogClickListener(activity, 2));
                builder.showDialog();
            } break;
            case 9:
                // after the ad was scaled: lays the banner out again with its new height
                ((MyGoogleAdView) this.owner).requestLayout();
                break;
            case 10: {
                // retry after a failed ad load: asks for an ad again
                MyGoogleAdView view = ((AdLoadCallback) this.owner).adView;
                view.adView.b(new U1.d(new T0.f_2()));
            } break;
            case 12:
                ((AlertDialog) this.owner).dismiss();
                break;
            case 13:
                ((RegistSign) this.owner).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case 14:
                ((FaxCoverViewer) this.owner).finish();
                break;
            case 15:
                ((PagedImageViewer) this.owner).updateChildRotation();
                break;
            default:
                break;
        }
    }
}
