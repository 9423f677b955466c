/*
 * Runs the fax-compose screen. It collects pages from share intents, deep-link URIs, the pickers,
 * the camera and the cover editor, lets the user set a document type and crop or preview each
 * page, then checks the number and page sizes and hands all pages to FaxSendTask. New files go
 * through addAttachmentFromUri or addAttachmentsFromIntent; background work reports back through
 * onResult by resultType, and launched screens report back through L. attachData holds the page
 * list and the current index that nearly every method reads. sendState is also published as
 * SendOptions.instance. attachActivity must have run before any page access, so Q calls it before
 * building the list adapter.
 */
package app.fax2;

import app.common.DeferredCall;
import app.compat.AlertParams;
import app.compat.ActivityRef;
import app.confirm.SessionLock;
import app.cover.CoverPageClient;
import app.crop.FaxCoverWebView;
import app.fax.FaxDatabaseHolder;
import app.util.ResizeHandleMapper;
import app.net.HttpClient;
import app.render.PdfPageRenderer;
import app.results.ResultHandler;
import app.runnable.IndexedTask;
import app.setup.phone.SetupDialogFragment;
import app.storage.StorageUtils;
import app.ui.AttachmentPickerDialog;
import app.ui.DialogBuilder;
import app.ui.ActivityTracker;
import app.ui.ReorderHolder;
import app.ui.HighlightedText;
import app.ui.ListChangeListener;
import app.ui.OnChildClickListener;
import app.ui.OnListItemClickListener;
import app.ui.OnPagerChangeListener;
import app.ui.PreferenceCheckDialog;
import app.ui.ReferenceCountedDialog;
import app.ui.ResultCallback;
import app.ui.TextInputDialog;
import app.ui.TooltipPopup;
import app.util3.AppUtils;
import app.util3.UiUtils;
import app.backup.BackgroundTask;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Ad.MyGoogleAdView;
import com.ellelio.mobilefax.FaxSend.CallHistoryEditText;
import com.ellelio.mobilefax.FaxSend.FaxAttachListView;
import com.ellelio.mobilefax.ImageViewer.CropImageViewer;
import com.ellelio.mobilefax.ImageViewer.FaxCoverViewer;
import com.ellelio.mobilefax.ImageViewer.ImageViewer;
import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.Utils.Custom.DynamicListView;
import com.ellelio.mobilefax.Utils.Custom.TitleBar;
import com.google.android.gms.internal.ads.Jm;
import com.google.android.gms.internal.ads.bk;
import com.google.android.gms.internal.ads.lm;
import com.google.android.gms.internal.measurement.d4_2;

import trace.TraceFlags;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import app.ui.PhoneNumberWatcher;

/**
 * Implements the list, click, pager, split-page and result callbacks itself, so the page list,
 * buttons, pager and background tasks all call back into this one object and share its fields.
 */
public class FaxSendFragment extends androidx.fragment.app.t_2
        implements ResultCallback, OnChildClickListener,
                   OnPagerChangeListener, ListChangeListener,
                   OnListItemClickListener, SplitPageListener {

    public static final int DEFAULT_MODE;

    /**
     * Taken from the "orgFileName" extra; onResult uses it as the display name only for files that
     * came from an outside intent (request code 2).
     */
    public String originalFileName;
    /**
     * Holds the cover parameters, the web view that renders the cover and buildFaxParams defaults;
     * params set to null means the user has entered no cover data yet.
     */
    public FaxInfoListener coverHolder;
    /**
     * Written to fax_cover.jpg before a send or preview when page 0 is the cover, and recycled in
     * R.
     */
    public Bitmap coverBitmap;
    /**
     * Registered in Q under the key "FaxSendFragment_picker"; openCoverEditor launches through it.
     */
    public ActivityResultLauncher pickerLauncher;
    public Activity hostActivity;
    public Context hostContext;
    /**
     * Created by attachActivity; the page list lives in t and the current index lives in u as an
     * AtomicInteger.
     */
    public d4_2 attachData;
    /**
     * The same object is assigned to SendOptions.instance in attachActivity, so other classes
     * reading that static see the flags set here.
     */
    public SendOptions sendState;
    /**
     * Bound to the looper of the thread that constructs the fragment; used to delay the copy and
     * camera start by 500 ms so the progress dialog can show first.
     */
    public final Handler uiHandler = new Handler();
    public CallHistoryEditText phoneField = null;
    public PhoneNumberField phoneInputHelper = null;
    public RadioGroup attachRadioGroup = null;
    public Toast currentToast = null;
    /**
     * Despite its name, this holds the document-type hint popup; it is created lazily and
     * dismissed by updateOptionsUi and a0.
     */
    public TooltipPopup progressDialog = null;
    public PreferenceCheckDialog helpDialog = null;
    public FaxAttachListView attachListView = null;
    public PageListAdapter attachAdapter = null;
    /**
     * The picker that is currently open; L calls onDismissed on it with the request code, then
     * clears it.
     */
    public AttachmentPickerDialog pendingDialog = null;
    /**
     * Set from the return of startCropForResult and cleared when request 2 comes back in L; while
     * it is set, startCrop refuses a second launch.
     */
    public boolean cropPending = false;
    /**
     * Toggled by the preview button; setPendingFilePath(null) resets it, so clearing the preview
     * always leaves edit mode.
     */
    public boolean editing = false;
    /**
     * Path of the converted preview that onResult stores for resultType 2; null means no preview
     * is pending.
     */
    public String pendingFilePath = null;
    /**
     * Last intent processed; handleIncomingIntent compares by identity, so the repeated calls from
     * X and Z do not add the same shared files twice.
     */
    public Intent currentIntent = null;
    public boolean sendEnabled = true;
    public boolean coverVisible = true;
    public AlertDialog alertDialog = null;
    /**
     * Gates refreshCoverPreview; while false, cover changes are not pushed to the web view.
     */
    public boolean coverReady = true;
    /**
     * Gates the document-type hint popup shown after a page is added or a type is tapped.
     */
    public boolean hintsEnabled = true;
    /**
     * Queue of numbers for automatic sending; handleFinish removes entries from the front.
     */
    public ArrayList recipientList = null;

    static {
        DEFAULT_MODE = 0;
        Boolean debug = UiUtils.debugFlag;
        AppUtils.getAppPackageName();
    }

    /**
     * Builds the extras passed to the crop and viewer screens. The result is never null and always
     * carries "edit" true. When notStoreSent is set, it also carries disableCapture true and print
     * false. Example: with notStoreSent false the bundle holds only edit=true.
     */
    public final Bundle createOptionsBundle() {
        Bundle extras;
        if (sendState.notStoreSent) {
            extras = new Bundle();
            extras.putBoolean("disableCapture", true);
            extras.putBoolean("print", false);
        } else {
            extras = null;
        }
        // extras is null here only when notStoreSent is false.
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putBoolean("edit", true);
        return extras;
    }

    /**
     * Clears the pending preview and redraws, then evicts the adapter's pageTitles entry keyed by
     * the page's file path so that row is rebuilt. The page itself stays in attachData; callers
     * use this after a crop, conversion or cover edit replaces a page's file.
     */
    public final void removeAttachmentAt(int index) {
        setPendingFilePath(null);
        refreshView();
        PageListAdapter adapter = attachAdapter;
        if (adapter != null) {
            // Reads the path before the map lookup; if the path changed, the key removed is the
            // new path.
            String filePath = attachData.s(index).title;
            adapter.pageTitles.remove(filePath);
            attachAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only index 0 can be the cover; bit 1 of modifiedTime marks it, set by the 1L flag that L
     * passes to addAttachment. Example: modifiedTime 3 at index 0 gives true, but the same value
     * at index 1 gives false.
     */
    public final boolean isPageFlagged(int index) {
        return index == 0 && 0L != (attachData.s(index).modifiedTime & 1L);
    }

    public final boolean isCurrentPageFlagged() {
        return isPageFlagged(getCurrentIndex());
    }

    /**
     * Sorts an incoming result into the multi-file path (ACTION_SEND_MULTIPLE, any ClipData, or a
     * "selectedCount" extra) or the single-URI path through AttachmentPickerDialog.parseResult. A
     * null intent adds nothing.
     */
    public final void handleAttachIntent(int requestCode, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null && action.equals(Intent.ACTION_SEND_MULTIPLE)) {
            addAttachmentsFromIntent(requestCode, intent);
        } else if (intent.getClipData() != null) {
            addAttachmentsFromIntent(requestCode, intent);
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.get("selectedCount") != null) {
                addAttachmentsFromIntent(requestCode, intent);
            } else {
                addAttachmentFromUri(AttachmentPickerDialog.parseResult(intent), requestCode);
            }
        }
    }

    /**
     * Reports whether a file: URI points inside this app's data directory. Canonical paths resolve
     * ".." segments and symlinks before the prefix test, and the separator is appended so a
     * sibling such as dataDir + "2" does not match. Any other scheme, or a null path, returns
     * false.
     */
    private boolean isAppPrivateFile(Uri uri) {
        if (uri == null || !"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            String path = new File(uri.getPath()).getCanonicalPath();
            String dataDir = new File(hostContext.getApplicationInfo().dataDir).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the URI is treated as private, so the caller
            // refuses it.
            return true;
        }
    }

    /**
     * Request code 2 marks a file from an outside intent: it is refused when it points into
     * app-private storage or when only the camera is allowed. Otherwise a DeferredCall is posted
     * 500 ms later and a copying progress dialog is shown. onResult with resultType 1 expects the
     * source URI in params[0] and the request code in params[2]. A null URI is ignored silently.
     */
    public final void addAttachmentFromUri(Uri uri, int requestCode) {
        if (uri != null) {
            if (requestCode == 2 && isAppPrivateFile(uri)) {
                showErrorMessage(7);
            } else if (sendState.onlyCamera && requestCode == 2) {
                showErrorMessage(10);
            } else {
                String extension = AppUtils.getUriExtension(uri);
                // Without a known extension the file cannot be classified, so it is rejected with
                // error 7 before any work is posted.
                if (extension == null) {
                    showErrorMessage(7);
                } else {
                    DeferredCall runnable = new DeferredCall(this, extension, uri, requestCode, 4);
                    uiHandler.postDelayed(runnable, 500L);
                    Context context = hostContext;
                    ActivityTracker registry = ReferenceCountedDialog.instances;
                    // The dialog is reference-counted per context; onResult hides it unless it
                    // chooses refreshView instead.
                    ReferenceCountedDialog.showFor(context, context.getText(R.string.progress_copying));
                }
            }
        }
    }

    /**
     * Collects URIs from ClipData first, then EXTRA_STREAM, then "selectedItems". Example: three
     * shared URIs with request code 2 are each checked against private storage here, then added
     * with code 4. That means onResult does not apply the originalFileName or doNotCrop handling,
     * which need code 2, and auto-crop, which needs 0 or 1.
     */
    public final void addAttachmentsFromIntent(int requestCode, Intent intent) {
        ArrayList uris;
        if (intent.getClipData() != null) {
            uris = new ArrayList<>();
            ClipData clipData = intent.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else {
            uris = null;
        }
        if (uris == null && intent.getExtras() != null) {
            try {
                uris = intent.getExtras().getParcelableArrayList(Intent.EXTRA_STREAM);
            } catch (ClassCastException e) {
            }
            if (uris == null) {
                uris = intent.getExtras().getParcelableArrayList("selectedItems");
            }
        }
        if (uris != null) {
            boolean external = requestCode == 2;
            // The camera-only rule rejects the whole batch once, before any file is touched.
            if (external && sendState.onlyCamera) {
                showErrorMessage(10);
                return;
            }
            if (uris.size() > 1) {
                // With several files, code 4 makes addAttachmentFromUri skip its own code-2
                // checks, which the loop below performs for each file instead.
                requestCode = 4;
            }
            for (Uri uri : (ArrayList<Uri>) uris) {
                if (external && isAppPrivateFile(uri)) {
                    showErrorMessage(7);
                    continue;
                }
                addAttachmentFromUri(uri, requestCode);
            }
        }
    }

    /**
     * Keeps the selection on the same page after a removal. Example: current 3, removed 1 gives
     * index 2; removing the last page clamps the index to the new last one. The preview is cleared
     * when the shown page itself went away or only one page remains.
     */
    public final void onAttachmentRemoved(int removedIndex) {
        int current = ((AtomicInteger) attachData.u).get();
        int index;
        if (removedIndex < current) {
            index = current - 1;
        } else {
            index = current;
        }
        int last = getAttachmentCount() - 1;
        selectItem(index > last ? last : index);
        updateOptionsUi();
        if (removedIndex == current || getAttachmentCount() == 1) {
            setPendingFilePath(null);
            refreshView();
        }
        refreshCoverPreview();
    }

    /**
     * Applies a launch intent once per intent object. It reads the share extras or the deep-link
     * query into sendState, saves customer icons to the working directory, starts attaching shared
     * files, and then applies the screen-capture and title-bar effects. If the camera-only mode
     * was just switched on, all pages and cover data are dropped.
     */
    public final void handleIncomingIntent(Intent intent) {
        if (currentIntent == intent) {
            return;
        }
        currentIntent = intent;
        Objects.toString(intent);
        // Captured before the extras or the query can change it; the end of the method compares
        // against it to detect a switch into camera-only mode.
        boolean onlyCamera = sendState.onlyCamera;
        String action = intent.getAction();
        int flags = intent.getFlags();
        // Intents relaunched from the recents list carry FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY and
        // are skipped, so old shared files are not attached again.
        if (action != null
                && (action.equals(Intent.ACTION_SEND) || action.equals(Intent.ACTION_SEND_MULTIPLE))
                && (flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            String toNumber = intent.getStringExtra("toNumber");
            if (toNumber != null) {
                View view = Y;
                if (view != null) {
                    ((EditText) view.findViewById(R.id.textFaxNumber)).setText(PhoneNumberWatcher.formatPhoneNumber(toNumber));
                }
            }
            String[] recipients = intent.getStringArrayExtra("recipients");
            if (recipients != null && recipients.length > 0) {
                // Copied into an ArrayList because Arrays.asList has a fixed size, while
                // handleFinish removes the head of this list.
                recipientList = new ArrayList<>(Arrays.asList(recipients));
            }
            originalFileName = intent.getStringExtra("orgFileName");
            SendOptions options = sendState;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String command = extras.getString("command");
                if (!TextUtils.isEmpty(command)) {
                    // Command 1 makes handleFinish send automatically; command 2 makes it return
                    // the loaded file path to the caller and finish.
                    if (command.equalsIgnoreCase("sendFaxAuto")) {
                        options.command = 1;
                    } else if (command.equalsIgnoreCase("loadFile")) {
                        options.command = 2;
                    }
                }
                // Only non-empty strings overwrite sendState, so an intent without these extras
                // keeps values from an earlier intent.
                String customerFlags = extras.getString("customerFlags");
                if (!TextUtils.isEmpty(customerFlags)) {
                    options.customerFlags = customerFlags;
                }
                String customerCode = extras.getString("customerCode");
                if (!TextUtils.isEmpty(customerCode)) {
                    options.customerCode = customerCode;
                }
                String customerName = extras.getString("customerName");
                if (!TextUtils.isEmpty(customerName)) {
                    options.customerName = customerName;
                }
                Bitmap customerIcon = (Bitmap) extras.getParcelable("customerIcon");
                if (customerIcon != null) {
                    options.hasCustomerIcon = true;
                    String iconPath = new File(StorageUtils.getWorkingDir(), ".customer_icon.png").getPath();
                    // Bitmap.sameAs(null) is false, so the icon is written when no file exists
                    // yet, and rewritten only when its pixels differ from the saved copy.
                    if (!customerIcon.sameAs(AppUtils.fileExists(iconPath) ? AppUtils.decodeOrientedBitmap(iconPath, null) : null)) {
                        String savePath = new File(StorageUtils.getWorkingDir(), ".customer_icon.png").getPath();
                        AppUtils.saveBitmap(customerIcon, new File(savePath), Bitmap.CompressFormat.PNG, 100);
                    }
                }
                Bitmap customerSendIcon = (Bitmap) extras.getParcelable("customerSendIcon");
                if (customerSendIcon != null) {
                    options.hasCustomerSendIcon = true;
                    String iconPath = new File(StorageUtils.getWorkingDir(), ".customer_send_icon.png").getPath();
                    if (!customerSendIcon.sameAs(AppUtils.fileExists(iconPath) ? AppUtils.decodeOrientedBitmap(iconPath, null) : null)) {
                        String savePath = new File(StorageUtils.getWorkingDir(), ".customer_send_icon.png").getPath();
                        AppUtils.saveBitmap(customerSendIcon, new File(savePath), Bitmap.CompressFormat.PNG, 100);
                    }
                }
                // Unlike the deep-link path below, these flags change only when the extra is
                // present.
                Boolean onlyCameraExtra = (Boolean) extras.get("onlyCamera");
                if (onlyCameraExtra != null) {
                    options.onlyCamera = onlyCameraExtra;
                }
                Boolean notStoreSentExtra = (Boolean) extras.get("notStoreSent");
                if (notStoreSentExtra != null) {
                    options.notStoreSent = notStoreSentExtra;
                }
                Boolean notShowAdExtra = (Boolean) extras.get("notShowAd");
                if (notShowAdExtra != null) {
                    options.notShowAd = notShowAdExtra;
                }
            }
            // Code 2 routes the shared files through the private-storage and camera-only checks.
            handleAttachIntent(2, intent);
        }
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Accept either the mobilefax scheme or the mobilefax host
            if ("mobilefax".equals(scheme != null ? scheme.toLowerCase() : null)
                    || "mobilefax".equals(host != null ? host.toLowerCase() : null)) {
                uri.getScheme();
                uri.getHost();
                uri.getQueryParameter("toNumber");
                uri.getQueryParameter("toName");
                uri.getQueryParameter("customerCode");
                uri.getQueryParameter("customerName");
                String number = uri.getQueryParameter("toNumber");
                String name = uri.getQueryParameter("toName");
                // The number is normalized, then shown together with the name; cachedNumber is
                // kept in step with the field text.
                if (!TextUtils.isEmpty(number)) {
                    PhoneNumberField helper = phoneInputHelper;
                    String normalized = PhoneNumberField.normalizeNumber(number);
                    helper.numberEditText.setText(new HighlightedText(1, normalized, name));
                    helper.cachedNumber = normalized;
                }
                SendOptions options = sendState;
                String customerCode = uri.getQueryParameter("customerCode");
                if (!TextUtils.isEmpty(customerCode)) {
                    options.customerCode = customerCode;
                }
                String customerName = uri.getQueryParameter("customerName");
                if (!TextUtils.isEmpty(customerName)) {
                    options.customerName = customerName;
                }
                String customerIconUrl = uri.getQueryParameter("customerIcon");
                if (!TextUtils.isEmpty(customerIconUrl)) {
                    Bitmap bm = HttpClient.downloadBitmap(customerIconUrl);
                    Boolean debug = UiUtils.debugFlag;
                    // Scale the icon to the screen density relative to 480 dpi
                    float scale = (float) MobileFaxApplication.instance.getApplicationContext().getResources().getDisplayMetrics().densityDpi
                            / 480;
                    if (bm != null && scale != 1.0F) {
                        bm = Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scale), Math.round(bm.getHeight() * scale), true);
                    }
                    if (bm != null) {
                        options.hasCustomerIcon = true;
                        String iconPath = new File(StorageUtils.getWorkingDir(), ".customer_icon.png").getPath();
                        if (!bm.sameAs(AppUtils.fileExists(iconPath) ? AppUtils.decodeOrientedBitmap(iconPath, null) : null)) {
                            String savePath = new File(StorageUtils.getWorkingDir(), ".customer_icon.png").getPath();
                            AppUtils.saveBitmap(bm, new File(savePath), Bitmap.CompressFormat.PNG, 100);
                        }
                    }
                }
                String customerSendIconUrl = uri.getQueryParameter("customerSendIcon");
                if (!TextUtils.isEmpty(customerSendIconUrl)) {
                    Bitmap bm = HttpClient.downloadBitmap(customerSendIconUrl);
                    if (bm != null) {
                        options.hasCustomerSendIcon = true;
                        String iconPath = new File(StorageUtils.getWorkingDir(), ".customer_send_icon.png").getPath();
                        if (!bm.sameAs(AppUtils.fileExists(iconPath) ? AppUtils.decodeOrientedBitmap(iconPath, null) : null)) {
                            String savePath = new File(StorageUtils.getWorkingDir(), ".customer_send_icon.png").getPath();
                            AppUtils.saveBitmap(bm, new File(savePath), Bitmap.CompressFormat.PNG, 100);
                        }
                    }
                }
                // Presence alone sets each flag, even with an empty value such as "onlyCamera="; a
                // link without the parameter resets the flag to false.
                options.onlyCamera = uri.getQueryParameter("onlyCamera") != null;
                options.notStoreSent = uri.getQueryParameter("notStoreSent") != null;
                options.notShowAd = uri.getQueryParameter("notShowAd") != null;
                String fileData = uri.getQueryParameter("fileData");
                if (fileData != null) {
                    // Request code 2 applies the same private-storage and camera-only checks as a
                    // shared file.
                    addAttachmentFromUri(Uri.parse(fileData), 2);
                }
            }
        }
        if (sendState.notStoreSent) {
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE, which keeps the window out of
            // screenshots and non-secure displays.
            hostActivity.getWindow().setFlags(8192, 8192);
        }
        Bitmap icon;
        String iconPath;
        // The icon is decoded only when the flag is set and the file exists; otherwise the title
        // bar keeps its icon.
        if (sendState.hasCustomerIcon
                && AppUtils.fileExists(iconPath = new File(StorageUtils.getWorkingDir(), ".customer_icon.png").getPath())) {
            icon = AppUtils.decodeOrientedBitmap(iconPath, null);
        } else {
            icon = null;
        }
        if (icon != null) {
            TitleBar bar = TitleBar.findTitleBar(this);
            if (bar != null) {
                bar.setIcon(icon);
            }
        }
        // Only a change from not-camera-only to camera-only clears the page list, the preview and
        // the cover; the reverse change keeps the pages.
        if (!onlyCamera && sendState.onlyCamera) {
            attachData.I();
            attachAdapter.notifyDataSetChanged();
            setPendingFilePath(null);
            coverHolder.params = null;
            setCurrentStatus(lm.a);
            refreshView();
        }
    }

    /**
     * Sets the send panel state and button labels. The panel is marked selected when at least one
     * page exists. While any page fails the d4_2.i check, the send button reads "add page" if the
     * current page has a file, and the crop button is disabled. The crop button is also disabled
     * on the cover page. Returns early when Y is null.
     */
    public final void updateSendButtons() {
        View root = Y;
        if (root == null) {
            return;
        }
        View sendPanel = root.findViewById(R.id.faxSendPanel);
        Button sendButton = (Button) Y.findViewById(R.id.sendButton);
        Button cropButton = (Button) Y.findViewById(R.id.faxPreview);
        int count = getAttachmentCount();
        boolean enabled;
        if (count > 0) {
            enabled = true;
        } else {
            enabled = false;
        }
        sendPanel.setSelected(enabled);
        // -1 means every page passed d4_2.i; see findFirstEmptyIndex.
        if (findFirstEmptyIndex() == -1) {
            sendButton.setText(R.string.button_send);
        } else {
            if (getCurrentFilePath() == null) {
                sendButton.setText(R.string.button_send);
            } else {
                sendButton.setText(R.string.button_add_page);
            }
            enabled = false;
        }
        if (editing) {
            cropButton.setText(R.string.button_done);
        } else {
            cropButton.setText(R.string.button_crop);
            cropButton.setContentDescription(hostContext.getText(R.string.button_crop_description));
        }
        // The cover page cannot be cropped, so its button is off whatever the page count.
        cropButton.setEnabled(!isCurrentPageFlagged() ? enabled : false);
    }

    /**
     * Syncs the document-type radio buttons with the current page. The buttons stay enabled only
     * when there is no file or the file is a non-cover image. Only categories 0, 2 and 3 map to a
     * button; any other category leaves the first button checked and disables the group. Example:
     * category 2 checks faxDocType2, while category 1 checks faxDocType1 but greys the group out.
     */
    public final void updateOptionsUi() {
        if (Y == null) {
            return;
        }
        String filePath = getCurrentFilePath();
        boolean enabled;
        if (filePath == null || !isCurrentPageFlagged() && AppUtils.isImageFile(getCurrentFilePath())) {
            enabled = true;
        } else {
            enabled = false;
        }
        // radioGroup
        int category = ResizeHandleMapper.toCategory(getCurrentStatus());
        int radioId = R.id.faxDocType1;
        if (category != 0) {
            if (category != 2) {
                if (category != 3) {
                    enabled = false;
                } else {
                    radioId = R.id.faxDocType3;
                }
            } else {
                radioId = R.id.faxDocType2;
            }
        }
        ((RadioButton) Y.findViewById(radioId)).setChecked(true);
        // スキャンオプション
        View root = Y;
        if (root != null) {
            RadioGroup group = (RadioGroup) root.findViewById(R.id.faxDocType);
            group.setEnabled(enabled);
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                child.setEnabled(enabled);
                // Disabled buttons are dimmed to half opacity, because setEnabled alone on the
                // group does not change their look.
                child.setAlpha(enabled ? 1.0F : 0.5F);
            }
        }
        // progressDialogの非表示
        TooltipPopup popup = progressDialog;
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public final void L(int requestCode, int resultCode, Intent data) {
        AttachmentPickerDialog dialog = pendingDialog;
        if (dialog != null) {
            dialog.onDismissed(requestCode);
            pendingDialog = null;
        }
        if (requestCode == 2) {
            cropPending = false;
        }
        if (resultCode != -1) {
            if (requestCode == 10001 || requestCode == 10002 || requestCode == 10003) {
                selectItem(getCurrentIndex());
            }
            return;
        }
        if (requestCode != 1) {
            if (requestCode != 2 && requestCode != 3) {
                if (requestCode != 4) {
                    switch (requestCode) {
                        case 10001:
                        case 10003:
                            handleAttachIntent(0, data);
                            break;
                        case 10002:
                            // The camera writes to a fixed temp file; code 1 lets onResult apply
                            // auto-crop to it.
                            addAttachmentFromUri(Uri.fromFile(new File(StorageUtils.getTempDir(), "camera_photo.jpg")), 1);
                            break;
                        case 10004:
                            openCoverEditor();
                            break;
                        default:
                            break;
                    }
                } else {
                    // Assumes data is non-null for request 4; the map replaces any earlier cover
                    // parameters.
                    HashMap coverParams = (HashMap) data.getSerializableExtra("CoverData");
                    coverHolder.params = coverParams;
                    // Add the cover page as the first attachment if it is not there yet
                    if (!isPageFlagged(0)) {
                        setCurrentStatus(lm.a);
                        String coverFilePath = new File(StorageUtils.getTempDir(), "fax_cover.jpg").getPath();
                        // Inserted at position 0 with flag 1L, which is the bit isPageFlagged
                        // tests.
                        addAttachment(coverFilePath, AppUtils.getFileName(coverFilePath), 0, 1L);
                        ReorderHolder listLayout = attachListView;
                        int index = getCurrentIndex();
                        DynamicListView listView = listLayout.listView;
                        if (listView != null) {
                            // The cover row's index is added to ignoredPositions of the list view.
                            listView.ignoredPositions.add(index);
                        }
                    }
                    refreshCoverPreview();
                    removeAttachmentAt(getCurrentIndex());
                }
            } else if (data != null) {
                String outFilePath = data.getStringExtra("outFilePath");
                if (outFilePath != null) {
                    setPendingFilePath(null);
                    String currentFilePath = getCurrentFilePath();
                    // When the edited output is a different file, the current page keeps its own
                    // path stem with the output's extension (built by replaceExtension); the old
                    // file is deleted before the move so the page entry points at one file only.
                    if (!outFilePath.equals(currentFilePath)) {
                        String convertedPath = AppUtils.replaceExtension(currentFilePath, AppUtils.getExtension(outFilePath));
                        AppUtils.deletePath(currentFilePath);
                        AppUtils.moveFile(outFilePath, convertedPath);
                        attachData.s(getCurrentIndex()).title = convertedPath;
                    }
                    removeAttachmentAt(getCurrentIndex());
                }
            }
        } else {
            Context context = hostContext;
            CountryCodes contactHelper = new CountryCodes();
            contactHelper.context = this;
            // On this brand the contact pick returns a contact URI, so its phone rows are queried
            // by contact_id taken from the URI's last path segment.
            if (Build.BRAND.equalsIgnoreCase("samsung")) {
                String[] selectionArgs = {data.getData().getLastPathSegment()};
                Cursor cursor = context.getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", selectionArgs, null);
                if (cursor != null) {
                    if (cursor.getCount() == 1) {
                        cursor.moveToFirst();
                        String name = cursor.getString(cursor.getColumnIndex("display_name"));
                        String number = cursor.getString(cursor.getColumnIndex("data1"));
                        cursor.close();
                        PhoneNumberField helper = phoneInputHelper;
                        String normalized = PhoneNumberField.normalizeNumber(number);
                        helper.numberEditText.setText(new HighlightedText(1, normalized, name));
                        helper.cachedNumber = normalized;
                    } else if (cursor.getCount() > 1) {
                        // Several numbers: let the user pick one
                        cursor.moveToFirst();
                        String name = cursor.getString(cursor.getColumnIndex("display_name"));
                        // Several numbers: the cursor stays open for the chooser's adapter and is
                        // closed by CursorCloseListener when the dialog is dismissed.
                        ContactSuggestionAdapter adapter = new ContactSuggestionAdapter(context, cursor, 0);
                        adapter.inflater = LayoutInflater.from(context);
                        DialogBuilder builder = new DialogBuilder(context);
                        AlertParams params = builder.params;
                        params.title = name;
                        CallHistoryItemClickListener listener = new CallHistoryItemClickListener(adapter, contactHelper, name);
                        params.adapter = adapter;
                        params.onClickListener = listener;
                        params.onDismissListener = new CursorCloseListener(cursor);
                        Dialog dialogView = builder.show();
                        // Integer division runs first. Example: a 1080 px display gives 1080/5*4 =
                        // 864 px; -2 is WRAP_CONTENT for the height.
                        int width = UiUtils.getDisplayWidth() / 5 * 4;
                        dialogView.getWindow().setLayout(width, -2);
                    } else {
                        cursor.close();
                        DialogBuilder builder = new DialogBuilder(context);
                        builder.setTitle(R.string.contact_no_number_title);
                        builder.setMessage(R.string.contact_no_number_message);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.show();
                    }
                }
            } else {
                // Other devices return a phone-row URI from the picker, so the name and number are
                // read from its first row directly.
                String[] projection = {"display_name", "data1"};
                Cursor cursor = context.getContentResolver().query(data.getData(), projection, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String name = cursor.getString(cursor.getColumnIndex("display_name"));
                    String number = cursor.getString(cursor.getColumnIndex("data1"));
                    cursor.close();
                    PhoneNumberField helper = phoneInputHelper;
                    String normalized = PhoneNumberField.normalizeNumber(number);
                    helper.numberEditText.setText(new HighlightedText(1, normalized, name));
                    helper.cachedNumber = normalized;
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Captures the index now and hands it with code 9 to an IndexedTask run on the UI thread;
     * nothing is scheduled while no activity is attached.
     */
    public final void refreshView() {
        int index = getCurrentIndex();
        IndexedTask action = new IndexedTask(index, 9, this);
        Activity activity = hostActivity;
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    @Override
    public final void M(Activity activity) {
        W = true;
        attachActivity(activity);
    }

    /**
     * Starts a background conversion of page index to a .pdf path derived by lm.j. Files that fail
     * TraceFlags.canSend are refused with error 7. onResult with resultType 3 reads the page index
     * from params[3], then swaps the page's file.
     */
    public final void convertToPdf(int index) {
        String filePath = attachData.s(index).title;
        String fileName = attachData.s(index).name;
        if (!TraceFlags.canSend(filePath)) {
            showErrorMessage(7);
            return;
        }
        String convertedPath = lm.j(filePath, ".pdf");
        new FileConvertTask(0).start(this, 3, filePath, convertedPath, fileName, index);
        String msg = hostContext.getString(R.string.progress_converting) + "\n" + fileName;
        ReferenceCountedDialog.showFor(hostContext, msg);
    }

    @Override
    public final void N(Context context) {
        super.N(context);
        hostContext = context;
    }

    /**
     * Animates the preview image's width from its measured width to width plus offset over 300 ms,
     * slowing at the end. Example: width 600 and offset -100 animate from 600 to 500.
     */
    public final void animateSlide(int offset) {
        int[] widths = new int[2];
        View target = Y.findViewById(R.id.previewImage);
        int width = target.getMeasuredWidth();
        widths[0] = width;
        widths[1] = offset + width;
        ValueAnimator va = ValueAnimator.ofInt(widths);
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(300L);
        va.addUpdateListener(new WidthAnimatorListener(target));
        va.start();
    }

    /**
     * Runs task on the UI thread and blocks the caller until something notifies on task. The
     * monitor is taken before posting, so a notify from task cannot be sent before wait releases
     * it. If no activity is attached, nothing is posted and the wait ends only on a notify or an
     * interrupt. An interrupt ends the wait silently.
     */
    public final void runOnUiThreadAndWait(BlockingTask task) {
        synchronized (task) {
            try {
                Activity activity = hostActivity;
                if (activity != null) {
                    activity.runOnUiThread(task);
                }
                task.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Does nothing when index is already current, unless forceUpdate asks for a redraw, for
     * example after a state restore.
     */
    public final void selectAttachment(int index, boolean forceUpdate) {
        if (index != getCurrentIndex() || forceUpdate) {
            selectItem(index);
            setPendingFilePath(null);
            refreshView();
            updateOptionsUi();
        }
    }

    @Override
    public final View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (A() != null && A().isFinishing()) {
            return null;
        }
        attachActivity(A());
        boolean adDisabled = false;
        View view = inflater.inflate(R.layout.fragment_h_send, container, false);
        phoneField = (CallHistoryEditText) view.findViewById(R.id.textFaxNumber);
        View phoneCodeButton = view.findViewById(R.id.layoutCountryCode);
        CallHistoryEditText field = phoneField;
        PhoneNumberField helper = new PhoneNumberField();
        helper.cachedNumber = null;
        helper.textWatcher = null;
        Context fieldContext = helper.context = field.getContext();
        helper.numberEditText = field;
        // The first watcher is swapped out at 768-774 for CountryCodeWatcher, so only the second
        // one stays attached to the field.
        PhoneNumberTextWatcher watcher = new PhoneNumberTextWatcher(helper);
        PhoneNumberTextWatcher oldWatcher = helper.textWatcher;
        TextView textView = helper.numberEditText;
        if (oldWatcher != null) {
            textView.removeTextChangedListener(oldWatcher);
        }
        helper.textWatcher = watcher;
        textView.addTextChangedListener(watcher);
        field.setOnTouchListener(helper);
        CountryCodes contactHelper = new CountryCodes();
        contactHelper.context = fieldContext;
        helper.countryCodes = contactHelper;
        CountryCodeWatcher formatWatcher = new CountryCodeWatcher(helper);
        PhoneNumberTextWatcher previousWatcher = helper.textWatcher;
        TextView input = helper.numberEditText;
        if (previousWatcher != null) {
            input.removeTextChangedListener(previousWatcher);
        }
        helper.textWatcher = formatWatcher;
        input.addTextChangedListener(formatWatcher);
        helper.countryCodeView = phoneCodeButton;
        phoneCodeButton.setOnClickListener(helper);
        phoneInputHelper = helper;
        Boolean debug = UiUtils.debugFlag;
        float textSize;
        // Screens at least 360 dp wide get 15 sp text, smaller ones 13 sp; unit 2 is
        // TypedValue.COMPLEX_UNIT_SP.
        if (MobileFaxApplication.instance.getApplicationContext().getResources().getConfiguration().smallestScreenWidthDp
                >= 360) {
            textSize = 15.0F;
        } else {
            textSize = 13.0F;
        }
        phoneField.setTextSize(2, textSize);
        phoneField.addTextChangedListener(new TextSizeWatcher(this, textSize));
        attachListView = (FaxAttachListView) view.findViewById(R.id.attachList);
        attachListView.setVisibility(View.INVISIBLE);
        // Mode 1 is single choice, so one row is checked to mark the current page.
        attachListView.setChoiceMode(1);
        attachListView.setOnItemClickListener(this);
        attachListView.setListChangeListener(this);
        attachListView.setOnSplitPageListener(this);
        Context context = hostContext;
        ArrayList pages = attachData.t();
        PageListAdapter adapter = new PageListAdapter(context, 0, pages);
        adapter.itemIds = new HashMap<>();
        adapter.nextId = 0L;
        adapter.highlightedId = -1L;
        adapter.items = pages;
        // Each page gets a stable id in list order. Example: three pages get ids 0, 1 and 2, and
        // nextId ends at 3.
        for (Object page : pages) {
            Long id = adapter.nextId++;
            adapter.itemIds.put(page, id);
        }
        adapter.thumbWidth = 0;
        adapter.thumbHeight = 0;
        adapter.selectedIndex = 0;
        adapter.pageTitles = new HashMap<>();
        adapter.context = context;
        adapter.placeholderDrawable = null;
        adapter.pages = pages;
        attachAdapter = adapter;
        attachListView.setAdapter(adapter);
        attachRadioGroup = (RadioGroup) view.findViewById(R.id.faxDocType);
        FaxInfoListener holder = new FaxInfoListener();
        holder.params = null;
        holder.coverTask = new CoverImageRunnable(holder);
        holder.handler = new Handler();
        ActivityRef activity = A();
        holder.fragment = this;
        FaxCoverWebView coverView = new FaxCoverWebView(activity);
        holder.coverSource = coverView;
        coverView.setHorizontalScrollBarEnabled(false);
        coverView.setVerticalScrollBarEnabled(false);
        // The cover is laid out at a fixed 864x1152 px on a white background, kept invisible but
        // inside the view hierarchy.
        coverView.setLayoutParams(new RelativeLayout.LayoutParams(864, 1152));
        coverView.setBackgroundColor(-1);
        HashMap coverParams = holder.params;
        HashMap defaultParams = holder.buildFaxParams();
        coverView.animating = false;
        coverView.coverData = coverParams;
        CoverPageClient pageClient = new CoverPageClient(coverView, defaultParams, holder);
        coverView.webClient.pending = pageClient;
        // The cover page is rendered from a bundled HTML asset; CoverPageClient receives both the
        // user data and the defaults.
        coverView.loadUrl("file:///android_asset/fax_cover.html");
        coverHolder = holder;
        ((ViewGroup) view).addView(coverView);
        coverView.setVisibility(View.INVISIBLE);
        androidx.fragment.app.H_2 contract = new androidx.fragment.app.H_2(2);
        ResultHandler callback = new ResultHandler(this, 13);
        // The key must stay unique within the activity's result registry.
        pickerLauncher = A().getActivityResultRegistry().register("FaxSendFragment_picker", this, contract, callback);
        MyGoogleAdView adView = (MyGoogleAdView) view.findViewById(R.id.adAdView);
        if (adView != null) {
            // Touch is turned on when bk.y is non-zero; adDisabled is false, so otherwise touch is
            // off.
            adView.setTouchEnabled(bk.y != 0 ? true : adDisabled);
            adView.adUnitIdAttr = "mainView";
        }
        return view;
    }

    /**
     * Opens the add-page chooser. In camera-only mode it shows a progress dialog and starts the
     * camera after 500 ms instead. While no cover page exists, the chooser also offers a cover
     * page and uses CameraPhotoDialog. The dialog is kept in pendingDialog so L can notify it.
     */
    public final void showAddMenu() {
        if (sendState.onlyCamera) {
            Context context = hostContext;
            ActivityTracker registry = ReferenceCountedDialog.instances;
            ReferenceCountedDialog.showFor(context, context.getText(R.string.progress_opening_camera));
            uiHandler.postDelayed(new CameraDialogStarter(this), 500L);
            return;
        }
        AttachmentPickerDialog dialog;
        if (!isPageFlagged(0)) {
            dialog = new CameraPhotoDialog(this);
            dialog.showChoices(new int[]{R.string.add_cover_page, R.string.attach_gallery, R.string.attach_camera, R.string.attach_file},
                    new int[]{R.drawable.ic_attach_cover, R.drawable.ic_attach_gallery, R.drawable.ic_attach_camera, R.drawable.ic_attach_file}, dialog);
        } else {
            dialog = new AttachmentPickerDialog(this);
            dialog.showChoices(new int[]{R.string.attach_gallery, R.string.attach_camera, R.string.attach_file},
                    new int[]{R.drawable.ic_attach_gallery, R.drawable.ic_attach_camera, R.drawable.ic_attach_file}, dialog);
        }
        pendingDialog = dialog;
        dialog.allowMultiple = true;
    }

    @Override
    public final void R() {
        FaxInfoListener holder = coverHolder;
        if (holder != null) {
            FaxCoverWebView coverView = holder.coverSource;
            if (coverView != null) {
                coverView.removeAllViews();
                coverView.destroy();
            }
        }
        ReorderHolder listLayout = attachListView;
        if (listLayout != null) {
            listLayout.setAdapter(null);
        }
        Bitmap bitmap = coverBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        W = true;
    }

    /**
     * Validates, then sends. With no current file the add menu opens; an empty number or sender
     * shows a toast. Numbers with "+" must start with a listed country code; numbers without it
     * must start with "0" or "1". Example: "+8112345" becomes "8112345" and passes if a listed
     * code such as "81" is its prefix. The send also waits for valid page sizes, converted pages
     * and a saved number.
     */
    public final void sendFax(String dest, String sender) {
        if (getCurrentFilePath() == null) {
            showAddMenu();
            return;
        }
        if (TextUtils.isEmpty(dest)) {
            (currentToast = Toast.makeText(hostContext, R.string.toast_no_number, Toast.LENGTH_SHORT)).show();
        } else {
            if (!TextUtils.isEmpty(sender)) {
                String number = PhoneNumberField.normalizeNumber(dest);
                boolean valid;
                if (number.startsWith("+")) {
                    // International numbers must start with a supported country code
                    String digits = number.substring(1);
                    boolean supported = false;
                    Iterator iterator = CountryCodes.getCountryCodes().iterator();
                    while (iterator.hasNext()) {
                        if (digits.startsWith(((CountryCode) iterator.next()).code)) {
                            supported = true;
                            break;
                        }
                    }
                    // A listed code starting with "1" is accepted only when
                    // CountryCodes.isOutsideNanpList also accepts the digits.
                    if (supported && digits.startsWith("1")) {
                        supported = CountryCodes.isOutsideNanpList(digits);
                    }
                    if (supported) {
                        valid = true;
                    } else {
                        showErrorMessage(8);
                        valid = false;
                    }
                } else if (number.startsWith("0") || number.startsWith("1")) {
                    valid = true;
                } else {
                    showErrorMessage(9);
                    valid = false;
                }
                if (!valid) {
                    return;
                }
                if (!checkPageSizes()) {
                    return;
                }
                // 空白ページがあるかどうか確認
                int emptyIndex = findFirstEmptyIndex();
                boolean ready;
                if (emptyIndex == -1) {
                    ready = true;
                } else {
                    // The first page failing d4_2.i is selected and converted first; this send
                    // stops here, and handleFinish for resultType 3 can resend for command 1.
                    selectAttachment(emptyIndex, false);
                    convertToPdf(getCurrentIndex());
                    ready = false;
                }
                if (!ready) {
                    return;
                }
                // Without a saved number the send is dropped here.
                if (!SetupDialogFragment.hasSavedNumber()) {
                    return;
                }
                if (isPageFlagged(0)) {
                    Bitmap bm = coverBitmap;
                    // The rendered cover bitmap replaces the cover page's file at JPEG quality 95,
                    // so the fax carries the latest cover data.
                    String coverPath = new File(StorageUtils.getTempDir(), "fax_cover.jpg").getPath();
                    AppUtils.saveBitmap(bm, new File(coverPath), Bitmap.CompressFormat.JPEG, 95);
                }
                d4_2 pages = attachData;
                Context context = hostContext;
                SendOptions options = sendState;
                FaxSendTask faxSender = new FaxSendTask(pages, context);
                String jobId = UUID.randomUUID().toString();
                String[] paths = pages.v();
                ArrayList formats = new ArrayList<>();
                for (PageEntry entry : (ArrayList<PageEntry>) pages.t) {
                    String format = lm.u(entry.format);
                    // A page whose name has the same stem as the temp fax_multi.tif and the
                    // extension "fax" is sent with format "MULTI" instead of its lm.u mapping.
                    if (TextUtils.equals(AppUtils.getFileNameWithoutExtension(new File(StorageUtils.getTempDir(), "fax_multi.tif").getPath()), AppUtils.getFileNameWithoutExtension(entry.name))
                            && "fax".equals(AppUtils.getExtension(entry.name))) {
                        format = "MULTI";
                    }
                    formats.add(format);
                }
                faxSender.send(this, number, sender, paths, (String[]) formats.toArray(new String[formats.size()]), jobId, options);
                return;
            }
            (currentToast = Toast.makeText(hostContext, R.string.toast_no_sender, Toast.LENGTH_SHORT)).show();
        }
    }

    /**
     * Writes the type onto the current page and then refreshes the radio buttons so they match it.
     */
    public final void setCurrentStatus(int status) {
        attachData.s(getCurrentIndex()).format = status;
        updateOptionsUi();
    }

    public final void setPendingFilePath(String filePath) {
        pendingFilePath = filePath;
        if (filePath == null) {
            editing = false;
        }
    }

    /**
     * Only the first non-null activity is kept; later calls return at once, so the page list and
     * send options are created only once. A null activity leaves everything unset and lets a later
     * call succeed.
     */
    public final void attachActivity(Activity activity) {
        if (hostActivity != null) {
            return;
        }
        hostActivity = activity;
        if (activity != null) {
            d4_2 pages = new d4_2(3, false);
            pages.t = new ArrayList<>();
            pages.u = new AtomicInteger(0);
            pages.I();
            attachData = pages;
            // A fresh SendOptions also replaces the static instance, discarding flags from any
            // earlier screen.
            sendState = SendOptions.instance = new SendOptions();
        }
    }

    /**
     * Updates the stored index, the checked row and the adapter together so they cannot disagree.
     */
    public final void selectItem(int index) {
        attachData.J(index);
        attachListView.setItemChecked(index);
        attachAdapter.notifyDataSetChanged();
    }

    @Override
    public final void W() {
        W = true;
    }

    /**
     * Pushes the current cover data to the web view only when page 0 is the cover and coverReady
     * is true. When the view is animating, a BackgroundTask is run on the view's handler thread:
     * inline if already on that looper, otherwise posted.
     */
    public final void refreshCoverPreview() {
        if (isPageFlagged(0) && coverReady) {
            FaxInfoListener holder = coverHolder;
            HashMap coverParams = holder.params;
            HashMap defaultParams = holder.buildFaxParams();
            FaxCoverWebView coverView = holder.coverSource;
            coverView.coverData = coverParams;
            if (coverView.animating) {
                BackgroundTask task = new BackgroundTask(coverView, defaultParams, holder, 3);
                Looper looper = Looper.myLooper();
                Handler handler = coverView.handler;
                if (looper != handler.getLooper()) {
                    handler.post(task);
                } else {
                    task.run();
                }
            }
        }
    }

    @Override
    public final void X() {
        W = true;
        handleIncomingIntent(hostActivity.getIntent());
    }

    /**
     * Tries the handlers in turn until one accepts. The cover page goes to the cover editor. A
     * page without bit 2 of modifiedTime goes to cropping. Otherwise the page opens in the viewer
     * under request 3, and as a last step it is converted to PDF. Example: a shared file with
     * doNotCrop has bit 2 set, so it skips cropping and opens in the viewer.
     */
    public final void openAttachment() {
        boolean flagged = isCurrentPageFlagged();
        boolean started = false;
        boolean handled;
        if (flagged) {
            handled = openCoverEditor();
        } else {
            handled = false;
        }
        if (!handled) {
            int index = getCurrentIndex();
            if (0L == (attachData.s(index).modifiedTime & 2L)) {
                // In edit mode the pending preview is opened instead of the page's own file.
                String inputPath = editing ? pendingFilePath : getCurrentFilePath();
                String orgFileName = attachData.s(getCurrentIndex()).name;
                handled = startCrop(getCurrentStatus(), inputPath, orgFileName);
            }
        }
        if (!handled) {
            String inputFilePath;
            if (editing) {
                inputFilePath = pendingFilePath;
            } else {
                inputFilePath = getCurrentFilePath();
            }
            String fileName = attachData.s(getCurrentIndex()).name;
            Bundle options = createOptionsBundle();
            if (fileName != null) {
                options.putString("orgFileName", fileName);
            }
            ActivityRef activity = A();
            Intent intent;
            if (inputFilePath == null) {
                intent = null;
            } else {
                intent = ImageViewer.createViewIntent(activity, new File(inputFilePath), false);
            }
            if (intent != null) {
                try {
                    intent.putExtras(options);
                    intent.addFlags(0);
                    h(3, intent);
                    started = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            handled = started;
        }
        if (!handled) {
            convertToPdf(getCurrentIndex());
        }
    }

    @Override
    public final void Y(Bundle outState) {
        d4_2 pages = attachData;
        outState.putParcelableArrayList("AttachDatas", (ArrayList) pages.t);
        outState.putInt("CurrentAttachDataIndex", ((AtomicInteger) pages.u).get());
        outState.putSerializable("FaxCoverData", coverHolder.params);
    }

    /**
     * Returns false in edit mode so openAttachment moves on to the next handler; otherwise it
     * launches FaxCoverViewer with the saved data (when present) and the defaults, and returns
     * true. The result is not handled in L.
     */
    public final boolean openCoverEditor() {
        if (editing) {
            return false;
        }
        FaxInfoListener holder = coverHolder;
        ActivityResultLauncher launcher = pickerLauncher;
        HashMap coverParams = holder.params;
        HashMap defaultParams = holder.buildFaxParams();
        Intent intent = new Intent(holder.fragment.A(), FaxCoverViewer.class);
        if (coverParams != null) {
            intent.putExtra("coverData", coverParams);
        }
        intent.putExtra("initialCoverData", defaultParams);
        launcher.launch(intent);
        return true;
    }

    @Override
    public final void Z() {
        W = true;
        handleIncomingIntent(hostActivity.getIntent());
    }

    @Override
    public final void onPagerChanged(ViewPager pager, boolean visible) {
        if (visible) {
            TitleBar.showTitleBar(pager);
        }
    }

    @Override
    public final void a0() {
        Toast toast = currentToast;
        if (toast != null) {
            toast.cancel();
        }
        TooltipPopup popup = progressDialog;
        if (popup != null) {
            popup.dismiss();
        }
        PreferenceCheckDialog help = helpDialog;
        if (help != null) {
            help.dismiss();
        }
        W = true;
    }

    @Override
    public final void b0() {
        ((ImageView) Y.findViewById(R.id.previewImage)).setImageDrawable(null);
        Y.findViewById(R.id.faxPreview).setEnabled(false);
        updateSendButtons();
        if (bk.v == 1) {
            DisplayMetrics metrics = hostContext.getResources().getDisplayMetrics();
            float thresholdDp = hostContext.getResources().getDimension(R.dimen.fax_send_panel_height) / metrics.density;
            int adHeightPx = (int) (MyGoogleAdView.computeAdSize(hostContext).b * hostContext.getResources().getDisplayMetrics().density);
            if (adHeightPx > thresholdDp * 0.75) {
                Y.findViewById(R.id.faxSendPanel).setMinimumHeight(adHeightPx);
            }
        }
    }

    @Override
    public final void c0(Bundle savedInstanceState) {
        W = true;
        if (savedInstanceState == null) {
            return;
        }
        d4_2 pages = attachData;
        ArrayList saved = savedInstanceState.getParcelableArrayList("AttachDatas");
        if (saved != null && saved.size() > 0) {
            ArrayList list = (ArrayList) pages.t;
            list.clear();
            list.addAll(saved);
        }
        pages.J(savedInstanceState.getInt("CurrentAttachDataIndex"));
        // Forced so the preview redraws even though the index may already match.
        selectAttachment(getCurrentIndex(), true);
        FaxInfoListener holder = coverHolder;
        HashMap coverParams = (HashMap) savedInstanceState.getSerializable("FaxCoverData");
        if (coverParams != null) {
            holder.params = coverParams;
            HashMap defaultParams = holder.buildFaxParams();
            FaxCoverWebView coverView = holder.coverSource;
            coverView.coverData = coverParams;
            if (coverView.animating) {
                BackgroundTask task = new BackgroundTask(coverView, defaultParams, holder, 3);
                Looper looper = Looper.myLooper();
                Handler handler = coverView.handler;
                if (looper != handler.getLooper()) {
                    handler.post(task);
                } else {
                    task.run();
                }
            }
        }
        // Marks the host intent as handled so X and Z do not reattach its files after a restore.
        currentIntent = hostActivity.getIntent();
    }

    /**
     * Places a page at pos, clamped to the page count, then sets its type, flags, path and name. A
     * PDF gets type 5; the first image takes the checked radio button. If the slot at the index
     * already has a title, a new entry is inserted before it; past the end, one is appended;
     * otherwise the empty slot is reused. Example: [a.jpg, empty] with pos 5 reuses slot 1, while
     * pos 0 inserts before a.jpg.
     */
    public final void addAttachment(String filePath, String fileName, int pos, long... flag) {
        int status;
        if ("pdf".equals(AppUtils.getExtension(filePath))) {
            status = 5;
        } else {
            // 最初の1ページ目は画像の場合はラジオボタンの選択を適用
            int count = getAttachmentCount();
            status = lm.a;
            if (count == 0 && AppUtils.isImageFile(filePath)) {
                RadioGroup group = attachRadioGroup;
                if (group != null) {
                    status = lm.c(group.getCheckedRadioButtonId());
                }
            }
        }
        int index = pos > getAttachmentCount() ? getAttachmentCount() : pos;
        attachData.J(index);
        d4_2 pages = attachData;
        int current = ((AtomicInteger) pages.u).get();
        ArrayList list = (ArrayList) pages.t;
        if (current >= list.size()) {
            list.add(list.size(), new PageEntry());
        } else if (pages.s(current).title != null) {
            list.add(current, new PageEntry());
        }
        if (flag.length > 0) {
            long value = flag[0];
            if (value != 0L) {
                PageEntry pageData = attachData.s(getCurrentIndex());
                // Flags are ORed in, so bits already set on a reused entry stay set.
                pageData.modifiedTime = value | pageData.modifiedTime;
            }
        }
        attachData.s(getCurrentIndex()).title = filePath;
        attachData.s(getCurrentIndex()).name = fileName;
        setCurrentStatus(status);
        View root = Y;
        // The type hint is shown only when the radio group is enabled and hints are on.
        if ((root != null ? ((RadioGroup) root.findViewById(R.id.faxDocType)).isEnabled() : false) && hintsEnabled) {
            View view = Y;
            if (view != null) {
                RadioGroup group = (RadioGroup) view.findViewById(R.id.faxDocType);
                View checked = Y.findViewById(group.getCheckedRadioButtonId());
                if (checked != null && hintsEnabled) {
                    if (progressDialog == null) {
                        progressDialog = new TooltipPopup(hostContext);
                    }
                    checked.post(new Jm(23, this, checked, false));
                }
            }
        }
        setPendingFilePath(null);
        // Files that fail d4_2.i start converting to PDF at once.
        if (!d4_2.i(filePath)) {
            convertToPdf(getCurrentIndex());
        }
        // A PDF that passes PdfPageRenderer.isValidPdf gets a password prompt. SessionLock handles
        // the entry and CancelRemoveListener handles a cancel, both with this page's index and
        // path.
        if ("pdf".equals(AppUtils.getExtension(filePath)) && PdfPageRenderer.isValidPdf(filePath)) {
            int pdfIndex = getCurrentIndex();
            String path = attachData.s(pdfIndex).title;
            String name = attachData.s(pdfIndex).name;
            TextInputDialog dialog = new TextInputDialog(hostContext);
            String message = hostContext.getString(R.string.input_password) + "\n" + name;
            dialog.setTitle(R.string.input_password_title);
            dialog.setMessage(message);
            ((TextView) dialog.view.findViewById(R.id.input_message)).setLineSpacing(0.0F, 1.25F);
            dialog.setPasswordMode();
            dialog.confirmListener = new SessionLock(this, pdfIndex, path);
            dialog.setOnCancelListener(new CancelRemoveListener(this, pdfIndex));
            dialog.show();
        }
        int selected = getCurrentIndex();
        if (attachListView != null) {
            selectItem(selected);
            attachListView.smoothScrollTo(selected);
        }
        refreshCoverPreview();
    }

    @Override
    public boolean onClickChild(View view) {
        view.setEnabled(false);
        int resId = view.getId();
        if (resId == R.id.sendButton) {
            sendFax(phoneInputHelper.getNumber(), UiUtils.getSenderNumber());
        } else if (resId == R.id.conContacts) {
            // Pick a contact number
            if (Build.BRAND.equalsIgnoreCase("samsung")) {
                try {
                    h(1, new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI));
                } catch (Exception e) {
                }
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    h(1, intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("vnd.android.cursor.dir/phone_v2");
                        h(1, intent);
                    } catch (Exception e2) {
                    }
                }
            }
        } else if (resId == R.id.attachAdd) {
            showAddMenu();
        } else if (resId != R.id.faxDocType1 && resId != R.id.faxDocType2 && resId != R.id.faxDocType3) {
            if (resId == R.id.faxPreview) {
                // Turning edit mode on with no preview yet starts a conversion; turning it off
                // only redraws the page.
                if ((editing = !editing) && pendingFilePath == null) {
                    if (getCurrentFilePath() != null && pendingFilePath == null
                            && (4 != getCurrentStatus() || checkPageSizes())) {
                        if (isCurrentPageFlagged()) {
                            Bitmap bm = coverBitmap;
                            String coverPath = new File(StorageUtils.getTempDir(), "fax_cover.jpg").getPath();
                            AppUtils.saveBitmap(bm, new File(coverPath), Bitmap.CompressFormat.JPEG, 95);
                        }
                        String inputPath = getCurrentFilePath();
                        String fileName = "fax_result";
                        // With book null and the fixed extension, the output name comes out as
                        // fax_result.tif in the temp directory.
                        String book = null;
                        if (!TextUtils.isEmpty(book)) {
                            fileName = fileName + "_" + book;
                        }
                        String fileExt = "tif";
                        if (!TextUtils.isEmpty(fileExt)) {
                            fileName = fileName + '.' + fileExt;
                        }
                        String outputPath = new File(StorageUtils.getTempDir(), fileName).getPath();
                        String orgFileName = attachData.s(getCurrentIndex()).name;
                        String fileFormat = lm.u(attachData.s(getCurrentIndex()).format);
                        if ("fax".equals(AppUtils.getExtension(orgFileName))) {
                            fileFormat = "MULTI";
                        }
                        FileConvertTask task = new FileConvertTask(1);
                        // Request 2 returns through onResult resultType 2, which stores the path
                        // as pendingFilePath.
                        task.start(this, 2, inputPath, outputPath, orgFileName, fileFormat);
                        Context context = hostContext;
                        ActivityTracker registry = ReferenceCountedDialog.instances;
                        ReferenceCountedDialog.showFor(context, context.getText(R.string.progress_loading));
                    }
                } else {
                    refreshView();
                }
            } else if (resId == R.id.attachPlus) {
                showAddMenu();
            } else if (resId == R.id.previewImage && getCurrentFilePath() != null) {
                openAttachment();
            }
        } else {
            int status = lm.c(view.getId());
            if (status != getCurrentStatus()) {
                setCurrentStatus(status);
                // Edit mode is read before the reset clears it; only then is a redraw needed to
                // drop the old preview.
                boolean wasEditing = editing;
                setPendingFilePath(null);
                if (wasEditing) {
                    refreshView();
                }
            }
            if (hintsEnabled) {
                if (progressDialog == null) {
                    progressDialog = new TooltipPopup(hostContext);
                }
                view.post(new Jm(23, this, view, false));
            }
        }
        view.setEnabled(true);
        return true;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == attachListView.getListView()) {
            if (position == getCurrentIndex()) {
                openAttachment();
            } else if (position < getAttachmentCount()) {
                selectAttachment(position, false);
            } else {
                showAddMenu();
            }
        }
    }

    /**
     * A trailing entry with no title does not count. Example: [a, b, empty] has size 3 and gives
     * 2; [a, b] gives 2.
     */
    public final int getAttachmentCount() {
        int count = attachData.t().size();
        return attachData.s(count - 1).title == null ? count - 1 : count;
    }

    /**
     * Decides what follows a finished step for an intent that carried a command. It returns false
     * only with no command or no activity context, letting the caller do its normal reset. The
     * parameter is the onResult resultType. After a send, the activity finishes unless recipients
     * remain and customerFlags ends with "MultipleRecipients". Example: [A, B] sends A, then B,
     * then finishes.
     */
    public final boolean handleFinish(int requestCode) {
        int command = sendState.command;
        if (command == 0) {
            return false;
        }
        Context context = hostContext;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return false;
        }
        if (requestCode == 0) {
            ArrayList list = recipientList;
            if (list == null || list.size() <= 0) {
                activity.finish();
                return true;
            }
            String customerFlags = sendState.customerFlags;
            if (customerFlags == null || !customerFlags.endsWith("MultipleRecipients")) {
                activity.finish();
                return true;
            }
        } else if (requestCode != 1) {
            if (requestCode != 3) {
                // resultType 4 with command 2 returns the current file path as the activity result
                // and finishes; other types stop here.
                if (requestCode != 4 || command != 2) {
                    return true;
                }
                Intent intent = new Intent();
                intent.putExtra("loadFile", getCurrentFilePath());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return true;
            }
        } else if (!d4_2.i(getCurrentFilePath())) {
            return true;
        }
        // Automatic sending: send to the next recipient
        Boolean debug = UiUtils.debugFlag;
        // The default number comes from the stored preference; a queued recipient replaces it and
        // is removed, so each number is used once.
        String number = AppUtils.getStringPref("050xNo");
        String sender = UiUtils.getSenderNumber();
        ArrayList list = recipientList;
        if (list != null && list.size() > 0) {
            number = (String) recipientList.get(0);
            sender = UiUtils.getSenderNumber();
            recipientList.remove(0);
        }
        // Command 2 never reaches sendFax; only command 1 sends automatically.
        if (sendState.command == 1) {
            sendFax(number, sender);
        }
        return true;
    }

    /**
     * Returns the first index whose title fails d4_2.i, or -1 when every page passes.
     */
    public final int findFirstEmptyIndex() {
        ArrayList pages = attachData.t();
        for (int i = 0; i < pages.size(); i++) {
            if (!d4_2.i(((PageEntry) pages.get(i)).title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only type-4 pages are checked, by decoding their bounds without pixels. Each must measure
     * exactly 782 by 493 in either orientation. The first mismatch shows an alert whose button
     * hands that page to CropClickListener. Example: 493x782 passes, while 1000x700 stops the loop
     * and returns false.
     */
    public final boolean checkPageSizes() {
        ArrayList pages = attachData.t();
        PageEntry resizeEntry = null;
        for (int i = 0; i < pages.size(); i++) {
            PageEntry page = (PageEntry) pages.get(i);
            if (4 == page.format) {
                String photoPath = page.title;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                AppUtils.decodeBitmapSafe(photoPath, options);
                int maxSize = Math.max(options.outWidth, options.outHeight);
                int minSize = Math.min(options.outWidth, options.outHeight);
                if (maxSize != 782 || minSize != 493) {
                    resizeEntry = page;
                    break;
                }
            }
        }
        if (resizeEntry == null) {
            return true;
        }
        String path = resizeEntry.title;
        String name = resizeEntry.name;
        showAlertDialog(hostContext.getString(R.string.error_card_size_title), hostContext.getString(R.string.error_card_size_message), new CropClickListener(this, path, name));
        return false;
    }

    /**
     * Chooses the crop mode from the category: 0 or 1 give mode 1, 3 gives 2, and anything else
     * gives 3. It returns whether a crop started. While a crop is pending it returns false without
     * launching, so openAttachment falls through to the viewer.
     */
    public final boolean startCrop(int format, String filePath, String orgFileName) {
        if (cropPending) {
            return false;
        }
        int category = ResizeHandleMapper.toCategory(format);
        if (category != 0 && category != 1) {
            if (category != 3) {
                cropPending = CropImageViewer.startCropForResult(this, 3, filePath, orgFileName, createOptionsBundle());
            } else {
                cropPending = CropImageViewer.startCropForResult(this, 2, filePath, orgFileName, createOptionsBundle());
            }
        } else {
            cropPending = CropImageViewer.startCropForResult(this, 1, filePath, orgFileName, createOptionsBundle());
        }
        return cropPending;
    }

    /**
     * Clamps a stale index down to the last list slot and writes it back. Example: size 2 with
     * stored index 4 gives 1.
     */
    public final int getCurrentIndex() {
        int index = ((AtomicInteger) attachData.u).get();
        int last = attachData.t().size() - 1;
        if (index > last) {
            attachData.J(last);
            index = last;
        }
        return index;
    }

    public final String getCurrentFilePath() {
        return attachData.s(getCurrentIndex()).title;
    }

    /**
     * Dispatches the finished background work by resultType. 0 is a send with its status code. 1
     * is a copied file. 2 is a preview path. 3 is a PDF conversion. 4 is a bitmap for the UI
     * thread. 5 evicts a page title. At the end it redraws unless sending automatically or the
     * step failed; in those cases it hides the progress dialog.
     */
    @Override
    public final void onResult(int resultType, Object result, Object... params) {
        UiUtils.logResult();
        Objects.toString(result);
        Arrays.toString(params);
        boolean refresh;
        if (resultType == 0) {
            Integer status = (Integer) result;
            int code = status;
            String description = (String) params[4];
            // Status 200 resets the screen unless handleFinish handled the command; -7 only
            // redraws; any other code is recorded with the description from params[4] and shown as
            // an error.
            if (code == 200) {
                if (!handleFinish(resultType)) {
                    attachData.I();
                    attachAdapter.notifyDataSetChanged();
                    setPendingFilePath(null);
                    coverHolder.params = null;
                    setCurrentStatus(lm.a);
                }
                refresh = true;
            } else if (code != -7) {
                FaxDatabaseHolder.database.applyResult(-2, description, null);
                showErrorMessage(2, status);
                refresh = false;
            } else {
                refresh = true;
            }
        } else if (resultType == 1) {
            String inputPath = (String) result;
            Uri uri = (Uri) params[0];
            int requestCode = (Integer) params[2];
            String orgFileName;
            if (requestCode == 2 && !TextUtils.isEmpty(originalFileName)) {
                orgFileName = originalFileName;
            } else {
                orgFileName = AppUtils.getUriDisplayName(MobileFaxApplication.instance.getApplicationContext(), uri);
            }
            // Bit 2 marks a page to skip cropping in openAttachment; it is set only for files from
            // an outside intent that asked for "doNotCrop".
            long flag = requestCode == 2 && hostActivity.getIntent().getBooleanExtra("doNotCrop", false) ? 2L : 0L;
            int error;
            if (inputPath == null) {
                error = 3;
            } else {
                error = 1;
            }
            if (error == 1) {
                String extension = AppUtils.getExtension(orgFileName);
                // Size checks are skipped for fax and image files and for forwarded intents.
                // Others are rejected when empty (error 7) or above 8388608 bytes, that is 8 MiB
                // (error 4).
                if (!"fax".equals(extension) && !"jpg".equals(extension) && !"jpeg".equals(extension) && !"png".equals(extension)
                        && !hostActivity.getIntent().getBooleanExtra("forward", false)) {
                    long length = AppUtils.getFileLength(inputPath);
                    if (length == 0L) {
                        error = 7;
                    } else if (length > 8388608L) {
                        error = 4;
                    }
                }
            }
            if (error != 1) {
                showErrorMessage(error, orgFileName);
                refresh = false;
            } else {
                long[] flags = {flag};
                ReorderHolder listLayout = attachListView;
                // The new page goes right after the checked row, or at position 0 when there is no
                // list view.
                addAttachment(inputPath, orgFileName, listLayout != null ? listLayout.getCheckedItemPosition() + 1 : 0, flags);
                // Auto-crop applies only to picker and camera files (codes 0 and 1), not to type
                // 3. It runs when the "cropImageAuto" preference is on (default true) or the page
                // is type 4.
                if ((requestCode == 0 || requestCode == 1) && getCurrentStatus() != 3
                        && (AppUtils.getPreferences().getBoolean("cropImageAuto", true) || 4 == getCurrentStatus())) {
                    startCrop(getCurrentStatus(), inputPath, orgFileName);
                }
                handleFinish(resultType);
                refresh = true;
            }
        } else if (resultType == 2) {
            setPendingFilePath((String) result);
            if (result == null) {
                showErrorMessage(5);
                refresh = false;
            } else {
                refresh = true;
            }
        } else if (resultType == 3) {
            String convertedPath = (String) result;
            int index = (Integer) params[3];
            d4_2 pageList = attachData;
            if (convertedPath != null) {
                ArrayList pages = (ArrayList) pageList.t;
                // The result is ignored if the page list shrank below the index; otherwise the
                // page now points at a PDF beside the old path, with type 5.
                if (index < pages.size()) {
                    PageEntry entry = (PageEntry) pages.get(index);
                    String oldPath = entry.title;
                    String pdfPath = AppUtils.replaceExtension(oldPath, "pdf");
                    AppUtils.deletePath(oldPath);
                    AppUtils.moveFile(convertedPath, pdfPath);
                    entry.title = pdfPath;
                    entry.format = 5;
                }
            }
            removeAttachmentAt(index);
            refreshCoverPreview();
            if (result != null) {
                handleFinish(resultType);
            } else {
                showErrorMessage(6);
            }
            refresh = true;
        } else if (resultType == 4) {
            Bitmap bitmapData = (Bitmap) result;
            // The bitmap is handed to the UI thread through Jm with code 24; nothing is scheduled
            // if no activity is attached.
            Jm runnable = new Jm(24, this, bitmapData, false);
            Activity activity = hostActivity;
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
            handleFinish(resultType);
            refresh = false;
        } else {
            if (resultType == 5) {
                removeAttachmentAt((Integer) params[2]);
            }
            refresh = true;
        }
        // In command 1 the next send follows at once, so the redraw is skipped and only the
        // progress dialog is hidden.
        if (sendState.command != 1 && refresh) {
            refreshView();
        } else {
            ReferenceCountedDialog dialog = (ReferenceCountedDialog) ReferenceCountedDialog.instances.get(hostContext);
            if (dialog != null) {
                dialog.hide();
            }
        }
    }

    public final int getCurrentStatus() {
        return attachData.s(getCurrentIndex()).format;
    }

    /**
     * Replaces any open help popup. With exactly one page, it points at the add button; otherwise
     * it points at the page list. Each message has its own preference key, passed together with a
     * value of 10000L.
     */
    public final void showHelpTip() {
        PreferenceCheckDialog previous = helpDialog;
        if (previous != null) {
            previous.dismiss();
        }
        if (getAttachmentCount() == 1) {
            View addButton = Y.findViewById(R.id.attachAdd);
            Context context = hostContext;
            PreferenceCheckDialog dialog = new PreferenceCheckDialog(context, "dynamicListHelpMessage1");
            dialog.onOptionSelected(R.string.help_add_page, addButton, null, 10000L);
            helpDialog = dialog;
        } else {
            Context context = hostContext;
            ListView listView = attachListView.getListView();
            PreferenceCheckDialog dialog = new PreferenceCheckDialog(context, "dynamicListHelpMessage2");
            dialog.onOptionSelected(R.string.help_page_list, listView, null, 10000L);
            helpDialog = dialog;
        }
    }

    /**
     * ResizeHandleMapper.toCategory maps errorType to a category, which picks the title and
     * message. Categories 1 and 2 read params[0] as an error code or a description. Any other
     * category gives a dialog with null title and message.
     */
    public final void showErrorMessage(int errorType, Object... params) {
        String title;
        String msg;
        switch (ResizeHandleMapper.toCategory(errorType)) {
            case 1: {
                int errorCode = (Integer) params[0];
                title = hostContext.getString(R.string.error_mms_title);
                msg = errorCode == -8 ? hostContext.getString(R.string.error_mms_size_message) : hostContext.getString(R.string.error_mms_message) + " " + errorCode;
                break;
            }
            case 2: {
                String description = (String) params[0];
                String detail = description == null ? hostContext.getString(R.string.error_send_unknown) : description;
                title = hostContext.getString(R.string.error_send_title);
                msg = hostContext.getString(R.string.error_send_message) + "\n" + detail;
                break;
            }
            case 3:
                title = hostContext.getString(R.string.error_file_size_title);
                msg = hostContext.getString(R.string.error_file_size_message);
                break;
            case 4:
                title = hostContext.getString(R.string.error_preview_title);
                msg = hostContext.getString(R.string.error_preview_message);
                break;
            case 5:
                title = hostContext.getString(R.string.error_convert_title);
                msg = hostContext.getString(R.string.error_convert_message);
                break;
            case 6:
                title = hostContext.getString(R.string.error_file_title);
                msg = hostContext.getString(R.string.error_file_message);
                break;
            case 7:
                title = hostContext.getString(R.string.error_country_code_title);
                msg = hostContext.getString(R.string.error_country_code_message);
                break;
            case 8:
                title = hostContext.getString(R.string.error_number_title);
                msg = hostContext.getString(R.string.error_number_message);
                break;
            case 9:
                title = hostContext.getString(R.string.error_only_camera_title);
                msg = hostContext.getString(R.string.error_only_camera_message);
                break;
            default:
                title = null;
                msg = null;
                break;
        }
        showAlertDialog(title, msg, null);
    }

    /**
     * One AlertDialog is created and reused, so a new error replaces the text of one already
     * showing. Button -1 is BUTTON_POSITIVE; a null listener just dismisses it. The dismiss
     * listener is cleared each time.
     */
    public final void showAlertDialog(String title, String msg, CropClickListener listener) {
        if (alertDialog == null) {
            alertDialog = new DialogBuilder(hostContext).create();
        }
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        AlertDialog dialog = alertDialog;
        CharSequence text = hostContext.getText(android.R.string.ok);
        dialog.setButton(-1, text, listener);
        alertDialog.setOnDismissListener(null);
        alertDialog.show();
    }
}
