package app.save;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.SparseBooleanArray;

import java.io.File;
import java.util.ArrayList;

import app.fax.FaxItemAction;
import app.fax.FaxListAdapter;
import app.fax.FaxListFragment;
import app.fax2.FaxSendFragment;
import app.fax2.PageEntry;
import app.fax2.PageLoadTask;
import app.render.PageRenderer;
import app.storage.StorageUtils;
import app.util3.AppUtils;

/**
 * Background work started by the lists and viewers, chosen by kind. Kind 1 runs the given
 * FaxItemActions (archive, delete) on every checked row of a fax list, then leaves selection mode
 * and animates the rows away. Kind 2 splits a multi-page attachment of the send screen into
 * pages; kind 3 reads the cover page form of FaxCoverViewer.
 */
public final class SaveCoverTask extends AsyncTask<Object, Void, Object> {
    public final Object owner;
    public final int kind;
    public long[] ids;
    public int[] positions;

    public SaveCoverTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected void onPreExecute() {
        if (kind == 1) {
            FaxListAdapter adapter = ((FaxListFragment) owner).adapter2;
            SparseBooleanArray checked = adapter.checkedItems;
            ArrayList<Integer> rows = new ArrayList<>();
            ArrayList<Long> rowIds = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                Cursor cursor = adapter.getItem(i);
                int column = cursor != null ? cursor.getColumnIndex("_id") : -1;
                long id = column >= 0 ? cursor.getLong(column) : 0L;
                if (checked.get((int) id, false)) {
                    rows.add(i);
                    rowIds.add(id);
                }
            }
            positions = new int[rows.size()];
            ids = new long[rowIds.size()];
            for (int i = 0; i < positions.length; i++) {
                positions[i] = rows.get(i);
                ids[i] = rowIds.get(i);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (kind == 1) {
            for (Object action : params) {
                for (long id : ids) {
                    ((FaxItemAction) action).runAction(id);
                }
            }
        } else if (kind == 2) {
            // Each page of the file becomes a JPEG page after the current one (PageLoadTask reads its type
            // from the TIFF page name); page 0's task removes the file itself from the list.
            FaxSendFragment fragment = (FaxSendFragment) owner;
            int position = (Integer) params[0];
            String path = ((PageEntry) fragment.attachAdapter.getItem(position)).title;
            PageRenderer reader = PageRenderer.create(path);
            if (reader != null) try {
                if (!reader.openPage()) return null;
                int count = reader.getPageCount();
                for (int page = 0; page < count; page++) {
                    Bitmap bitmap = reader.renderPage(page);
                    String file = StorageUtils.createTempPath("jpg");
                    AppUtils.saveBitmap(bitmap, new File(file), Bitmap.CompressFormat.JPEG, 95);
                    fragment.runOnUiThreadAndWait(new PageLoadTask(fragment, file, AppUtils.getFileName(file), reader, page, position));
                }
            } finally {
                reader.close();
            }
        } else if (kind == 3) {
            // The cover form's fields, read through its script; this waits for the page.
            return ((com.ellelio.mobilefax.ImageViewer.FaxCoverViewer) owner).coverWebView.getFaxCoverData();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (kind == 1) {
            FaxListFragment fragment = (FaxListFragment) owner;
            fragment.setSelectionMode(-1, false);
            fragment.animateRemoval(positions);
        } else if (kind == 3) {
            com.ellelio.mobilefax.ImageViewer.FaxCoverViewer viewer = (com.ellelio.mobilefax.ImageViewer.FaxCoverViewer) owner;
            viewer.coverData = (java.util.HashMap) result;
            viewer.finishWithCode(-1);
        }
    }
}
