/*
 * Options screen: Q inflates the config layout and binds two switches to stored preferences, and
 * onClickChild opens confirmation dialogs for backing up and restoring the working directory. Each
 * switch starts from its preference, true when none is stored, and saves changes through
 * PrefToggleListener. Tapping the label beside a switch toggles it through ToggleClickListener,
 * which in turn fires the save. The dialog buttons hand off to WorkingDirDialogListener.
 */
package app.main;

import androidx.appcompat.app.AlertDialog;
import app.storage.StorageUtils;
import app.ui.OnChildClickListener;
import app.util3.AppUtils;
import app.util3.MessageDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.r1_2;
import com.ellelio.mobilefax.R;

public class OptionsFragment extends BaseTextFragment implements OnChildClickListener {
    @Override
    public final View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_config, container, false);
        setTitleRes(R.string.menu_options);
        r1_2 switchExportCrop = (r1_2)root.findViewById(R.id.cropImageAutoSwitch);
        switchExportCrop.setChecked(AppUtils.getPreferences().getBoolean("cropImageAuto", true));
        switchExportCrop.setOnCheckedChangeListener((new PrefToggleListener(0)));
        ((Button)root.findViewById(R.id.cropImageAutoText)).setOnClickListener(new ToggleClickListener(switchExportCrop, 0));
        r1_2 switchPopupWindow = (r1_2)root.findViewById(R.id.callHistoryPopupSwitch);
        switchPopupWindow.setChecked(AppUtils.getPreferences().getBoolean("callHistoryPopup", true));
        switchPopupWindow.setOnCheckedChangeListener(new PrefToggleListener(1));
        ((Button)root.findViewById(R.id.callHistoryPopupText)).setOnClickListener(new ToggleClickListener(switchPopupWindow, 1));
        return root;
    }

    @Override
    public boolean onClickChild(View view) {
        int id = view.getId();
        if (id == R.id.backupButton) {
            Context context = C();
            // which 1 makes the dialog button launch the backup activity.
            WorkingDirDialogListener listener = new WorkingDirDialogListener(this, 1);
            int style = MessageDialog.defaultCode;
            AlertDialog dialog = MessageDialog.createMessageDialog(context,
                    context.getString(R.string.options_backup),
                    context.getString(R.string.BackupMessage), listener);
            // Compares bytes used by the working dir with the bytes free there; the message is
            // replaced with a shortage note only when the backup would not fit.
            long used = AppUtils.getDiskUsage(StorageUtils.getWorkingDir());
            long available = AppUtils.getAvailableBytes(StorageUtils.getWorkingDir());
            if (used > available) {
                // The shortage is one more than its whole megabytes. For example, 5.5 MB short
                // gives 6 and stays 6; 25.3 MB gives 26, rounded to 30; exactly 29 MB gives 30,
                // rounded to 40.
                long mb = 1L + (used-available) / (1024L * 1024L);
                // Round sizes above 10 MB up to the next multiple of 10
                if (mb > 10L)
                    mb = 10 * (1 + (mb / 10));
                Object[] arrayoffset = new Object[1];
                arrayoffset[0] = mb;
                String message = g0()
                        .getResources()
                        .getString(R.string.BackupShortMessage, arrayoffset);
                dialog.setMessage(message);
                // Button -1 is the positive button; its click handler is replaced by a k_2 built
                // from the dialog, so that press no longer reaches the WorkingDirDialogListener.
                dialog.getButton(-1).setOnClickListener(new com.google.android.material.datepicker.k_2(dialog, 1));
            }
            return true;
        }
        if (id == R.id.restoreButton) {
            Context context = C();
            // which 0 makes the dialog button launch the restore activity.
            WorkingDirDialogListener listener = new WorkingDirDialogListener(this, 0);
            int style = MessageDialog.defaultCode;
            MessageDialog.createMessageDialog(context,
                    context.getString(R.string.restore_title),
                    context.getString(R.string.RestoreMessage), listener);
            return true;
        }

        // Any other id is reported as not handled.
        return false;
    }
}
