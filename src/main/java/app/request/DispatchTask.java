/*
 * Runs one of many unrelated small jobs through a single Runnable. The integer kind picks the job,
 * and the untyped target is cast by each branch to the class that branch expects. run() switches
 * on kind and returns after its branch; any kind without a case fails a pending result with a
 * timeout. Some kinds chain: kind 8 sleeps, then hands kind 7, wrapped around itself, to the UI
 * thread. Kind 15 copies a URI, then runs or posts kind 14 on the main looper to deliver the path.
 * Kind 28 uses readInvalidatedTableIds under the database read lock to collect changed table ids
 * and notify observers.
 */
package app.request;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.data.SortOrder;

import app.backup.ZipEntryCallback;

import app.compat.ScheduledTask;

import app.main.WebFragment;

import app.drawing2.DrawTool;

import app.fax.FaxListFragment;
import app.fax.OutboxFragment;

import app.graphics.CornerDetector;

import app.list.ScrollableList;

import app.remote.FaxApi;

import app.setup.phone.PhoneNumberInputStep;

import app.ui.DialogBuilder;
import app.ui.DropDownPopup;
import app.ui.KeyboardAwareListView;
import app.ui.ResultCallback;
import app.ui.ScrollToPositionListener;
import app.ui.TooltipPopup;

import app.util3.AppUtils;
import app.util3.UiUtils;

import appbar.ToolbarController;

import collection.EntryIterator;

import com.ellelio.mobilefax.ImageViewer.CropImageViewer;
import com.ellelio.mobilefax.ImageViewer.ImageViewer;
import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Utils.Custom.Splash;
import com.ellelio.mobilefax.Utils.Custom.TitleBar;
import com.ellelio.mobilefax.Utils.Custom.TooltipView;
import com.google.android.gms.internal.ads.Jm;
import com.google.android.gms.internal.ads.WebProgressClient;
import com.google.android.gms.internal.ads.UriCopyRequest;
import com.google.android.material.textfield.TextInputLayout;

import config.BackoffMetadata;
import config.RealtimeConnection;

import db.ChangeTracker;
import db.DatabaseHost;
import db.ObserverEntry;

import device.DeviceId;

import drawable.ToggleDrawable;

import app.net.HttpClient;

import installs.InstallationClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.Lock;

import org.json.JSONArray;
import org.json.JSONObject;

import popup.PopupAnchor;

import recycler.ChangeInfo;
import app.scroll.ScrollIndicator;
import recycler.ItemAnimation;
import recycler.ItemHolder;
import recycler.MoveInfo;
import recycler.PendingAnimationRunner;
import recycler.RemoveAnimationListener;
import recycler.StandardItemAnimation;

import sqlite.DatabaseConnection;

import tasks.ResultSource;
import app.tasks.TaskResult;



/* Runnable that performs one of several small tasks, selected by kind, on the given target. */
public final class DispatchTask implements Runnable {
    /**
     * Picks the branch in run(). Values 0 to 28 each have a case; any other value, negatives
     * included, reaches the timeout branch.
     */
    public final int kind;
    /**
     * The object the chosen branch works on. It must be of the type that branch casts to, or run()
     * throws ClassCastException. For kinds 7 and 14 it is another DispatchTask, and that task's
     * own target is used.
     */
    public final Object target;

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Collects column 0 of every row flagged invalidated = 1 in the modification log, closing the
     * cursor even if iteration throws. The target's cleanup statement runs only when at least one
     * id was found, so an unchanged database costs one query and no write. The target must be a
     * ChangeTracker. Kind 28 calls this inside a transaction when WAL is enabled, so the read and
     * the cleanup commit together.
     */
    public HashSet readInvalidatedTableIds() {
        HashSet tableIds = new HashSet();
        Cursor cursor = ((ChangeTracker) this.target).database.query(new DeviceId("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 6));
        try {
            while (cursor.moveToNext()) {
                tableIds.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        if (!tableIds.isEmpty()) {
            ((ChangeTracker) this.target).cleanupStatement.executeUpdateDelete();
        }
        return tableIds;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((RequestProcessor) this.target).process();
                return;
            case 1:
                Thread.currentThread();
                ((DrawTool) this.target).clearState();
                return;
            case 2:
                ((ScheduledTask) this.target).execute();
                return;
            case 3:
                // Rebuilds the toolbar menu from the window callback. Item-change dispatch is
                // paused so that clearing and refilling raise no notifications halfway through,
                // and the finally block resumes it even if a callback throws.
                ToolbarController toolbarController = (ToolbarController) this.target;
                Window.Callback callback = toolbarController.windowCallback;
                Menu menu = toolbarController.getMenu();
                MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                if (menuBuilder != null) {
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // If the callback declines to create or prepare panel 0, the menu is cleared
                    // again, so it is left empty rather than half filled.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
            case 4:
                FaxListFragment faxListFragment = (FaxListFragment) this.target;
                faxListFragment.onListEmpty();
                // Counts selectionCount down on each run and reposts the refresher after
                // loadDelayMillis while the count stays at zero or above. Starting at 2, the first
                // two runs leave 1 and 0 and reschedule; the third run gets -1, resets the count
                // to 0 and removes pending callbacks, ending the loop. onListEmpty is called on
                // every run, including the last.
                int remaining = faxListFragment.selectionCount - 1;
                faxListFragment.selectionCount = remaining;
                if (remaining >= 0) {
                    faxListFragment.mainHandler.postDelayed(faxListFragment.adRefresher, faxListFragment.loadDelayMillis);
                    return;
                } else {
                    faxListFragment.selectionCount = 0;
                    faxListFragment.mainHandler.removeCallbacks(faxListFragment.adRefresher);
                    return;
                }
            case 5:
                OutboxFragment outboxFragment = (OutboxFragment) this.target;
                // updated becomes true once any item has been applied. It stays true even if a
                // later item throws; the exception is only printed.
                boolean updated = false;
                try {
                    JSONArray sendList = FaxApi.fetchSendList();
                    if (sendList != null) {
                        for (int index = 0; index < sendList.length(); index++) {
                            JSONObject item = sendList.getJSONObject(index);
                            SortOrder sortOrder = outboxFragment.sortOrder;
                            String idx = item.getString("idx");
                            // Each item must carry idx, result and date. A missing key throws
                            // JSONException, which stops the loop but keeps earlier updates.
                            sortOrder.applyResult(item.getInt("result"), idx, item.getString("date"));
                            updated = true;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // A reload is scheduled only when at least one item was applied, but the list is
                // refreshed in every case, including a null list or a failed fetch.
                if (updated) {
                    outboxFragment.scheduleReload();
                }
                outboxFragment.refreshList(false);
                return;
            case 6:
                ToggleDrawable toggleDrawable = (ToggleDrawable) this.target;
                // The drawable is invalidated after its state changes so that it redraws with the
                // new state.
                toggleDrawable.applyState(true);
                toggleDrawable.invalidateSelf();
                return;
            case 7:
                ((CropImageViewer) ((DispatchTask) this.target).target).fitCropToAspect();
                return;
            case 8:
                // Waits 100 ms on the calling thread, then posts kind 7 to the UI thread to fit
                // the crop. Running kind 8 on the UI thread would block that thread for the delay.
                UiUtils.sleep(100L);
                ((CropImageViewer) this.target).runOnUiThread(new DispatchTask(this, 7));
                return;
            case 9:
                ImageViewer imageViewer = (ImageViewer) this.target;
                // Decodes the bitmap on the calling thread; a null result ends the task silently.
                // Otherwise the bitmap is scaled with fitBitmap, using the texture limit from
                // queryMaxTextureSize for both width and height, before it is handed to the UI
                // thread.
                Bitmap bitmap = ImageViewer.loadBitmap(imageViewer.filePath);
                if (bitmap != null) {
                    int maxSize = CornerDetector.queryMaxTextureSize();
                    imageViewer.runOnUiThread(new Jm(26, imageViewer, CornerDetector.fitBitmap(bitmap, maxSize, maxSize), false));
                    return;
                }
                return;
            case 10:
                ((WebFragment) ((WebProgressClient) this.target).b).progressBar.setVisibility(View.GONE);
                return;
            case 11:
                PhoneNumberInputStep phoneNumberInputStep = (PhoneNumberInputStep) this.target;
                // Focus is requested first because the input method only shows for a focused view.
                // The "input_method" service name and flag 1 are Context.INPUT_METHOD_SERVICE and
                // InputMethodManager.SHOW_IMPLICIT.
                phoneNumberInputStep.numberInput.requestFocus();
                View numberInput = phoneNumberInputStep.numberInput;
                ((InputMethodManager) numberInput.getContext().getSystemService("input_method")).showSoftInput(numberInput, 1);
                return;
            case 12:
                ScrollableList scrollableList = (ScrollableList) this.target;
                // The scroll state is reset to 0 before onScrollSettled runs, so the settled
                // handler sees the reset state.
                scrollableList.setScrollState(0);
                scrollableList.onScrollSettled();
                return;
            case 13:
                RealtimeConnection realtimeConnection = (RealtimeConnection) this.target;
                // Connects only when canMakeConnection allows it. If the current time is still
                // before backoffEndTime, it schedules a retry instead of connecting.
                if (realtimeConnection.canMakeConnection()) {
                    BackoffMetadata backoffMetadata = realtimeConnection.metadata.getBackoffMetadata();
                    if (new Date(System.currentTimeMillis()).before(backoffMetadata.backoffEndTime)) {
                        realtimeConnection.retryLater();
                        return;
                    }
                    InstallationClient installations = (InstallationClient) realtimeConnection.installations;
                    TaskResult idTask = installations.getId();
                    TaskResult tokenTask = installations.getToken();
                    // whenAll completes after both the id task and the token task do. The
                    // continuation therefore runs on the connection's executor with both results
                    // available, through the callback built with both tasks.
                    TaskResult bothTasks = SharedUtils.whenAll(idTask, tokenTask);
                    ZipEntryCallback zipEntryCallback = new ZipEntryCallback(realtimeConnection, idTask, tokenTask, 9);
                    ScheduledExecutorService executor = realtimeConnection.executor;
                    TaskResult continuation = bothTasks.continueWithTask(executor, zipEntryCallback);
                    // The completion listener, kind 11 of the backup DispatchTask, is attached to
                    // the continuation on the same executor and given the continuation.
                    SharedUtils.whenAll(continuation).addOnCompleteListener(executor, new app.backup.DispatchTask(realtimeConnection, 11, continuation));
                    return;
                }
                return;
            case 14:
                // Runs on the main thread after kind 15. The target is the kind 15 task, whose own
                // target is the request that now holds the saved path, or null if copying failed.
                DispatchTask parentTask = (DispatchTask) this.target;
                UriCopyRequest finishedRequest = (UriCopyRequest) parentTask.target;
                Object result = finishedRequest.d;
                UriCopyRequest callbackRequest = (UriCopyRequest) parentTask.target;
                ResultCallback resultCallback = (ResultCallback) callbackRequest.b;
                // With no callback registered, the result is dropped without error.
                if (resultCallback != null) {
                    resultCallback.onResult(callbackRequest.a, callbackRequest.d, (Object[]) callbackRequest.c);
                    return;
                }
                return;
            case 15:
                // Copies the content of the given URI to the given path, then reports back on the main thread.
                UriCopyRequest copyRequest = (UriCopyRequest) this.target;
                // The parameter array must hold the source Uri at index 0 and the destination path
                // at index 1; other types throw ClassCastException.
                Object[] params = (Object[]) copyRequest.c;
                Uri uri = (Uri) params[0];
                String path = (String) params[1];
                Context applicationContext = MobileFaxApplication.instance.getApplicationContext();
                InputStream inputStream = null;
                if (uri != null) {
                    String scheme = uri.getScheme();
                    // Only content, file and android.resource URIs are opened through
                    // ContentResolver. A missing file or a denied permission is printed and leaves
                    // inputStream null, so such a URI then falls through to the download branch
                    // below.
                    if ("content".equals(scheme) || "file".equals(scheme) || "android.resource".equals(scheme)) {
                        ContentResolver contentResolver = applicationContext.getContentResolver();
                        try {
                            inputStream = contentResolver.openInputStream(uri);
                        } catch (FileNotFoundException notFound) {
                            notFound.printStackTrace();
                        } catch (SecurityException denied) {
                            denied.printStackTrace();
                        }
                    }
                }
                String savedPath = null;
                if (inputStream != null) {
                    // savedPath stays null unless writeStreamToFile reports success. The stream is
                    // closed either way, and a failure to close is ignored.
                    if (AppUtils.writeStreamToFile(new File(path), inputStream)) {
                        savedPath = path;
                    }
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                        // ignored
                    }
                } else if (uri != null) {
                    String uriScheme = uri.getScheme();
                    // For data URIs, the text after "base64," is decoded and written. Malformed
                    // Base64 throws IllegalArgumentException, which is swallowed and leaves
                    // savedPath null.
                    if ("data".equals(uriScheme)) {
                        String uriString = uri.toString();
                        try {
                            if (uriString.startsWith("data:")) {
                                byte[] decoded = Base64.decode(uriString.substring(uriString.indexOf("base64,") + 7), 0);
                                InputStream byteArrayInputStream = new ByteArrayInputStream(decoded);
                                boolean written = AppUtils.writeStreamToFile(new File(path), byteArrayInputStream);
                                byteArrayInputStream.close();
                                if (written) {
                                    savedPath = path;
                                }
                            }
                        } catch (IOException | IllegalArgumentException ignored) {
                            // ignored
                        }
                    } else {
                        try {
                            // Every other scheme, including a listed scheme whose stream could not
                            // be opened, is downloaded. savedPath is set only when downloadFile
                            // returns without throwing IOException.
                            HttpClient.downloadFile(uri.toString(), path, null, 15000);
                            savedPath = path;
                        } catch (IOException ignored) {
                            // ignored
                        }
                    }
                }
                // Stores the path, or null on any failure, on the request before building kind 14
                // around this task. Kind 14 runs at once on the main looper and is posted to it
                // otherwise, so the callback runs on the main thread in both cases.
                copyRequest.d = savedPath;
                DispatchTask resultTask = new DispatchTask(this, 14);
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(resultTask);
                    return;
                } else {
                    resultTask.run();
                    return;
                }
            case 16:
                ScrollToPositionListener scrollToPositionListener = (ScrollToPositionListener) this.target;
                scrollToPositionListener.holder.scrollToPosition(scrollToPositionListener.position);
                return;
            case 17:
                DropDownPopup.callSuperShow((DropDownPopup) ((PopupAnchor) this.target).owner);
                return;
            case 18:
                KeyboardAwareListView keyboardAwareListView = (KeyboardAwareListView) this.target;
                // Polls the visible height. When it differs from savedHeight, the list is adjusted
                // by displayHeight minus the visible height: for example, a display of 2000 and a
                // visible height of 1200 give 800. Saving the new height keeps the same adjustment
                // from being applied twice.
                int visibleHeight = KeyboardAwareListView.getVisibleHeight(keyboardAwareListView);
                if (keyboardAwareListView.savedHeight != visibleHeight) {
                    KeyboardAwareListView.adjustForKeyboard(keyboardAwareListView, keyboardAwareListView.displayHeight - visibleHeight);
                    keyboardAwareListView.savedHeight = visibleHeight;
                }
                // While the keyboard is shown, the task reposts itself every 500 ms; once
                // keyboardVisible is false, polling stops.
                if (keyboardAwareListView.keyboardVisible) {
                    keyboardAwareListView.postDelayed(this, 500L);
                    return;
                }
                return;
            case 19:
                Dialog dialog = ((DialogBuilder) this.target).dialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            case 20:
                Splash splash = (Splash) this.target;
                if (splash.showSplash) {
                    splash.finish();
                    return;
                }
                return;
            case 21:
                TitleBar titleBar = (TitleBar) this.target;
                // Slides the bar up by its own height so it ends fully above its position. The
                // title content is made visible at once, without waiting for the animation.
                titleBar.animate().translationY(-titleBar.getHeight()).setDuration(TitleBar.ANIMATION_DURATION);
                titleBar.titleLayout.content.setVisibility(View.VISIBLE);
                return;
            case 22:
                ((TooltipPopup) this.target).dismiss();
                return;
            case 23:
                int[] anchorLocation = new int[2];
                int[] tooltipLocation = new int[2];
                TooltipView tooltipView = (TooltipView) this.target;
                tooltipView.anchorView.getLocationOnScreen(anchorLocation);
                tooltipView.getLocationOnScreen(tooltipLocation);
                // Uses the bottom arrow when the tooltip's top is above the anchor's top on
                // screen, that is, with a smaller y; otherwise it uses the top arrow.
                View arrowView = tooltipView.findViewById(tooltipLocation[1] < anchorLocation[1] ? R.id.viewTooltipBottom : R.id.viewTooltipTop);
                int[] anchorPosition = new int[2];
                int[] tooltipPosition = new int[2];
                tooltipView.anchorView.getLocationOnScreen(anchorPosition);
                tooltipView.getLocationOnScreen(tooltipPosition);
                // Places the arrow's centre at the anchor's x plus getArrowOffset, measured from
                // the tooltip's left edge. For example, anchor x 300, tooltip x 100, offset 20 and
                // arrow width 40 give 300 - 100 + 20 - 20 = 200. The arrow's parent must use
                // LinearLayout params for the cast.
                int arrowOffset = ((anchorPosition[0] - tooltipPosition[0]) + tooltipView.getArrowOffset()) - (arrowView.getWidth() / 2);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
                // Layout params are set only when the margin actually changes, so an unchanged
                // position triggers no new layout.
                if (layoutParams.leftMargin != arrowOffset) {
                    layoutParams.leftMargin = arrowOffset;
                    arrowView.setLayoutParams(layoutParams);
                    return;
                }
                return;
            case 24:
                View endIconView = ((TextInputLayout) this.target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                // Clicks the Material end icon from code, then jumps its drawables to their
                // current state so that no state-change animation plays for this click.
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            case 25:
                ScrollIndicator fastScrollHelper = (ScrollIndicator) this.target;
                // Starts hiding only from state 1 or 2: state 1 first cancels the running
                // animator, state 2 reuses it as is, and any other state returns untouched.
                int animationState = fastScrollHelper.animationState;
                ValueAnimator valueAnimator = fastScrollHelper.showHideAnimator;
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                // Sets state 3 and animates from the current animated value down to 0 over 500 ms,
                // so a partly shown indicator fades from where it is instead of jumping.
                fastScrollHelper.animationState = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 26:
                // Starts the pending animations of a StandardItemAnimation in phases: removals at
                // once; moves and changes after removeDuration if any removals ran; additions
                // after that removal delay plus the longer of the move and change durations. The
                // animator must be a StandardItemAnimation or the cast throws.
                RecyclerView recyclerView = (RecyclerView) this.target;
                ItemAnimation itemAnimation = (ItemAnimation) recyclerView.getItemAnimator();
                if (itemAnimation != null) {
                    StandardItemAnimation animator = (StandardItemAnimation) itemAnimation;
                    ArrayList pendingRemovals = animator.pendingRemovals;
                    boolean hasRemovals = !pendingRemovals.isEmpty();
                    ArrayList pendingMoves = animator.pendingMoves;
                    boolean hasMoves = !pendingMoves.isEmpty();
                    ArrayList pendingChanges = animator.pendingChanges;
                    boolean hasChanges = !pendingChanges.isEmpty();
                    ArrayList pendingAdditions = animator.pendingAdditions;
                    boolean hasAdditions = !pendingAdditions.isEmpty();
                    // Nothing happens when all four pending lists are empty.
                    if (hasRemovals || hasMoves || hasAdditions || hasChanges) {
                        Iterator removalIterator = pendingRemovals.iterator();
                        while (removalIterator.hasNext()) {
                            ItemHolder removedHolder = (ItemHolder) removalIterator.next();
                            View removedView = removedHolder.itemView;
                            ViewPropertyAnimator propertyAnimator = removedView.animate();
                            // Each removed view fades to alpha 0 over removeDuration, and its
                            // holder is recorded in removeAnimations while the animation runs.
                            animator.removeAnimations.add(removedHolder);
                            propertyAnimator.setDuration(animator.removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(animator, removedHolder, propertyAnimator, removedView)).start();
                        }
                        pendingRemovals.clear();
                        if (hasMoves) {
                            // The batch is copied into its own list, kept in movesList, and the
                            // pending list is cleared. Items queued during the delay then start a
                            // new batch instead of joining this one.
                            ArrayList moves = new ArrayList();
                            moves.addAll(pendingMoves);
                            animator.movesList.add(moves);
                            pendingMoves.clear();
                            PendingAnimationRunner moveRunner = new PendingAnimationRunner(animator, moves, 0);
                            if (hasRemovals) {
                                // The delayed runner is posted on the first moved item's view,
                                // which only provides the timing. The list is non-empty here
                                // because hasMoves was true.
                                View movedView = ((MoveInfo) moves.get(0)).holder.itemView;
                                movedView.postOnAnimationDelayed(moveRunner, animator.removeDuration);
                            } else {
                                moveRunner.run();
                            }
                        }
                        if (hasChanges) {
                            ArrayList changes = new ArrayList();
                            changes.addAll(pendingChanges);
                            animator.changesList.add(changes);
                            pendingChanges.clear();
                            PendingAnimationRunner changeRunner = new PendingAnimationRunner(animator, changes, 1);
                            if (hasRemovals) {
                                View changedView = ((ChangeInfo) changes.get(0)).holder.itemView;
                                changedView.postOnAnimationDelayed(changeRunner, animator.removeDuration);
                            } else {
                                changeRunner.run();
                            }
                        }
                        if (hasAdditions) {
                            ArrayList additions = new ArrayList();
                            additions.addAll(pendingAdditions);
                            animator.additionsList.add(additions);
                            pendingAdditions.clear();
                            PendingAnimationRunner addRunner = new PendingAnimationRunner(animator, additions, 2);
                            if (!hasRemovals && !hasMoves && !hasChanges) {
                                addRunner.run();
                            } else {
                                // Removals of 120, moves of 250 and changes of 120 delay additions
                                // by 120 + max(250, 120) = 370. With only changes pending, the
                                // delay is 0 + 120 = 120.
                                long removeDelay = !hasRemovals ? 0L : animator.removeDuration;
                                long totalDelay = Math.max(hasMoves ? animator.moveDuration : 0L, hasChanges ? animator.changeDuration : 0L) + removeDelay;
                                View addedView = ((ItemHolder) additions.get(0)).itemView;
                                addedView.postOnAnimationDelayed(addRunner, totalDelay);
                            }
                        }
                    }
                }
                return;
            case 27:
                ((StaggeredGridLayoutManager) this.target).invalidateSpanAssignments();
                return;
            case 28:
                ChangeTracker changeTracker = (ChangeTracker) this.target;
                // All reading happens while holding the read side of the database's close lock,
                // which the finally block releases on every path.
                Lock readLock = changeTracker.database.closeLock.readLock();
                Set invalidatedIds = null;
                try {
                    readLock.lock();
                    // Returns early if the tracker is not initialized, if no refresh is pending,
                    // or if the writable database is inside a transaction. compareAndSet clears
                    // the pending flag, so of two concurrent runs only one goes on to read.
                    if (!changeTracker.ensureInitialized()) {
                        return;
                    }
                    if (!changeTracker.pendingRefresh.compareAndSet(true, false)) {
                        return;
                    }
                    if (((SQLiteDatabase) changeTracker.database.openHelper.getWritableDatabase().database).inTransaction()) {
                        return;
                    }
                    DatabaseHost databaseHost = changeTracker.database;
                    // With WAL enabled, the read and the cleanup run in one transaction, which is
                    // marked successful only if readInvalidatedTableIds returns without throwing.
                    if (databaseHost.walEnabled) {
                        DatabaseConnection dbConnection = databaseHost.openHelper.getWritableDatabase();
                        dbConnection.beginTransaction();
                        try {
                            invalidatedIds = readInvalidatedTableIds();
                            dbConnection.setTransactionSuccessful();
                        } finally {
                            dbConnection.endTransaction();
                        }
                    } else {
                        invalidatedIds = readInvalidatedTableIds();
                    }
                } catch (IllegalStateException | SQLiteException dbException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", dbException);
                } finally {
                    readLock.unlock();
                }
                if (invalidatedIds != null && !invalidatedIds.isEmpty()) {
                    // Observers are notified after the lock is released, while holding the
                    // observers monitor. Code that also synchronizes on it cannot change the set
                    // during iteration.
                    synchronized (changeTracker.observers) {
                        EntryIterator observerIterator = (EntryIterator) changeTracker.observers.iterator();
                        while (observerIterator.hasNext()) {
                            ((ObserverEntry) ((Map.Entry) observerIterator.next()).getValue()).notifyByTableIds(invalidatedIds);
                        }
                        return;
                    }
                }
                return;
            default:
                // Fails the pending result with an IOException("TIMEOUT"). The warning is logged
                // only when trySetException returns true.
                IOException timeout = new IOException("TIMEOUT");
                if (((ResultSource) this.target).trySetException(timeout)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
        }
    }
}
