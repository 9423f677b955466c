/*
 * Shows a list dialog for attaching a file and turns the chosen entry into a picker intent passed
 * to the host with a request code: 10001 for images, 10002 for the camera, 10003 for any openable
 * file. showChoices builds the dialog and takes the item listener from the caller; this class's
 * onClick maps positions 0, 1 and 2 to those pickers when it is that listener, and it is always
 * the cancel button's listener. Cancelling calls host.L with request code 10003 and no intent.
 * parseResult later pulls the returned Uri out of the result intent.
 */
package app.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.provider.MediaStore;

import app.compat.ActivityRef;
import app.compat.AlertParams;
import app.storage.StorageUtils;
import app.util3.UiUtils;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Utils.Custom.MyContentProvider;

import java.io.File;

public class AttachmentPickerDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    public final ActivityRef context;
    public final androidx.fragment.app.t_2 host;
    /**
     * When true, the image and file pickers ask for multiple selection; the camera path ignores
     * it.
     */
    public boolean allowMultiple = false;

    public AttachmentPickerDialog(androidx.fragment.app.t_2 host) {
        this.host = host;
        this.context = host.A();
    }

    public void onDismissed(int requestCode) {
    }

    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo always goes to the same name in the temp directory, so each capture overwrites
        // the last and parseResult can rebuild the path when the result carries no intent.
        File file = new File(StorageUtils.getTempDir(), "camera_photo.jpg");
        Uri imageUri = MyContentProvider.getUriForFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        intent.addFlags(3);
        // The same Uri goes into the clip data as well as the EXTRA_OUTPUT extra, so the flags
        // added just above are attached to it too.
        intent.setClipData(ClipData.newRawUri(null, imageUri));
        startPicker(10002, intent);
    }

    /**
     * Resolves each string resource and pairs it with the icon at the same index; a shorter icon
     * array leaves the remaining items with icon 0, so items {a, b, c} with icons {x} get x, 0, 0.
     */
    public final void showChoices(int[] itemsResId, int[] iconsResId, DialogInterface.OnClickListener listener) {
        String[] items = new String[itemsResId.length];
        for (int i = 0; i < itemsResId.length; i++) {
            items[i] = this.context.getString(itemsResId[i]);
        }
        IconArrayAdapter adapter = new IconArrayAdapter(this.context, R.layout.dialog_list_item);
        adapter.textViewId = 0;
        for (int i2 = 0; i2 < items.length; i2++) {
            String item = items[i2];
            int icon = 0;
            if (i2 < iconsResId.length) {
                icon = iconsResId[i2];
            }
            IconItem iconItem = new IconItem();
            iconItem.item = item;
            iconItem.iconResId = icon;
            adapter.add(iconItem);
        }
        DialogBuilder builder = new DialogBuilder(this.context);
        builder.setTitle(R.string.attach_title);
        builder.setNegativeButton(android.R.string.cancel, this);
        AlertParams params = builder.params;
        // Cancelling the dialog itself, not only pressing the cancel button, reaches onCancel, so
        // every cancel path reports request 10003 to the host.
        params.onCancelListener = this;
        params.adapter = adapter;
        params.onClickListener = listener;
        Dialog dialog = builder.showDialog();

        // Despite its name, padding holds the window width: 232 dp converted to pixels, applied to
        // the shown dialog.
        int padding = UiUtils.dpToPx(this.context, 232.0f);
        dialog.getWindow().setLayout(padding, -2);
    }

    /**
     * Tries sources in order and stops at the first non-null: a null intent means the fixed camera
     * file; otherwise the data Uri, the "output" extra, the STREAM extra, then the first clip
     * item. Returns null if none yields a Uri, and with several clip items only the first is used.
     */
    public static Uri parseResult(Intent data) {
        Uri output;
        if (data == null) {
            output = Uri.fromFile(new File(StorageUtils.getTempDir(), "camera_photo.jpg"));
        } else {
            output = data.getData();
            if (output == null) {
                BaseBundle extras = data.getExtras();
                if (extras != null) {
                    output = (Uri) extras.get("output");
                    if (output == null) {
                        output = (Uri) extras.get("android.intent.extra.STREAM");
                    }
                }
            }
            if (output == null) {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    output = clipData.getItemAt(0).getUri();
                }
            }
        }
        return output;
    }

    /**
     * The field is already declared as t_2, so this test fails only when host is null, making the
     * call a no-op.
     */
    public final void startPicker(int requestCode, Intent intent) {
        if (this.host instanceof androidx.fragment.app.t_2) {
            this.host.h(requestCode, intent);
        }
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        if (this.host instanceof androidx.fragment.app.t_2) {
            // Passes request code 10003, 0 and a null intent to host.L, the same request code the
            // file picker uses.
            this.host.L(10003, 0, null);
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // The dialog is dismissed first, whichever entry was tapped, so a picker never opens over
        // it.
        dialog.dismiss();
        // A which of -2 routes to onCancel; 0, 1 and 2 start the image picker, camera and file
        // picker, and any other value only dismisses.
        if (which != -2) {
            if (which == 0) {
                intent = new Intent("android.intent.action.GET_CONTENT").setType("image/*");
                if (this.allowMultiple) {
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    // The image picker gets the multi-pick extra alongside ALLOW_MULTIPLE; the
                    // file picker below sets only ALLOW_MULTIPLE.
                    intent.putExtra("multi-pick", true);
                }
                startPicker(10001, intent);
            } else if (which == 1) {
                launchCamera();
            } else if (which == 2) {
                Intent optionalIntent = new Intent("android.intent.action.GET_CONTENT").setType("*/*").addCategory("android.intent.category.OPENABLE");
                if (this.allowMultiple) {
                    optionalIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                }
                optionalIntent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                // The file request is wrapped in a chooser titled with the attach title, and the
                // chooser intent is what goes to the host under 10003.
                Intent chooser = Intent.createChooser(optionalIntent, this.context.getText(R.string.attach_title));
                startPicker(10003, chooser);
            }
        } else {
            onCancel(dialog);
        }
    }
}
