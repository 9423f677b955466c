/*
 * Runs a paged image editor that lets the user draw pens, shapes and text over each page of an
 * image, TIFF or PDF file, then burns those edits into the page bitmaps and saves or forwards the
 * result. onCreate builds or restores a DrawingBoard from DrawingBoardRegistry, reads the intent
 * extras and hands off to the PagedImageViewer base, whose hooks supply the layout, pager,
 * adapter, page count and bitmaps. configureButtons wires the toolbar and a draggable control
 * panel, and refresh then creates or restores one FaxPageParcel per page to hold its drawn items.
 * Tool buttons swap the tool on the board's tool holder, undo and redo move actions between two
 * stacks, and Accept or Forward route through runSaveTask with a callback that decides what
 * happens to the output file.
 */
package com.ellelio.mobilefax.ImageViewer;

import app.boards.DrawingBoardRegistry;

import app.cache.CacheFiles;

import app.counter.CounterSource;

import app.crop.ImageEditorPathListener;
import app.crop.EditorDialogClickListener;
import app.crop.PageNavClickListener;
import app.crop.EditorTouchListener;
import app.crop.FaxPageParcel;
import app.crop.ZoomableImageViewFactory;
import app.crop.EditorPageAdapter;
import app.crop.EditorPager;
import app.crop.PathCallback2;
import app.crop.SaveImageTask;
import app.crop.EditorHelpRunnable;
import app.crop.PageView;
import app.crop.CropPagerAdapter;
import app.crop.PagedImageViewer;

import app.crop2.ImageViewInfo;
import app.crop2.DrawingBoardView;
import app.crop2.LockablePagerView;

import app.backup.ZipEntryCallback;

import app.drawing.board.BitmapSource;
import app.drawing.board.BoardLayer;
import app.drawing.board.DrawingBoard;
import app.drawing.board.PaintSet;

import app.drawing.history.DeleteAction;
import app.drawing.history.UndoableAction;

import app.drawing.paint.StrokePaint;

import app.drawing.pen.PenTool;

import app.drawing.tools.SelectTool;

import app.drawing.PageItem;
import app.drawing.ShapeSet;
import app.drawing.TextShape;

import app.drawing2.ShapeHandler;
import app.drawing2.ShapeTool;

import app.graphics.CornerDetector;

import app.holder.ActivityHolder;

import app.layout.LayoutChangeListener;

import app.metrics.MetricsSource;

import app.print.PrintCanvas;

import app.pdf.PdfHelper;

import app.render.PageRenderer;

import app.util.ResizeHandleMapper;

import app.resources.DrawableLoader;

import app.storage.StorageUtils;

import strings.StringUtils;


import tiff.TiffDocument;

import app.ui.DialogBuilder;
import app.ui.PressHoldListener;
import app.ui.StrokeWidthListener;
import app.ui.ProgressOverlay;

import app.util3.AppUtils;
import app.util3.UiUtils;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ellelio.mobilefax.DrawSign.ColorButton;
import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.R;
import com.google.android.gms.internal.ads.lm;
import com.google.android.gms.internal.ads.PageDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class ImageEditor extends PagedImageViewer
{
    /**
     * Duration of the control panel slide and drag-button flip, read once from UiUtils when the
     * class loads.
     */
    public static final long ANIMATION_DURATION;
    /**
     * Colors given, in order, to the first four color buttons in configureButtons; that loop
     * indexes this array and colorButtons with 0..3, so both must hold at least four entries.
     */
    public static final int[] PALETTE;
    /**
     * Set from the "archive" intent extra; switches the exit prompt text and makes startSave build
     * a renamed file in the working directory instead of a plain output path.
     */
    public boolean archiveMode;
    /**
     * Becomes true only at the end of configureButtons. finish skips saving the control panel
     * preferences until then, and syncColorSelection does nothing until then, because the views
     * they touch are not found yet.
     */
    public boolean configured;
    public ColorButton[] colorButtons;
    public boolean controlViewVisible;
    /**
     * Requested left edge of the control panel inside editorContainer. A negative value means
     * "right-aligned and fully open" to updateControlPosition; the preference default is -1 and a
     * drag that ends at the right edge stores -1.
     */
    public float controlViewX;
    public float controlViewY;
    public ViewGroup controlView;
    /**
     * Square of touch-slop radius around the ACTION_DOWN point; a drag-button gesture that stays
     * inside it counts as a tap, not a drag.
     */
    public RectF touchArea;
    /**
     * Finger position minus the panel translation at ACTION_DOWN, so the panel keeps the same
     * offset under the finger while it is dragged.
     */
    public float dragOffsetX;
    public float dragOffsetY;
    /**
     * Pen style passed to new PenTool instances; onClickPenType changes it and onClickPen reuses
     * it the next time the pen is picked.
     */
    public int penType;
    public View bottomBar;
    public ImageButton dragButton;
    public ViewGroup editorContainer;
    /**
     * Encoded image bytes from the "toolbarImage" extra, decoded in configureButtons into the
     * toolbar background.
     */
    public byte[] toolbarImage;
    public SeekBar strokeSeekBar;
    public View touchedView;
    public ViewGroup tabView;
    public DrawingBoard board;
    public ActivityHolder toolHolder;
    public PageDocument selectionHolder;
    public ActivityHolder historyHolder;
    public ImageButton firstPenButton;
    public Bundle savedState;
    public int resultCode;
    public Intent resultIntent;
    /**
     * Tool button shown as selected; selectTool keeps exactly one highlighted, and
     * onSaveInstanceState stores its id.
     */
    public View selectedButton;
    /**
     * Per-page drawing state indexed by page number, filled in refresh and saved under "drawPages"
     * so drawings survive activity recreation.
     */
    public FaxPageParcel[] pages;
    /**
     * Page to open on, from the "currentPage" extra; refresh only applies it when it is below
     * pageCount.
     */
    public int startPage;
    public ImageViewInfo viewInfo;
    public ColorButton colorButton;
    public View pointerTool;
    public boolean sharedExport;

    static {
        PALETTE = new int[] { Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY };
        ANIMATION_DURATION = (long) UiUtils.getAnimationDuration();
    }

    public ImageEditor() {
        this.resultCode = 0;
        this.resultIntent = null;
        this.penType = 1;
        this.selectedButton = null;
        this.configured = false;
        this.controlViewVisible = false;
        this.controlViewX = 0.0f;
        this.controlViewY = 0.0f;
    }

    // Drags the control view around; a tap on the drag button toggles it via the click handler.
    public static boolean onEditorTouch(final ImageEditor imageEditor, final View view, final MotionEvent motionEvent) {
        final int actionMasked = motionEvent.getActionMasked();
        // On press, record the finger offset and the slop box. Only a press on tabView returns
        // true so it keeps receiving the gesture; for the drag button false leaves the event to
        // the button's own handling so its tap still works.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            final float rawX = motionEvent.getRawX();
            final float rawY = motionEvent.getRawY();
            imageEditor.dragOffsetX = rawX - imageEditor.controlView.getTranslationX();
            imageEditor.dragOffsetY = rawY - imageEditor.controlView.getTranslationY();
            imageEditor.touchedView = view;
            final float touchSlop = ViewConfiguration.get(imageEditor.editorContainer.getContext()).getScaledTouchSlop();
            imageEditor.touchArea = new RectF(rawX - touchSlop, rawY - touchSlop, rawX + touchSlop, rawY + touchSlop);
            if (view == imageEditor.tabView) {
                imageEditor.dragButton.setImageResource(R.drawable.ic_keyboard_control_black_24dp);
                return true;
            }
            return false;
        }
        if (actionMasked == MotionEvent.ACTION_MOVE) {
            final float rawX = motionEvent.getRawX();
            final float rawY = motionEvent.getRawY();
            // A drag-button gesture still inside the slop box is treated as a possible tap and
            // left alone.
            if (imageEditor.touchedView == imageEditor.dragButton && imageEditor.touchArea.contains(rawX, rawY)) {
                return false;
            }
            imageEditor.touchArea.toShortString();
            // Clamps the panel so the drag button stays on screen. Example: container 1080 wide,
            // button 100 wide, finger-based x of 1200 gives min(max(1200, 0), 980) = 980.
            final float x = rawX - imageEditor.dragOffsetX;
            final float y = rawY - imageEditor.dragOffsetY;
            imageEditor.controlViewX = Math.min(Math.max(x, 0.0f), imageEditor.editorContainer.getWidth() - imageEditor.dragButton.getWidth());
            imageEditor.controlViewY = Math.min(Math.max(y, 0.0f), imageEditor.editorContainer.getHeight() - imageEditor.dragButton.getHeight());
            imageEditor.updateControlPosition(true, false);
            imageEditor.dragButton.setImageResource(R.drawable.ic_keyboard_control_black_24dp);
            // Turning the event into a cancel before returning false makes the button's own
            // handler drop the press, so a drag never ends in a click.
            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
            return false;
        }
        if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            final float rawX = motionEvent.getRawX();
            final float rawY = motionEvent.getRawY();
            // Snapping only happens after a real drag or any gesture on tabView; a tap on the drag
            // button inside the slop box is left to the click handler that toggles the panel.
            if (imageEditor.touchedView != imageEditor.dragButton || !imageEditor.touchArea.contains(rawX, rawY)) {
                // The panel counts as shown when its left edge ends left of the drag-button strip
                // at the right edge. Example: width 1080, button 100, edge at 990 gives 990 < 980
                // false, so the panel closes and controlViewX becomes -1, which reopens it
                // right-aligned.
                final boolean show = rawX - imageEditor.dragOffsetX < imageEditor.editorContainer.getWidth() - imageEditor.dragButton.getWidth();
                imageEditor.updateControlPosition(show, false);
                if (!show) {
                    imageEditor.controlViewX = -1.0f;
                }
            }
            // Whatever the outcome, the icon switches back from the pressed state set on down or
            // move.
            imageEditor.dragButton.setImageResource(R.drawable.ic_keyboard_control_white_24dp);
        }
        return false;
    }

    /**
     * Moves the selection highlight to the given button, or, with null, keeps the current
     * highlight and only re-syncs the stroke and color controls. A repeat call for the button
     * already selected returns before the sync.
     */
    public final void selectTool(final View view) {
        if (this.selectedButton == view) {
            return;
        }
        if (view != null) {
            final View selectedButton = this.selectedButton;
            if (selectedButton != null) {
                selectedButton.setSelected(false);
            }
            (this.selectedButton = view).setSelected(true);
        }
        final PageDocument selectionHolder = this.selectionHolder;
        if (selectionHolder != null) {
            this.syncColorSelection((PageItem) selectionHolder.s().s);
        }
    }

    // Maps a stroke width (1..100) onto the seek bar scale.
    public static int toProgress(final float n) {
        // Inverse power curve on the 1..100 width. Examples: width 1 gives 0, width 100 gives 100,
        // and width 50.5 gives 0.5^0.216 ≈ 0.861, which rounds to 86. Widths below 1 make the base
        // negative and pow returns NaN.
        final double pow = Math.pow((n - 1.0f) / 99.0f, 0.21601273828379172);
        final double n3 = 100.0 * pow;
        Math.round(pow * 100.0);
        Math.rint(n3);
        return (int)Math.round(n3);
    }

    @Override
    public void finishWithResult(final int n, final Intent intent) {
        this.resultCode = n;
        this.resultIntent = intent;
        this.finish();
    }

    @Override
    public final void forward() {
        // The output is a TIFF when the document has more than one page, otherwise a single JPEG,
        // written to a temporary path.
        final String string = this.getString(R.string.add_to_message);
        String extension = null;
        chooseExtension: {
            if (this.pageCount > 1) {
                extension = "tif";
                break chooseExtension;
            }
            extension = "jpg";
        }
        this.runSaveTask(StorageUtils.createTempPath(extension), string, new ImageEditorPathListener(this, 1));
    }

    @Override
    public void configureButtons() {
        // The right button becomes Forward when the "forward" extra is true, otherwise Reply when
        // a "reply" string is present, and is hidden (still taking space) in every other case.
        final Button button = this.findViewById(R.id.rightBtn);
        if (this.getIntent().getBooleanExtra("forward", false)) {
            final Drawable forwardIcon = DrawableLoader.getDrawable(this, R.drawable.ic_forward_black_24dp);
            forwardIcon.setBounds(0, 0, forwardIcon.getIntrinsicWidth(), forwardIcon.getIntrinsicHeight());
            button.setCompoundDrawables((Drawable)null, forwardIcon, (Drawable)null, (Drawable)null);
            button.setText(this.getText(R.string.fwd));
            button.setContentDescription(this.getText(R.string.cd_fwd));
        }
        else if (this.getIntent().getStringExtra("reply") != null) {
            final Drawable replyIcon = DrawableLoader.getDrawable(this, R.drawable.ic_reply_black_24dp);
            replyIcon.setBounds(0, 0, replyIcon.getIntrinsicWidth(), replyIcon.getIntrinsicHeight());
            button.setCompoundDrawables((Drawable)null, replyIcon, (Drawable)null, (Drawable)null);
            button.setText(this.getText(R.string.reply));
            button.setContentDescription(this.getText(R.string.cd_reply));
        }
        else {
            button.setVisibility(View.INVISIBLE);
        }
        // PressHoldListener wraps the page buttons, and the two listener instances differ only by
        // the index passed with them.
        this.findViewById(R.id.nextPageBtn).setOnTouchListener(new PressHoldListener(new PageNavClickListener(this, 0)));
        this.findViewById(R.id.prevPageBtn).setOnTouchListener(new PressHoldListener(new PageNavClickListener(this, 1)));
        this.findViewById(R.id.zoomInBtn).setVisibility(View.GONE);
        this.findViewById(R.id.zoomOutBtn).setVisibility(View.GONE);
        if (this.toolbarImage != null) {
            byte[] toolbarImage;
            // The toolbar image is decoded at full size and placed with bottom gravity on the
            // toolbar background.
            final Bitmap toolbarBitmap = BitmapFactory.decodeByteArray(toolbarImage = this.toolbarImage, 0, toolbarImage.length);
            final BitmapDrawable background = new BitmapDrawable(this.getResources(), toolbarBitmap);
            background.setGravity(80);
            this.findViewById(R.id.toolbar).setBackground(background);
        }
        final ViewGroup editorContainer = (ViewGroup)this.findViewById(R.id.editorContainer);
        this.editorContainer = editorContainer;
        // The control panel is inflated without a parent and added with wrap-content size;
        // clipping is turned off on the container so the panel can be drawn past the container
        // edge.
        final ViewGroup controlView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.editor_control_view, (ViewGroup)null);
        this.controlView = controlView;
        this.editorContainer.setClipChildren(false);
        this.editorContainer.addView(this.controlView, -2, -2);
        this.dragButton = (ImageButton)this.findViewById(R.id.btnDrag);
        this.tabView = (ViewGroup)this.findViewById(R.id.tabView);
        this.firstPenButton = (ImageButton)this.findViewById(R.id.more1);
        this.pointerTool = this.findViewById(R.id.toggleSelect);
        final ColorButton colorButton = (ColorButton)this.findViewById(R.id.color0);
        this.colorButton = colorButton;
        // The whole color-button group is reached through the first button, color0, which also
        // serves as the fallback selection in syncColorSelection.
        this.colorButtons = colorButton.getButtons().toArray(new ColorButton[0]);
        this.strokeSeekBar = (SeekBar)this.findViewById(R.id.seekBar);
        this.bottomBar = this.findViewById(R.id.drawingBottomBar);
        this.firstPenButton.setSelected(true);
        for (int i = 0; i < 4; ++i) {
            this.colorButtons[i].setColor(ImageEditor.PALETTE[i]);
        }
        this.syncColorSelection(null);
        this.strokeSeekBar.setOnSeekBarChangeListener(new StrokeWidthListener(new ImageEditorPathListener(this, 2)));
        this.dragButton.setOnTouchListener(new EditorTouchListener(this, 0));
        this.tabView.setOnTouchListener(new EditorTouchListener(this, 0));
        // Position and visibility come from preferences written in finish; the X default of -1
        // opens the panel right-aligned the first time.
        this.controlViewX = AppUtils.getIntPref("controlViewPositionX", -1);
        this.controlViewY = AppUtils.getIntPref("controlViewPositionY", 0);
        this.controlViewVisible = AppUtils.getPreferences().getBoolean("isShownControlView", true);
        // The layout listener is attached last, after the stored position has been loaded.
        this.editorContainer.addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
        this.configured = true;
    }

    @Override
    public void setupLayout() {
        this.setContentView(R.layout.activity_image_editor);
    }

    @Override
    public PageView createPageView(final Context context, final int n) {
        return this.createEditorPage(context, n);
    }

    @Override
    public final CropPagerAdapter createAdapter() {
        return new EditorPageAdapter(this);
    }

    @Override
    public final LockablePagerView createPager() {
        return new EditorPager(this, this);
    }

    @Override
    public Bitmap loadBitmap(final int n) {
        Bitmap imageBitmap = null;
        // Plain image files are decoded directly; TIFF and PDF pages are first looked up as cached
        // rendered files and only rendered through PageRenderer when no cached bitmap is obtained.
        if (AppUtils.isImageFile(this.filePath)) {
            imageBitmap = AppUtils.decodeOrientedBitmap(this.filePath, null);
        }
        else if (TiffDocument.isTiff(this.filePath) || PdfHelper.isPdf(this.filePath)) {
            final String path = this.filePath;
            File file;
            if (path != null && (file = CacheFiles.getCacheFile(path, n)).exists()) {
                AppUtils.prepareFile(file.getPath());
                imageBitmap = AppUtils.decodeOrientedBitmap(file.getPath(), null);
            }
            else {
                imageBitmap = null;
            }
            if (imageBitmap == null) {
                imageBitmap = PageRenderer.getBitmap(n, PageRenderer.create(path), null);
            }
        }
        if (imageBitmap != null) {
            // Downscales when the long side exceeds 2444 or the short side exceeds 1728, choosing
            // the smaller of the two axis ratios so both limits hold.
            if (Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) > Math.max(1728, 2444)
                    || Math.min(imageBitmap.getWidth(), imageBitmap.getHeight()) > Math.min(1728, 2444)) {
                float n2;
                float n3;
                int n4;
                // Portrait example: 3456 x 4888 gives min(1728/3456, 2444/4888) = 0.5, i.e. 1728 x
                // 2444. A square bitmap takes the landscape branch.
                if (imageBitmap.getWidth() < imageBitmap.getHeight()) {
                    n2 = 1728 / (float)imageBitmap.getWidth();
                    n3 = 2444;
                    n4 = imageBitmap.getHeight();
                }
                else {
                    // Landscape example: 4000 x 2000 gives min(2444/4000, 1728/2000) = min(0.611,
                    // 0.864), so the page becomes about 2444 x 1222.
                    n2 = 2444 / (float)imageBitmap.getWidth();
                    n3 = 1728;
                    n4 = imageBitmap.getHeight();
                }
                imageBitmap = CornerDetector.scaleBitmap(imageBitmap, Math.min(n2, n3 / n4), true);
            }
            // A mutable copy is needed because applyPageEdits later draws the page items straight
            // onto this bitmap.
            if (!imageBitmap.isMutable()) {
                imageBitmap = imageBitmap.copy(imageBitmap.getConfig(), true);
            }
        }
        return imageBitmap;
    }

    @Override
    public int getPageCount() {
        int size;
        if (AppUtils.isImageFile(this.filePath)) {
            size = 1;
        }
        else if (TiffDocument.isTiff(this.filePath) || PdfHelper.isPdf(this.filePath)) {
            size = PageRenderer.countPages(PageRenderer.create(this.filePath), null);
        }
        else {
            size = 0;
        }
        return size;
    }

    @Override
    public final void refresh() {
        super.refresh();
        // After the base refresh, the progress overlay is removed and the requested start page is
        // shown when it exists.
        ProgressOverlay.hideOverlay(this);
        final int startPage = this.startPage;
        if (startPage < this.pageCount) {
            this.pager.setCurrentItem(startPage);
        }
        final Bundle savedState = this.savedState;
        // A saved bundle replaces pages with the parcels written by onSaveInstanceState under
        // "drawPages", one per page.
        if (savedState != null) {
            final Parcelable[] parcelableArray = savedState.getParcelableArray("drawPages");
            if (parcelableArray != null) {
                this.pages = new FaxPageParcel[parcelableArray.length];
                for (int i = 0; i < this.pages.length; ++i) {
                    this.pages[i] = (FaxPageParcel)parcelableArray[i];
                }
            }
        }
        // Fresh pages get a "page N" label and the board id; earlier pages are kept when already
        // set, so a later refresh without saved parcels does not wipe drawings.
        if (this.pages == null) {
            this.pages = new FaxPageParcel[this.pageCount];
            for (int j = 0; j < this.pages.length; ++j) {
                this.pages[j] = new FaxPageParcel(StringUtils.concat("page ", j), this.board.boardId);
            }
        }
    }

    @Override
    public void showPageToast(final int n) {
        final TextView textView = this.findViewById(R.id.pageInfo);
        final StringBuilder sb = new StringBuilder();
        // Shows a one-based counter such as "2 / 5" for index 1, hides the counter button for
        // single-page documents, and disables Prev on the first page and Next on the last.
        sb.append(n + 1);
        sb.append(" / ");
        sb.append(this.pageCount);
        textView.setText(sb.toString());
        final View pageInfoButton = this.findViewById(R.id.pageInfoButton);
        int visibility;
        if (this.pageCount <= 1) {
            visibility = 8;
        }
        else {
            visibility = 0;
        }
        pageInfoButton.setVisibility(visibility);
        this.findViewById(R.id.prevPageBtn).setEnabled(n > 0);
        this.findViewById(R.id.nextPageBtn).setEnabled(n < this.pageCount - 1);
    }

    public void showExitConfirm() {
        final DialogBuilder alertDialog = new DialogBuilder(this);
        alertDialog.setTitle(R.string.drawing);
        int message;
        // Archive editing gets its own discard warning; the two listener indexes tell the Yes and
        // No actions apart.
        if (this.archiveMode) {
            message = R.string.confirm_cancel_edit_archive;
        }
        else {
            message = R.string.confirm_cancel_edit;
        }
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.yes, new EditorDialogClickListener(this, 0));
        alertDialog.setNegativeButton(R.string.no, new EditorDialogClickListener(this, 1));
        alertDialog.showDialog();
    }

    public ZoomableImageViewFactory createEditorPage(final Context context, final int n) {
        return new ZoomableImageViewFactory(this, context, n);
    }

    @Override
    public final void finish() {
        // Panel state is persisted only once configureButtons has run, because before that the
        // fields still hold constructor defaults.
        if (this.configured) {
            AppUtils.putBooleanPref("isShownControlView", this.controlViewVisible);
            AppUtils.putIntPref("controlViewPositionX", (int)this.controlViewX);
            AppUtils.putIntPref("controlViewPositionY", (int)this.controlViewY);
        }
        // With result code 0, which is Activity.RESULT_CANCELED, the caller gets back the current
        // page and the image view info so it can restore the same view.
        if (this.resultCode == 0) {
            if (this.resultIntent == null) {
                this.resultIntent = new Intent();
            }
            this.resultIntent.putExtra("currentPage", this.currentPage);
            this.resultIntent.putExtra("viewInfo", this.getImageView2().getImageViewInfo());
        }
        this.setResult(this.resultCode, this.resultIntent);
        super.finish();
    }

    @Override
    public final void finishAfterTransition() {
        if (this.configured) {
            // Hides the floating panel before the exit transition runs.
            this.controlView.setVisibility(View.INVISIBLE);
        }
        super.finishAfterTransition();
    }

    /**
     * Places the control panel: the first flag says whether it is open, the second whether the X
     * move is animated. Y is always set immediately, clamped so the drag button stays inside the
     * container height.
     */
    public final void updateControlPosition(boolean b, final boolean b2) {
        float n;
        if (!b) {
            // Closed: only the drag-button strip stays visible. Example: container 1080, button
            // 100 gives X 980.
            n = this.editorContainer.getWidth() - this.dragButton.getWidth();
        }
        else {
            final float controlViewX = this.controlViewX;
            // Open with no valid stored X: the panel is right-aligned, e.g. 1080 - 400 = 680 for a
            // 400-wide panel.
            if (controlViewX < 0.0f) {
                n = this.editorContainer.getWidth() - this.controlView.getWidth();
            }
            else if (controlViewX > this.editorContainer.getWidth() - this.dragButton.getWidth()) {
                // A stored X inside the drag-button strip maps to the strip position when the
                // panel was already open before this call, otherwise to the right-aligned open
                // position; controlViewVisible is only updated below.
                if (this.controlViewVisible) {
                    n = this.editorContainer.getWidth() - this.dragButton.getWidth();
                }
                else {
                    n = this.editorContainer.getWidth() - this.controlView.getWidth();
                }
            }
            else {
                n = this.controlViewX;
            }
        }
        float n2;
        if (this.controlViewY <= this.editorContainer.getHeight() - this.dragButton.getHeight()) {
            n2 = this.controlViewY;
        }
        else {
            n2 = this.editorContainer.getHeight() - this.dragButton.getHeight();
        }
        this.controlViewVisible = b;
        final float scaleX = 1.0f;
        if (b2) {
            this.controlView.animate().translationX(n).setDuration(ImageEditor.ANIMATION_DURATION);
            this.controlView.setTranslationY(n2);
            final ImageButton dragButton = this.dragButton;
            // The drag button is mirrored with scaleX -1 while the panel is open so its arrow
            // points the other way.
            final ViewPropertyAnimator scaleX2 = dragButton.animate().scaleX(b ? -1.0f : scaleX);
            scaleX2.setDuration(ImageEditor.ANIMATION_DURATION);
        }
        else {
            this.controlView.setTranslationX(n);
            this.controlView.setTranslationY(n2);
            final ImageButton dragButton2 = this.dragButton;
            float n3 = scaleX;
            if (b) {
                n3 = -1.0f;
            }
            dragButton2.setScaleX(n3);
        }
    }

    /**
     * All items on page n share one BitmapSource wrapping the given bitmap.
     */
    public final void applyBitmapToPage(final Bitmap bitmap, final int n) {
        final BitmapSource surface = new BitmapSource(bitmap);
        for (final PageItem pageItem : this.pages[n].document.getItems()) {
            pageItem.setBitmap(surface);
        }
    }

    // Burns the page's items into the page bitmap before it is saved.
    public final void applyPageEdits(final Bitmap bitmap, final int n) {
        this.applyBitmapToPage(bitmap, n);
        final PrintCanvas canvas = new PrintCanvas(bitmap);
        for (final PageItem pageItem : this.pages[n].document.getItems()) {
            pageItem.draw(canvas);
        }
    }

    public void cancelAndFinish(final int resultCode) {
        // Sets -1, Activity.RESULT_OK, so finish skips attaching page and view info.
        this.resultCode = -1;
        this.finish();
    }

    public boolean hasDrawing(final int n) {
        // A page counts as drawn on when its document has at least one item.
        return this.pages[n].document.getItems().length != 0;
    }

    @Override
    public void onClickAccept(final View view) {
        // Scans pages in order and stops at the first one with a drawing; only then is a save
        // started, otherwise the editor closes with result -1 and nothing is written.
        int n = 0;
        int n2;
        while (true) {
            n2 = 0;
            if (n >= this.pageCount) {
                break;
            }
            if (this.hasDrawing(n)) {
                n2 = 1;
                break;
            }
            ++n;
        }
        if (n2 != 0) {
            this.startSave();
            return;
        }
        this.cancelAndFinish(-1);
    }

    @Override
    public final void onBackPressed() {
        // Leaving with any drawn page asks for confirmation; with none the editor finishes at once
        // with result 0 plus page and view info.
        int i = 0;
        while (i < this.pageCount) {
            if (this.hasDrawing(i)) {
                this.showExitConfirm();
                return;
            }
            ++i;
        }
        this.finish();
    }

    public void onClickColor(final View view) {
        view.setSelected(true);
        final int color = ((ColorButton)view).getColor();
        // The new color goes to every member of a ShapeSet, or to the single selected item; with
        // nothing selected it becomes the tool paint color for the next strokes.
        PageItem pageItem = (PageItem)this.selectionHolder.s().s;
        List<PageItem> list;
        if (pageItem == null) {
            list = new ArrayList<PageItem>();
        }
        else if (pageItem instanceof ShapeSet) {
            list = (List<PageItem>)((ShapeSet)pageItem).items;
        }
        else {
            final ArrayList<PageItem> list2 = new ArrayList<PageItem>();
            list2.add(pageItem);
            list = list2;
        }
        if (list.size() > 0) {
            final Iterator<PageItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                pageItem = iterator.next();
                pageItem.setColor(color);
            }
            ((DrawingBoardView)this.board.view).invalidate();
        }
        else {
            this.toolHolder.getPaint().setColor(color);
        }
    }

    public void onClickControlTab(final View view) {
        this.updateControlPosition(this.controlViewVisible ^ true, true);
    }

    public void onClickDelete(final View view) {
        // The item is read before j is called on the selection holder, and that item is then
        // wrapped in a DeleteAction and pushed to the history holder.
        final PageItem pageItem = (PageItem)this.selectionHolder.s().s;
        if (pageItem != null) {
            this.selectionHolder.j();
            this.historyHolder.push(new DeleteAction(pageItem, 1));
        }
        this.selectTool(null);
    }

    @Override
    public void onClickForward(final View view) {
        this.forward();
    }

    public void onClickNextPage(final View view) {
        final LockablePagerView pager = this.pager;
        // After a page change, selectTool(null) re-syncs the width and color controls.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        this.selectTool(null);
    }

    public void onClickPen(final View view) {
        // The first tap on a pen button installs a PenTool with the current pen type; a tap on the
        // already-selected button goes to onClickSetting instead.
        if (this.selectedButton != view) {
            this.toolHolder.setTool(new PenTool(this.penType));
            this.selectTool(view);
            return;
        }
        this.onClickSetting(view);
    }

    public void onClickPenType(final View view) {
        view.setSelected(true);
        // The index is the button id minus the id of more1, so the pen-type buttons need ids that
        // follow more1 in step with the array returned by getHandleIndices(3).
        final int n = this.penType = ResizeHandleMapper.getHandleIndices(3)[view.getId() - R.id.more1];
        final ActivityHolder toolHolder = this.toolHolder;
        // Only an active pen is replaced right away; with another tool active the new type waits
        // for the next onClickPen.
        if (toolHolder.secondary instanceof PenTool) {
            toolHolder.setTool(new PenTool(n));
        }
    }

    public void onClickPrevPage(final View view) {
        final LockablePagerView pager = this.pager;
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        this.selectTool(null);
    }

    public void onClickRedo(final View view) {
        final ActivityHolder historyHolder = this.historyHolder;
        // History uses two stacks, primary for undo and secondary for redo; redo pops from
        // secondary, reapplies the action and moves it back to primary, while a null entry is
        // popped and dropped.
        final Stack redoStack = (Stack)historyHolder.secondary;
        if (!redoStack.isEmpty()) {
            final UndoableAction undoableAction = (UndoableAction)redoStack.pop();
            if (undoableAction != null) {
                undoableAction.redo();
                ((Stack)historyHolder.primary).push(undoableAction);
            }
        }
        this.selectTool(null);
    }

    public void onClickSelect(final View view) {
        if (this.selectedButton != view) {
            // Selection mode is a ShapeHandler driving a SelectTool; as with the pen, a repeat tap
            // on the same button goes to onClickSetting.
            final ShapeHandler shapeHandler = new ShapeHandler();
            shapeHandler.selectTool = new SelectTool();
            this.toolHolder.setTool(shapeHandler);
            this.selectTool(view);
            return;
        }
        this.onClickSetting(view);
    }

    public void onClickSetting(final View view) {
    }

    public void onClickText(final View view) {
        // The text tool places TextShape copies of a template that shows the input-text
        // placeholder and has a minimum size of 20.
        final ShapeTool shapeTool = new ShapeTool(0);
        shapeTool.delegate = new ShapeHandler();
        shapeTool.minSize = 20.0f;
        shapeTool.templateShape = new TextShape();
        final String string = this.getString(R.string.input_text);
        final TextShape textShape = (TextShape)shapeTool.templateShape;
        textShape.fallbackText = string;
        textShape.layoutText();
        shapeTool.minSize = 20.0f;
        // The angle counters the image rotation so text stays upright on screen; Java's remainder
        // keeps the sign, so rotation 450 gives -450 % 360 = -90.
        shapeTool.angle = -this.getImageView2().getImageRotation() % 360.0f;
        this.toolHolder.setTool(shapeTool);
        this.selectTool(view);
    }

    public void onClickUndo(final View view) {
        final ActivityHolder historyHolder = this.historyHolder;
        final Stack undoStack = (Stack)historyHolder.primary;
        // Undo pops from the primary stack, reverses the action and moves it to the redo stack;
        // the Undo button is then enabled only while primary still has entries.
        if (!undoStack.isEmpty()) {
            final UndoableAction undoableAction = (UndoableAction)undoStack.pop();
            if (undoableAction != null) {
                undoableAction.undo();
                ((Stack)historyHolder.secondary).push(undoableAction);
            }
        }
        final boolean empty = ((Stack)this.historyHolder.primary).isEmpty();
        this.findViewById(R.id.undoBtn).setEnabled(empty ^ true);
        this.selectTool(null);
    }

    @Override
    public void onCreate(final Bundle savedState) {
        this.savedState = savedState;
        // After recreation the board is fetched from the registry under the id saved in
        // onSaveInstanceState, so drawings and history held by the board carry over.
        if (savedState != null) {
            final String string = savedState.getString("drawingBoardId");
            this.board = (DrawingBoard)DrawingBoardRegistry.getInstance().boards.get(string);
        }
        // With no saved board, or none found under that id, a new one is built under a random UUID
        // with a tool holder whose paint draws strokes, one layer, a selection holder, a history
        // holder and a set of blue paints, and is registered under that id.
        if (this.board == null) {
            final DrawingBoardRegistry instance = DrawingBoardRegistry.getInstance();
            final String string2 = UUID.randomUUID().toString();
            final DrawingBoard drawingBoard = new DrawingBoard();
            drawingBoard.boardId = string2;
            final ActivityHolder toolHolder = new ActivityHolder(1, false);
            final ArrayList items = new ArrayList();
            toolHolder.items = items;
            toolHolder.primary = string2;
            toolHolder.getPaint().setStyle(Paint.Style.STROKE);
            drawingBoard.toolHolder = toolHolder;
            items.add(new BoardLayer(drawingBoard));
            drawingBoard.selectionHolder = new PageDocument(string2);
            drawingBoard.historyHolder = new ActivityHolder(string2);
            drawingBoard.timer = new MetricsSource(1);
            drawingBoard.counter = new CounterSource(1);
            final PaintSet paints = new PaintSet();
            final StrokePaint paint = new StrokePaint();
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2.0f);
            paints.stroke = paint;
            final StrokePaint paint2 = new StrokePaint();
            paint2.setColor(Color.BLUE);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(2.0f);
            paint2.setAlpha(10);
            paint2.setStyle(Paint.Style.FILL);
            paints.alphaFill = paint2;
            final StrokePaint paint3 = new StrokePaint();
            paint3.setColor(Color.BLUE);
            paint3.setStyle(Paint.Style.FILL);
            paints.fill = paint3;
            final StrokePaint paint4 = new StrokePaint();
            paint4.setColor(Color.BLUE);
            paint4.setStyle(Paint.Style.FILL);
            paint4.setStrokeWidth(5.0f);
            paints.thickStroke = paint4;
            final StrokePaint paint5 = new StrokePaint();
            paint5.setColor(Color.BLUE);
            paint5.setStyle(Paint.Style.FILL);
            paints.handleFill = paint5;
            drawingBoard.paints = paints;
            instance.boards.put(string2, drawingBoard);
            this.board = drawingBoard;
        }
        (this.toolHolder = this.board.toolHolder).getPaint().setColor(Color.BLACK);
        this.toolHolder.getPaint().setStrokeWidth(5.0f);
        // Intent extras are read before super.onCreate so they are already in place if the base
        // class reaches overrides that use them, such as configureButtons reading toolbarImage.
        this.archiveMode = this.getIntent().getBooleanExtra("archive", false);
        this.startPage = this.getIntent().getIntExtra("currentPage", 0);
        this.viewInfo = (ImageViewInfo)this.getIntent().getParcelableExtra("viewInfo");
        this.toolbarImage = this.getIntent().getByteArrayExtra("toolbarImage");
        super.onCreate(savedState);
        final View newToolbar = this.findViewById(R.id.newToolbar);
        ViewCompat.setTransitionName(newToolbar, "newToolbar");
        ViewCompat.setTransitionName(this.findViewById(R.id.toolbar), "hideToolbar");
        this.findViewById(R.id.toolbar).bringToFront();
        ViewCompat.setTransitionName(this.findViewById(R.id.editorContainer), "imageView");
        ViewCompat.setTransitionName(this.findViewById(R.id.topParent), "topShadow");
        // -1 marks the shared animation time as not yet read; it is loaded once from the platform
        // medium animation duration and then reused for the shared-element enter transition.
        if (UiUtils.mediumAnimTime == -1) {
            UiUtils.mediumAnimTime = MobileFaxApplication.instance.getApplicationContext().getResources()
                    .getInteger(android.R.integer.config_mediumAnimTime);
        }
        final long animationTime = UiUtils.mediumAnimTime;
        this.getWindow().getSharedElementEnterTransition().setDuration(animationTime);
        final ImageViewInfo viewInfo = this.viewInfo;
        if (viewInfo != null) {
            // The caller's rotation is applied so the editor opens with the image turned the same
            // way as in the viewer.
            this.imageRotation = viewInfo.rotation;
        }
        // Clicking pen0 programmatically installs the starting tool and highlights its button.
        this.findViewById(R.id.pen0).callOnClick();
        // The help runnable is posted to the container so it runs after the current layout pass,
        // and only when the document has loaded.
        if (this.loaded) {
            this.findViewById(R.id.editorContainer).post(new EditorHelpRunnable(this));
        }
    }

    @Override
    public final void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.controlViewVisible = bundle.getBoolean("isShownControlView");
        this.controlViewX = bundle.getFloat("controlViewPositionX");
        this.controlViewY = bundle.getFloat("controlViewPositionY");
        // An id of -1, stored when no button was selected, finds no view and leaves the current
        // selection in place.
        final View viewById = this.findViewById(bundle.getInt("selectedButtonId"));
        if (viewById != null) {
            this.selectedButton.setSelected(false);
            this.selectedButton = viewById;
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isShownControlView", this.controlViewVisible);
        bundle.putFloat("controlViewPositionX", this.controlViewX);
        bundle.putFloat("controlViewPositionY", this.controlViewY);
        final String s = "selectedButtonId";
        final View selectedButton = this.selectedButton;
        int n;
        if (selectedButton == null) {
            n = -1;
        }
        else {
            n = selectedButton.getId();
        }
        bundle.putInt(s, n);
        // The board id is saved so onCreate can find the same board in the registry, and the page
        // parcels are saved for refresh to read back.
        bundle.putString("drawingBoardId", this.board.boardId);
        bundle.putParcelableArray("drawPages", this.pages);
    }

    public void startSave() {
        // Archive saves pick TIFF for several pages and JPEG for one, like the other save paths.
        if (this.archiveMode) {
            String extension;
            if (this.pageCount > 1) {
                extension = "tif";
            }
            else {
                extension = "jpg";
            }
            // A trailing "marker(number)" suffix on the current file name collapses to the bare
            // marker string, so repeated archive saves do not pile up suffixes; if the name still
            // does not end with the marker, the name is run through lm.j with the marker.
            final String string = this.getString(R.string.file_bracket_archive_name);
            final StringBuilder sb = new StringBuilder();
            sb.append(Pattern.quote(string));
            sb.append("\\(\\d+\\)$");
            final String replaceAll = AppUtils.getFileNameWithoutExtension(this.filePath).replaceAll(sb.toString(), string);
            String string2;
            if (replaceAll.endsWith(string)) {
                string2 = replaceAll;
            }
            else {
                string2 = lm.j(replaceAll, string);
            }
            final String string3 = lm.k(string2, ".", extension);
            // The new name plus extension is made unique inside the working directory, and that
            // path is where the save task writes.
            final String resolveInDirectory = AppUtils.getUniqueFilePath(string3, StorageUtils.getWorkingDir().getPath());
            final String extension2 = AppUtils.getExtension(this.originalFileName);
            final String value = null;
            String s;
            // The label keeps the original file's extension with a dot, or ".fax" when there is
            // none.
            if (extension2 != null) {
                final StringBuilder sb3 = new StringBuilder();
                sb3.append(".");
                sb3.append(extension2);
                s = sb3.toString();
            }
            else {
                s = null;
            }
            String string4;
            if (TextUtils.isEmpty(s)) {
                string4 = ".fax";
            }
            else {
                string4 = s;
            }
            final String replace = AppUtils.getFileNameWithoutExtension(resolveInDirectory) + string4;
            String string5;
            // A non-empty subject plus the marker is preferred as the label shown in the save
            // prompt; otherwise the unique file name with the label extension is shown.
            if (TextUtils.isEmpty(this.subject)) {
                string5 = null;
            }
            else {
                final StringBuilder sb4 = new StringBuilder();
                sb4.append(this.subject);
                sb4.append(this.getText(R.string.file_bracket_archive_name));
                string5 = sb4.toString();
            }
            String s2 = value;
            if (string5 != null) {
                s2 = string5;
            }
            String value2 = s2;
            if (s2 == null) {
                value2 = replace;
            }
            final String string6 = this.getString(R.string.cd_save_as);
            final StringBuilder sb5 = new StringBuilder();
            sb5.append(string6);
            sb5.append("\n\n");
            sb5.append(value2);
            // The callback gets both the file-name label and the subject label, which is null when
            // there is no subject.
            this.runSaveTask(resolveInDirectory, sb5.toString(), new ZipEntryCallback(this, replace, string5, 6));
        }
        else {
            String s3;
            // Non-archive saves write a TIFF or JPEG to a new output path with the plain save-as
            // prompt.
            if (this.pageCount > 1) {
                s3 = "tif";
            }
            else {
                s3 = "jpg";
            }
            final String string = this.getString(R.string.save_as);
            this.runSaveTask(StorageUtils.createOutputPath(s3), string, new ImageEditorPathListener(this, 0));
        }
    }

    public final void syncColorSelection(final PageItem pageItem) {
        if (!this.configured) {
            return;
        }
        int progress;
        int color;
        // A single selected item supplies the width and color shown; a ShapeSet or no selection
        // falls back to the current tool paint.
        if (pageItem != null && !(pageItem instanceof ShapeSet)) {
            progress = toProgress(pageItem.paint.penSize);
            color = pageItem.paint.getColor();
        }
        else {
            progress = toProgress(this.toolHolder.getPaint().penSize);
            color = this.toolHolder.getPaint().getColor();
        }
        this.strokeSeekBar.setProgress(progress);
        // The first button whose color matches is highlighted; when none matches, the first color
        // button is used.
        ColorButton selected = this.colorButton;
        for (final ColorButton colorButton : this.colorButtons) {
            if (colorButton.getColor() == color) {
                selected = colorButton;
                break;
            }
        }
        selected.setSelected(true);
    }

    public final void runSaveTask(final String s, final String s2, final PathCallback2 pathCallback2) {
        // j is called on the selection holder before the save task starts, and the task then runs
        // with the given path, prompt text and callback.
        this.selectionHolder.j();
        new SaveImageTask(this, s, s2, pathCallback2).execute(new Void[0]);
    }
}
