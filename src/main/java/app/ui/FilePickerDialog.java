/*
 * A dialog that browses external storage starting at its root. Tapping a directory swaps in a new
 * FileListAdapter for it, which also retitles the dialog. Tapping a file with a callback set casts
 * callback.t to FileSelectActivity, sets result code -1 with the file Uri, dismisses callback.u
 * cast to FilePickerDialog, then finishes the activity.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.DialogTitle;

import app.util3.MessageDialog;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.Utils.Custom.FileSelectActivity;
import com.google.android.gms.internal.ads.FilePickerCallback;

import java.io.File;

public final class FilePickerDialog extends MessageDialog implements AdapterView.OnItemClickListener {
    public FilePickerCallback callback = null;
    public final Context context;
    public final ListView listView;

    @Override // android.app.Dialog
    public final void show() {
        super.show();
        DialogTitle title = (DialogTitle) findViewById(R.id.alertTitle);
        // Single line with start ellipsis keeps the end of a long path visible in the title, for
        // example "…/Download/faxes".
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.START);
        Point point = new Point();
        ((WindowManager) MobileFaxApplication.instance.getApplicationContext().getSystemService("window")).getDefaultDisplay().getSize(point);
        // The height is four fifths of the display height, so a 2000 px display gives 1600.
        int height = (point.y * 4) / 5;
        getWindow().setLayout(-1, height);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        FileListAdapter listAdapter = (FileListAdapter) adapter.getAdapter();
        File file = listAdapter.getItem(position);
        if (file.isDirectory()) {
            // Navigation replaces the adapter each time and keeps no back stack, so going up
            // relies on the parent entry at position 0.
            this.listView.setAdapter(new FileListAdapter(this, this.context, file));
        } else if (this.callback != null) {
            Intent data = new Intent();
            data.setData(Uri.fromFile(file));
            FileSelectActivity mFileSelectActivity = (FileSelectActivity) this.callback.t;
            mFileSelectActivity.setResult(-1, data);

            ((FilePickerDialog) this.callback.u).dismiss();
            mFileSelectActivity.finish();
        }
    }

    public FilePickerDialog(Context context) {
        super(context, 0);
        this.context = context;
        // Starts at the external storage root; building the adapter also sets the title.
        File currentPath = Environment.getExternalStorageDirectory();
        this.listView = new ListView(context);
        this.listView.setAdapter(new FileListAdapter(this, context, currentPath));
        this.listView.setOnItemClickListener(this);
        setView(this.listView);
    }
}
