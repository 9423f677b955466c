/*
 * Applies one operation, chosen by mode at construction, to a fax record by id: mode 0 moves the
 * record to folder 2, and any other mode deletes the record and its file.
 */
package app.fax;

import android.content.ContentValues;

import app.data.SortOrder;
import app.storage.StorageUtils;
import app.util3.AppUtils;

public final class FaxItemAction {
    public final int mode;
    public final FaxListFragment fragment;

    public FaxItemAction(FaxListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void runAction(long itemId) {
        String newPath;
        FaxListFragment fragment = this.fragment;
        switch (this.mode) {
            // The file is moved into the working directory under a unique name only if it exists.
            // The record then gets folder 2 and the new path, or a null filepath when there was no
            // file.
            case 0:
                newPath = null;
                String currentPath = fragment.adapter2.getFilePathById(itemId);
                if (AppUtils.fileExists(currentPath)) {
                    String oldFileName = AppUtils.getFileName(currentPath);
                    String downloadDir = StorageUtils.getWorkingDir().getPath();
                    newPath = AppUtils.getUniqueFilePath(oldFileName, downloadDir);
                    AppUtils.moveFile(currentPath, newPath);
                }
                SortOrder sortOrder = fragment.sortOrder;
                ContentValues updateValues = new ContentValues();
                updateValues.put("folder", 2);
                updateValues.put("filepath", newPath);
                sortOrder.updateRecord(itemId, updateValues);
                return;
            default:
                // The stored file is deleted first when a path exists. The row is then removed
                // from fax_list by _id.
                String deletePath = fragment.adapter2.getFilePathById(itemId);
                if (deletePath != null) {
                    AppUtils.deletePath(deletePath);
                }
                SortOrder deleteDb = fragment.sortOrder;
                deleteDb.getWritableDatabase().delete("fax_list", "_id=" + itemId, null);
                return;
        }
    }
}
