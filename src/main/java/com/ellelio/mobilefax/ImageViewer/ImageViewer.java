/*
 * Provides the base viewer activity plus static helpers for opening, sharing and forwarding fax
 * files. onCreate builds the layout, inserts the view from createContentView into image_container,
 * reads the file path from the intent data, then calls loadImageAsync and configureButtons.
 * Subclasses replace those hooks to show other content. Intent extras control the title, which
 * buttons appear, and whether screen capture is blocked. The ad view is paused, resumed and
 * destroyed with the activity. imageRotation is the only viewer state that is saved and restored
 * across recreation, along with the content view's id.
 */
package com.ellelio.mobilefax.ImageViewer;

import app.pdf.PdfHelper;

import print.PrintLauncher;


import app.storage.StorageUtils;

import app.cache.CacheFiles;

import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewerTask;

import app.ads.AdLayoutListener;

import app.request.DispatchTask;

import app.ads.OrientationListener;

import app.compat.ActivityRef;

import app.render.PageRenderer;

import app.actions.ActionRunnable;

import app.transition.SharedElement;

import com.ellelio.mobilefax.Ad.MyGoogleAdView;
import com.ellelio.mobilefax.DrawSign.DrawSign;
import com.ellelio.mobilefax.ImageViewer.Print.PrintActivity;
import com.ellelio.mobilefax.MainActivity;
import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Utils.Custom.MyContentProvider;
import com.ellelio.mobilefax.Utils.Custom.TitleBar;
import com.google.android.gms.internal.ads.bk;

import app.crop2.FitMode;
import app.crop2.ZoomImageView;

import tiff.TiffDocument;

import app.pages.PageCounter;

import app.ui.ProgressOverlay;

import app.util3.AppUtils;

import ui.animation.RotateAnimator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageViewer extends ActivityRef {
    /**
     * Request code for the DrawSign edit screen; onActivityResult acts only on results that carry
     * this code.
     */
    public static final int REQUEST_VIEWER = 0;
    public static final int DEFAULT_ZERO = 0;
    /**
     * Path of the intent's data URI; it stays null when the intent has no data.
     */
    public String filePath;
    public boolean toolbarVisible = true;
    public boolean barsVisible = true;
    public boolean adVisible = true;
    public boolean adEnabled = true;
    public boolean tallLayout = false;
    public MyGoogleAdView adView = null;
    /**
     * Built by createContentView; getImageView2 assumes it is a ZoomImageView.
     */
    public View imageView = null;
    public ViewGroup imageContainer = null;
    /**
     * Degrees the image has been turned. rotateImage keeps it within (-360, 0] in steps of -90.
     */
    public float imageRotation = 0.0f;
    public String originalFileName = null;
    public String replyTo = null;
    public String subject = null;
    public boolean loaded = true;
    private static final float ROTATION_ANGLE = -90.0f;


    /**
     * Returns null for a null name. Otherwise it tries three sources in order: decoding the file
     * itself, decoding its cache file at index 0, and rendering page 0 with PageRenderer. The
     * result can still be null.
     */
    public static Bitmap loadBitmap(String filename) {
        if (filename == null) {
            return null;
        }
        final Bitmap bitmap = AppUtils.decodeOrientedBitmap(filename, null);
        if (bitmap != null) {
            return bitmap;
        }
        File file = CacheFiles.getCacheFile(filename, 0);
        Bitmap result = null;
        if(file.exists()) {
            AppUtils.getFileName(file.getPath());
            result = AppUtils.decodeOrientedBitmap(file.getPath(), null);
        }
        if (result == null)
            result = PageRenderer.getBitmap(0, PageRenderer.create(filename), null);
        return result;
    }

    public static void forwardFile(Context context, String replyTo, String filePath, String orgFileName) {
        // CLEAR_TOP brings an existing MainActivity forward and closes activities above it. The
        // content URI lets the send action read the file. "toNumber" and "orgFileName" are added
        // only when non-empty.
        final Intent mainIntent = new Intent(context , MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setAction(Intent.ACTION_SEND)
                .setData(MyContentProvider.getUriForFile(new File(filePath)));

        boolean forwardFile = true;
        mainIntent.putExtra("forward", forwardFile);

        if (!TextUtils.isEmpty(replyTo)) {
            mainIntent.putExtra("toNumber", replyTo);
        }
        if (!TextUtils.isEmpty(orgFileName)) {
            mainIntent.putExtra("orgFileName", orgFileName);
        }

        context.startActivity(mainIntent);
    }

    /**
     * Own viewers are tried first, in order: image, TIFF, PDF. Only when none matches and
     * stockImageViewer is set is an external ACTION_VIEW built from the MIME type. If
     * stockImageViewer is false and no viewer matches, null is returned.
     */
    public static Intent createViewIntent(Context context, File file, boolean stockImageViewer) {
        String type;
        Intent intent = null;
        String fileName = file.getPath();

        if (AppUtils.isImageFile(fileName)) {
            intent = new Intent(context, ImageViewer.class)
                    .setData(Uri.fromFile(file));
        }
        if (intent == null && TiffDocument.isTiff(fileName)) {
            intent = new Intent(context, TiffViewer.class)
                    .setData(Uri.fromFile(file));
        }
        if (intent == null && PdfHelper.isPdf(fileName)) {
            intent = new Intent(context, PdfViewer.class)
                    .setData(Uri.fromFile(file));
        }

        if (intent == null && stockImageViewer) {
            type = AppUtils.getMimeType(fileName);
            /* Enforce our own PDF and TIFF viewers. */
            if (type.endsWith("/pdf") || type.endsWith("/tiff")) {
                type = null;
            }
        } else {
            type = null;
        }

        if (type != null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Build.VERSION.SDK_INT >= 24
                    ? MyContentProvider.getUriForFile(file) : Uri.fromFile(file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            PackageManager pm = MobileFaxApplication
                    .instance.getApplicationContext().getPackageManager();
            // Returns null when no installed app can handle the type, so callers do not start an
            // unresolvable intent.
            ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

            return info != null ? intent : null;
        }

        return intent;
    }

    public static void shareFiles(Context context, ArrayList<String> paths) {
        if (paths.isEmpty()) {
            return;
        }
        // A single non-image file with exactly one page is shared as a JPEG at quality 95 written
        // to the temp directory. The caller's list entry is replaced with the JPEG path.
        if (paths.size() == 1) {
            String filePath = paths.get(0);
            if (!AppUtils.isImageFile(filePath) &&
                    PageCounter.countPages(filePath) == 1) {
                Bitmap bitmap = loadBitmap(filePath);
                String jpegName = AppUtils.replaceExtension(
                        AppUtils.getFileNameWithoutExtension(filePath), "jpg");
                File jpegFile = new File(StorageUtils.getTempDir(), jpegName);
                AppUtils.saveBitmap(bitmap, jpegFile, Bitmap.CompressFormat.JPEG, 95);
                paths.set(0, jpegFile.getPath());
            }
        }
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        Intent shareFileIntent = new Intent();
        ArrayList<Uri> uriList = new ArrayList<>();
        for (String str : paths) {
            File file = new File(str);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri uri = MyContentProvider.getUriForFile(file);
                uriList.add(uri);
            } else {
                uriList.add(Uri.fromFile(file));
            }
        }
        // Every URI also goes into ClipData so the read-grant flag covers all of them, not only
        // the first.
        ClipData clipData = ClipData.newRawUri(null, uriList.get(0));
        String action;
        String type;
        CharSequence title;
        if (paths.size() == 1) {
            action = Intent.ACTION_SEND;
            type = AppUtils.getMimeType(paths.get(0));
            shareFileIntent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
            title = context.getText(R.string.action_share);
        } else {
            action = Intent.ACTION_SEND_MULTIPLE;
            type = "*/*";
            shareFileIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            for (int i = 1; i < paths.size(); i++) {
                clipData.addItem(new ClipData.Item(uriList.get(i)));
            }
            title = context.getText(R.string.action_share_all);
        }
        shareFileIntent.setAction(action).setType(type);
        shareFileIntent.addFlags(flags);
        shareFileIntent.setClipData(clipData);
        // From API 30, only the plain chooser is shown. On older versions a PrintActivity entry
        // for the first file is added as an extra chooser target.
        if (Build.VERSION.SDK_INT >= 30) {
            context.startActivity(Intent.createChooser(shareFileIntent, title));
            return;
        }
        Intent chooser = Intent.createChooser(shareFileIntent, title);
        List<Intent> intentList = new ArrayList<>();
        String str = paths.get(0);
        final Intent saveIntent = new Intent(context, PrintActivity.class)
                .setData(Uri.fromFile(new File(str)));

        final String savedFileName = new File(str).getName();
        saveIntent.putExtra("orgFileName", savedFileName);
        intentList.add(saveIntent);
        if (!intentList.isEmpty()) {
            Intent[] array = intentList.toArray(new Intent[intentList.size()]);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, array);
        }
        context.startActivity(chooser);
    }

    /**
     * Returns true only when an intent was built and started. A null path, no matching viewer, or
     * an exception from startActivity (logged) returns false.
     */
    public static boolean openFile(Context context, String filePath, Bundle extras,
                                   int flags, boolean stockImageViewer) {
        Intent intent = null;
        if (filePath != null) {
            intent = createViewIntent(context, new File(filePath), stockImageViewer);
        }
        if (intent != null) {
            try {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                intent.addFlags(flags);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void configureButtons() {
        ImageButton forwardButton = (ImageButton) findViewById(R.id.button_forward);
        // Forward mode uses the share icon. Otherwise a "reply" extra turns the button into reply,
        // and with neither extra the button is hidden.
        boolean forward = getIntent().getBooleanExtra("forward", false);
        if (forward) {
            forwardButton.setImageResource(R.drawable.ic_action_share);
            forwardButton.setContentDescription(getText(R.string.desc_forward));
        } else {
            String reply = getIntent().getStringExtra("reply");
            if (reply != null) {
                forwardButton.setImageResource(R.drawable.ic_action_reply);
                forwardButton.setContentDescription(getText(R.string.desc_reply));
            } else {
                forwardButton.setVisibility(View.GONE);
            }
        }

        boolean printEnabled = getIntent().getBooleanExtra("print", true);
        if(!printEnabled) {
            findViewById(R.id.button_print).setVisibility(View.GONE);
        }

        // Share and print are never both shown: enabling share hides print, which is on by
        // default.
        boolean shareEnabled = getIntent().getBooleanExtra("share", false);
        if(!shareEnabled) {
            findViewById(R.id.button_share).setVisibility(View.GONE);
        } else {
            findViewById(R.id.button_print).setVisibility(View.GONE);
        }

        boolean editEnabled = getIntent().getBooleanExtra("edit", false);
        if(!editEnabled) {
            findViewById(R.id.button_edit).setVisibility(View.GONE);
        }

        findViewById(R.id.button_preview).setVisibility(View.GONE);
        findViewById(R.id.button_favorite).setVisibility(View.GONE);
        findViewById(R.id.button_delete).setVisibility(View.GONE);
        findViewById(R.id.button_cancel).setVisibility(View.GONE);
    }

    public View createContentView() {
        ZoomImageView imageView = new ZoomImageView(this);

        // With "fitViewWidth" the image is scaled to the view width; otherwise ZoomImageView's
        // default fit applies.
        boolean fitViewWidth = getIntent().getBooleanExtra("fitViewWidth", false);
        if (fitViewWidth) {
            imageView.setFitScaleType(FitMode.FIT_VIEW_WIDTH);
        }

        return imageView;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;
    }

    public void setupLayout() {
        setContentView(R.layout.activity_image_viewer);
        TitleBar toolbar = new TitleBar(this, null);
        toolbar.showDelay = 0L;
        toolbar.delayedShowTask = new DispatchTask(toolbar, 21);
        toolbar.attachTo(this);
        toolbar.showDelay = 1000L;
        addContentView(toolbar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int orientation;
        super.onCreate(savedInstanceState);
        // Must run first: it sets the layout that the findViewById calls below depend on.
        setupLayout();

        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        originalFileName = getIntent().getStringExtra("orgFileName");
        replyTo = getIntent().getStringExtra("reply");
        subject = getIntent().getStringExtra("subject");

        boolean disableCapture = getIntent().getBooleanExtra("disableCapture", false);
        if (disableCapture) {
            // FLAG_SECURE blocks screenshots and display on non-secure screens.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        orientation = getResources().getConfiguration().orientation;
        imageRotation = 0.0f;
        updateRotationIcon();

        imageView = createContentView();
        // A generated id lets the view's state be saved and restored; onSaveInstanceState stores
        // this id.
        imageView.setId(View.generateViewId());
        imageContainer = (ViewGroup) findViewById(R.id.image_container);
        // -1 for width and height is MATCH_PARENT.
        imageContainer.addView(imageView, -1, -1);

        if (getIntent().getData() != null) {
            filePath = getIntent().getData().getPath();
        }
        loadImageAsync();
        configureButtons();

        this.adView = (MyGoogleAdView) findViewById(R.id.ad_layout);
        if (this.adView != null) {
            // The ad unit id is the runtime class name, so each subclass reports its own name.
            this.adView.adUnitId = getClass().getSimpleName();
            this.adView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new AdLayoutListener(this.adView, false, null));
            View androidContent = findViewById(android.R.id.content);
            androidContent.getViewTreeObserver().addOnGlobalLayoutListener(
                    new OrientationListener(this, androidContent));
            ViewCompat.postOnAnimation(androidContent, new ActionRunnable(this, 12));
        }

        imageContainer.setBackgroundResource(R.color.image_viewer_bg);
        if (this.adView != null) {
            ViewGroup parent = (ViewGroup) this.adView.getParent();
            if (parent != null) {
                parent.removeView(this.adView);
                // Re-adding the ad at index 0 makes the parent draw it first, beneath its other
                // children.
                parent.addView(this.adView, 0);
            }
        }

        // Rule 2 is RelativeLayout.ABOVE. Value 0 hides the ad, value 1 places the image container
        // above the ad layout, and value 2 lets the container extend under it. Any other value
        // leaves the XML layout unchanged.
        switch (bk.w) {
            case 0:
                setAdVisible(false);
                break;
            case 1:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
                layoutParams.addRule(2, R.id.ad_layout);
                imageContainer.setLayoutParams(layoutParams);
                break;
            case 2:
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
                layoutParams2.removeRule(2);
                imageContainer.setLayoutParams(layoutParams2);
                break;
        }
    }

    public final void setAdVisible(boolean visible) {
        // Value 0 forces the ad hidden whatever the caller asks. Nothing happens when there is no
        // ad view or the state would not change.
        if (bk.w == 0) {
            visible = false;
        }
        if (this.adView != null && this.adVisible != visible) {
            this.adVisible = visible;
            // The image container is moved above the ad only in pseudo-hide mode. In either mode,
            // touch on the ad follows visibility.
            if (this.adView.getPseudoHide()) {
                View layoutView = findViewById(R.id.image_container);
                if (layoutView != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutView.getLayoutParams();
                    if (visible) {
                        params.addRule(2, R.id.ad_layout);
                    } else {
                        params.removeRule(2);
                    }
                    layoutView.setLayoutParams(params);
                }
            }
            this.adView.setTouchEnabled(visible);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        getImageView2().setImageBitmap(bitmap);
    }

    public ZoomImageView getImageView2() {
        // Valid only when createContentView returned a ZoomImageView, as the base version does.
        return (ZoomImageView) this.imageView;
    }

    public void loadImageAsync() {
        // A content view is needed before loading starts, so onCreate calls this only after
        // createContentView.
        if (this.imageView == null)
            return;

        DispatchTask task = new DispatchTask(this, 9);
        // The progress overlay is shown on the UI thread. The work then runs on a new background
        // thread through ViewerTask, together with the DispatchTask.
        ProgressOverlay.showOverlay(this, false);

        new Thread(new ViewerTask(this, task)).start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mImageViewId", this.imageView.getId());
        outState.putFloat("mImageRotation", this.imageRotation);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The id is set back before super restores the view hierarchy, because Android matches
        // saved view state to views by id.
        this.imageView.setId(savedInstanceState.getInt("mImageViewId"));
        this.imageRotation = savedInstanceState.getFloat("mImageRotation");
        updateRotationIcon();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK (-1) and RESULT_CANCELED (0) from the edit screen are both passed on, and this
        // viewer closes without an exit animation. Other codes leave it open.
        if (requestCode == REQUEST_VIEWER) {
            if (resultCode == -1) {
                finishWithResult(resultCode, data);
                overridePendingTransition(0, 0);
            } else if (resultCode == 0) {
                finishWithResult(resultCode, data);
                overridePendingTransition(0, 0);
            }
        }
    }

    public void finishWithResult(int result, Intent data) {
        setResult(result, data);
        finish();
    }

    public void onClickAccept(View v) {
        finish();
    }

    public void onClickForward(View v) {
        forward();
    }

    public void forward() {
        // The forward screen is started first, then this viewer closes.
        forwardFile(this, this.replyTo, this.filePath, this.originalFileName);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null && this.adView.adView != null) {
            this.adView.adView.resume();
        }
    }

    @Override
    public final void onPause() {
        // The ad is paused before super.onPause and destroyed before super.onDestroy, while the
        // activity is still valid.
        if (this.adView != null && this.adView.adView != null) {
            this.adView.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        if (this.adView != null && this.adView.adView != null) {
            this.adView.adView.destroy();
        }
        super.onDestroy();
    }

    public void onClickPrint(View v) {
        printImage();
    }

    public void printImage() {
        PrintLauncher.print(this, this.filePath, this.originalFileName, null);
    }

    public void onClickEdit(View v) {
        editImage();
    }

    public void editImage() {
        findViewById(R.id.button_edit).setPressed(false);
        ZoomImageView imageView2 = getImageView2();
        findViewById(R.id.toolbar);
        findViewById(R.id.newtoolbar);

        // DrawSign receives the same data URI and all of this intent's extras.
        int requestCode = DrawSign.REQUEST_REGIST;
        Intent drawSignIntent = new Intent(this, DrawSign.class).setData(getIntent().getData());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            drawSignIntent.putExtras(extras);
        }

        View toolbarView = findViewById(R.id.toolbar);
        View newToolbarView = findViewById(R.id.newtoolbar);
        View topShadowView = findViewById(R.id.topShadow);

        ArrayList<SharedElement> sharedElementList = new ArrayList<>();
        if (toolbarView != null) {
            if (newToolbarView != null) {
                // Aligns the new toolbar's bottom with the current toolbar's so the shared-element
                // transition starts from the same edge.
                newToolbarView.setBottom(toolbarView.getBottom());
                sharedElementList.add(new SharedElement(newToolbarView, "newToolbar"));
            }
            if (topShadowView != null) {
                sharedElementList.add(new SharedElement(topShadowView, "topShadow"));
            }
            // The current toolbar is handed over as an image for the transition
            Bitmap toolbarBitmap = Bitmap.createBitmap(toolbarView.getWidth(), toolbarView.getHeight(), Bitmap.Config.ARGB_8888);
            toolbarView.draw(new Canvas(toolbarBitmap));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            toolbarBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            drawSignIntent.putExtra("toolbarImage", stream.toByteArray());
            sharedElementList.add(new SharedElement(toolbarView, "hideToolbar"));
        }
        if (imageView2 != null) {
            // The image view's current view info goes with the intent so the edit screen can
            // receive the displayed image's state.
            drawSignIntent.putExtra("viewInfo", imageView2.getImageViewInfo());
            sharedElementList.add(new SharedElement(imageView2, "imageView"));
        }
        SharedElement[] sharedElements = sharedElementList.toArray(new SharedElement[0]);
        Pair[] pairs;
        if (sharedElements != null) {
            pairs = new Pair[sharedElements.length];
            for (int i = 0; i < sharedElements.length; i++) {
                SharedElement element = sharedElements[i];
                // Each pair maps a view to its transition name for makeSceneTransitionAnimation.
                pairs[i] = Pair.create((View) element.view, (String) element.name);
            }
        } else {
            pairs = null;
        }
        startActivityForResult(drawSignIntent, REQUEST_VIEWER, ActivityOptions.
                makeSceneTransitionAnimation(this, pairs).toBundle());
    }

    public void onClickShare(View v) {
        // Nothing happens if the file is missing. The list is a mutable ArrayList because
        // shareFiles may replace its entry.
        if (AppUtils.fileExists(this.filePath)) {
            String [] strings = {this.filePath};
            List<String> paths = new ArrayList<>(Arrays.asList(strings));
            shareFiles(this, (ArrayList<String>) paths);
        }
    }

    public void onClickRotate(View v) {
        rotateImage();
    }

    public void rotateImage() {
        ZoomImageView imageView2 = getImageView2();
        // The stored angle is applied before any running animation is finished. A new -90° turn
        // about the view's centre then starts.
        imageView2.setImageRotation(this.imageRotation);
        RotateAnimator animator = imageView2.rotateAnimator;
        animator.finish();
        View animatedView = animator.view;
        float pivotX = animatedView.getWidth() / 2.0f;
        float pivotY = animatedView.getHeight() / 2.0f;
        animator.targetAngle = ROTATION_ANGLE;
        animator.pivotX = pivotX;
        animator.pivotY = pivotY;
        animator.start();
        // Turning off fitOnLayout tells the view not to refit the image on layout while it is
        // rotated.
        imageView2.fitOnLayout = false;
        // The % keeps values in (-360, 0]. The sequence is 0, -90, -180, -270, then -360 % 360 =
        // -0.0, which is back to start.
        this.imageRotation = (this.imageRotation + ROTATION_ANGLE) % 360.0f;
        updateRotationIcon();
    }

    public final void updateRotationIcon() {
        String resourceName;
        int resourceId;
        ImageButton rotateButton = (ImageButton) findViewById(R.id.button_rotate);
        if (rotateButton != null) {
            // Normalises the angle to [0, 360) and rounds it to the nearest quarter turn. For -90:
            // (-90 + 360) % 360 = 270, and 270/90 + 0.5 = 3.5, which truncates to 3. That gives
            // "ic_rotate_270". A value near 360, such as 359.9, rounds to 4, and % 4 gives 0.
            float rotation = (this.imageRotation % 360.0f + 360.0f) % 360.0f;
            int rotationStep = ((int) (((rotation / 90.0f) + 0.5d))) % 4;
            resourceName = "ic_rotate_" + rotationStep * 90;
            resourceId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so the icon falls back to
            // ic_rotate_0.
            if (resourceId == 0) {
                resourceId = R.drawable.ic_rotate_0;
            }
            rotateButton.setImageResource(resourceId);
        }
    }
}
