/*
 * Lists one directory's contents for FilePickerDialog, setting the dialog title to the directory
 * path and drawing each entry with a folder or extension icon. Entries are sorted with a
 * MultiSortComparator built with 4; the parent directory, when one exists, goes first and is shown
 * as "..".
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.pager.MultiSortComparator;
import app.util3.AppUtils;
import app.util3.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.ellelio.mobilefax.R;

public final class FileListAdapter extends ArrayAdapter<File> {
    public final File currentPath;

    public FileListAdapter(FilePickerDialog dialog, Context context, File initialDirectory) {
        super(context, R.layout.dialog_list_item);
        MultiSortComparator comparator = new MultiSortComparator(4);
        this.currentPath = initialDirectory;
        dialog.setTitle(initialDirectory.getPath());
        List<File> list = new ArrayList<>();
        File[] files = initialDirectory.listFiles();
        // listFiles returns null for a path it cannot list; the list then holds at most the parent
        // entry.
        if (files != null) {
            list.addAll(Arrays.asList(files));
            Collections.sort(list, comparator);
        }
        if (initialDirectory.getParentFile() != null) {
            // Added after sorting so it stays at position 0, which getView relies on to label it
            // "..".
            list.add(0, initialDirectory.getParentFile());
        }
        addAll(list);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        int iconId;
        View v = super.getView(position, convertView, parent);
        TextView textView = (TextView) v.findViewById(android.R.id.text1);
        File file = getItem(position);
        if (file.isDirectory()) {
            iconId = R.drawable.file_folder;
        } else {
            String iconId2 = AppUtils.getExtension(file.getPath());
            // Files take the icon chosen for their path's extension.
            iconId = AppUtils.getExtensionIcon(iconId2, 1);
        }
        String fileName = file.getName();
        // Only position 0 is renamed, and only when the directory has a parent, matching where the
        // constructor put that entry.
        if (position == 0 && this.currentPath.getParentFile() != null) {
            fileName = "..";
        }
        textView.setText(fileName);
        textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        int padding = UiUtils.dpToPx(null, 4.0f);
        textView.setCompoundDrawablePadding(padding);
        return v;
    }
}
