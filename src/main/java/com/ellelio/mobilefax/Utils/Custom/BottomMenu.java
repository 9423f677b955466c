/*
 * A bottom action bar for the fax list that opens and closes by animating its own height, and runs
 * button actions against the fax list fragment. setButton gives each of six slots a label, icon
 * and action id (a drawable resource id). onClick reads the slot from the button's tag and runs
 * that action on the single checked item or on the whole selection. Touches feed a GestureDetector
 * built on a GestureRouter. When a drag ends while intercepting is set, finishDrag settles the bar
 * open or shut. animateTo measures the bar's full height once and animates or jumps to it or to
 * zero. The show and hide listeners are cast to ListScrollRouter and FaxListFragment, so they must
 * be of those types.
 */
package com.ellelio.mobilefax.Utils.Custom;

import edit.EditFieldListener;

import app.save.SaveCoverTask;

import scroll.ListScrollRouter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ellelio.mobilefax.FaxList.FaxListView;
import com.ellelio.mobilefax.MainActivity;
import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.R;

import app.fax.FaxItemAction;
import app.fax.FaxListAdapter;
import app.fax.FaxListFragment;
import app.fax.SentFaxFragment;

import app.setup.phone.GestureRouter;

import app.util3.AppUtils;

import app.ui.AnimationEndListener;
import app.ui.BottomMenuListener;
import ui.OnShowListener;
import app.ui.OptionsListener;
import app.ui.TextInputDialog;

import java.io.File;
import java.util.ArrayList;

public class BottomMenu extends FrameLayout implements View.OnClickListener {
  /**
   * Read once from the platform's short animation time and cached in AppUtils.cachedIndex, where
   * -1 means not read yet; MobileFaxApplication.instance must exist when this class loads.
   */
  public static final int animDuration =
      (AppUtils.cachedIndex != (-1) ? AppUtils.cachedIndex : (AppUtils.cachedIndex = MobileFaxApplication.instance.getApplicationContext().getResources().getInteger(android.R.integer.config_shortAnimTime)));

  /**
   * Returned by onInterceptTouchEvent, so once it is set the rest of the gesture is taken from the
   * child buttons; finishDrag clears it.
   */
  public boolean intercepting = false;
  public float startOffset = 0.0f;
  public boolean shown;
  /**
   * Non-zero means a drag direction decides how finishDrag settles: positive opens, negative
   * closes.
   */
  public float slideOffset = 0.0f;
  public final GestureDetector gestureDetector;
  public final View content;
  /**
   * Six button slots; setButton ignores an index of 6 or more.
   */
  public final int[] buttonIds = {
      R.id.btn_favorites, R.id.btn_share, R.id.btn_keep, R.id.btn_delete,
      R.id.btn_reply, R.id.btn_call,
  };
  /**
   * Parallel to buttonIds: the action id for each slot, 0 when the slot has no action.
   */
  public final int[] buttonActions = new int[buttonIds.length];
  /**
   * Zero until animateTo first measures the bar; after that the cached value is reused.
   */
  public int menuHeight = 0;
  public OptionsListener itemClickListener = null;
  public BottomMenuListener hideListener = null;
  public OnShowListener showListener = null;

  public BottomMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
    GestureRouter gestureListener = new GestureRouter(this, 2);
    inflate(context, R.layout.menu_options, this);
    shown = getVisibility() == VISIBLE;
    content = findViewById(R.id.layout_menu);
    gestureDetector = new GestureDetector(context, gestureListener);
    gestureDetector.setIsLongpressEnabled(false);
    setClickable(true);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction() & MotionEvent.ACTION_MASK;
    // ACTION_DOWN is skipped here because onInterceptTouchEvent, which sees the down event first,
    // has already given it to the detector.
    if (action != MotionEvent.ACTION_DOWN)
      gestureDetector.onTouchEvent(event);
    if (action == MotionEvent.ACTION_UP)
      finishDrag();
    return super.onTouchEvent(event);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    int action = event.getAction() & MotionEvent.ACTION_MASK;
    gestureDetector.onTouchEvent(event);
    if (action == MotionEvent.ACTION_UP)
      finishDrag();
    return intercepting;
  }

  public final void finishDrag() {
    if (intercepting) {
      intercepting = false;
      // Example with menuHeight 200: with slideOffset 0, a height of 120 is above 100, so the bar
      // opens; a height of 80 closes it.
      animateTo(slideOffset != 0 ? slideOffset > 0 : getHeight() > menuHeight / 2, true);
    }
  }

  public void setOnHideListener(BottomMenuListener l) {
    hideListener = l;
  }

  public void setOnItemClickListener(OptionsListener l) {
    itemClickListener = l;
  }

  public void setOnShowListener(OnShowListener l) {
    showListener = l;
  }

  @Override
  public final void onClick(View view) {
    if (itemClickListener != null) {
      // The tag is the slot index stored by setButton, which maps to the action in buttonActions.
      int buttonIndex = (int)view.getTag();
      int action = buttonActions[buttonIndex];
      FaxListFragment fragment = (FaxListFragment) itemClickListener;
      // Id of the single checked item, if exactly one is checked
      long selectedId = Long.MIN_VALUE;
      // Single-item actions only get an id when exactly one row is checked; otherwise selectedId
      // stays at the sentinel and those branches are skipped.
      if (fragment.listView.getCheckedItemCount() == 1) {
        SparseBooleanArray checkedIds = fragment.adapter2.checkedItems;
        for (int i = 0; i < checkedIds.size(); i++) {
          if (checkedIds.valueAt(i)) {
            selectedId = checkedIds.keyAt(i);
            break;
          }
        }
      }
      if (selectedId != Long.MIN_VALUE) {
        if (action == R.drawable.toolbar_action_edit) {
          if (selectedId != Long.MIN_VALUE) {
            String name = FaxListAdapter.getSubject(fragment.adapter2.queryById(selectedId));
            String date = FaxListAdapter.getStringColumn(fragment.adapter2.queryById(selectedId), "date");
            boolean hasFromNumber =
                !TextUtils.isEmpty(FaxListAdapter.getStringColumn(fragment.adapter2.queryById(selectedId), "from_number"));
            boolean hasToNumber =
                !TextUtils.isEmpty(FaxListAdapter.getStringColumn(fragment.adapter2.queryById(selectedId), "to_number"));
            // With a to_number, a non-null server_date replaces date. With neither number, the
            // adapter's display date is used, and it also becomes the name when the subject is
            // empty.
            if (hasToNumber) {
              String serverDate = FaxListAdapter.getStringColumn(fragment.adapter2.queryById(selectedId), "server_date");
              if (serverDate != null)
                date = serverDate;
            } else if (!hasFromNumber) {
              FaxListAdapter adapter = fragment.adapter2;
              date = adapter.getDisplayDate(adapter.queryById(selectedId));
              if (TextUtils.isEmpty(name))
                name = date;
            }
            String serverSubject =
                FaxListAdapter.getStringColumn(fragment.adapter2.queryById(selectedId), "server_subject");
            // The hint shows the server subject when there is one, else the chosen date.
            String hint = !TextUtils.isEmpty(serverSubject) ? serverSubject : date;
            TextInputDialog dialog = new TextInputDialog(fragment.context);
            dialog.setTitle(R.string.ask_new_subject);
            dialog.getEditText().setText(name);
            dialog.getEditText().setHint(hint);
            dialog.getEditText().setSingleLine(true);
            dialog.confirmListener = new EditFieldListener(fragment, selectedId, 9);
            dialog.show();
          }
        } else if (action == R.drawable.ic_forward) {
          fragment.forwardItem(selectedId);
        } else if (action == R.drawable.toolbar_action_share) {
          fragment.shareItem(selectedId);
        } else if (action == R.drawable.ic_mtrl_chip_close_circle) {
          fragment.saveFax(selectedId);
        } else if (action == R.drawable.ic_mtrl_chip_checked_circle) {
          fragment.printFax(selectedId);
        } else if (action == R.drawable.ic_resend) {
          fragment.callRecipient(selectedId);
        } else if (action == R.drawable.ic_reply) {
          fragment.replyToSender(selectedId);
        } else if (action == R.drawable.toolbar_action_attach) {
          // With one item checked, attach forwards it; with none or several, the attach-all branch
          // below runs.
          fragment.forwardItem(selectedId);
        } else if (action == R.drawable.ic_call0) {
          String number = FaxListAdapter.getStringColumn(fragment.adapter2.queryById(selectedId), "to_number");
          fragment.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
        }
      }
      // The actions from here on run whether or not a single item is checked.
      if (action == R.drawable.toolbar_action_archive) {
        FaxItemAction itemAction = fragment.refreshRunnable;
        new SaveCoverTask(fragment, 1).execute(new FaxItemAction[]{itemAction});
      } else if (action == R.drawable.toolbar_action_attach && selectedId == Long.MIN_VALUE) {
        // Attach all: the checked documents go to the send tab as pages, in list order. A missing
        // file stops it with the saved list's own dialog.
        FaxListAdapter adapter = fragment.adapter2;
        ArrayList<Uri> uris = new ArrayList<>();
        boolean found = true;
        // A missing file sets found to false, which stops the loop, and then nothing is sent.
        for (int i = 0; i < adapter.getCount() && found; i++) {
          long itemId = adapter.getItemId(i);
          // Checked state is keyed by the id cast to int, matching the casts used with
          // setItemChecked.
          if (adapter.checkedItems.get((int) itemId, false)) {
            // Attach-all casts the fragment to SentFaxFragment, so it only works from that list.
            found = ((SentFaxFragment) fragment).validateItem(itemId);
            if (found)
              uris.add(MyContentProvider.getUriForFile(new File(adapter.getFilePathById(itemId))));
          }
        }
        if (found)
          fragment.context.startActivity(new Intent(fragment.context, MainActivity.class)
              .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
              .setAction(Intent.ACTION_SEND_MULTIPLE)
              .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
      } else if (action == R.drawable.ic_cancel) {
        fragment.setSelectionMode(-1, false);
      } else if (action == R.drawable.ic_pen_type_1) {
        fragment.showMoreOptions();
      } else if (action == R.drawable.toolbar_action_delete) {
        FaxItemAction itemAction = fragment.clearRunnable;
        new SaveCoverTask(fragment, 1).execute(new FaxItemAction[]{itemAction});
      } else if (action == R.drawable.ic_action_select_all) {
        // Select all
        FaxListAdapter adapter = fragment.adapter2;
        for (int i = 0; i < adapter.getCount(); i++) {
          Cursor item = adapter.getItem(i);
          int columnIndex;
          long itemId;
          // A missing cursor or _id column falls back to id 0.
          if (item != null && (columnIndex = item.getColumnIndex("_id")) >= 0)
            itemId = item.getLong(columnIndex);
          else
            itemId = 0L;
          adapter.setItemChecked(true, (int) itemId);
        }
        adapter.notifyDataSetChanged();
        FaxListView listView = fragment.listView;
        // The list view's own checked rows are set too, so its choice state matches the adapter's.
        for (int i = 0; i < listView.getCount(); i++)
          listView.setItemChecked(i, true);
        listView.wrappedAdapter.notifyDataSetChanged();
        fragment.updateSelectionMenu();
      } else if (action == R.drawable.ic_action_select_none) {
        // Deselect all
        FaxListAdapter adapter = fragment.adapter2;
        for (int i = 0; i < adapter.getCount(); i++) {
          Cursor item = adapter.getItem(i);
          int columnIndex;
          long itemId;
          if (item != null && (columnIndex = item.getColumnIndex("_id")) >= 0)
            itemId = item.getLong(columnIndex);
          else
            itemId = 0L;
          adapter.setItemChecked(false, (int) itemId);
        }
        adapter.notifyDataSetChanged();
        FaxListView listView = fragment.listView;
        listView.clearChoices();
        listView.wrappedAdapter.notifyDataSetChanged();
        fragment.updateSelectionMenu();
      }
      // Select all and select none keep the bar open; any other action hides it once selection
      // mode has ended.
      if (!fragment.isSelectionMode() && action != R.drawable.ic_action_select_all && action != R.drawable.ic_action_select_none)
        fragment.bottomMenu.hide();
    }
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    // Runs on every layout, so the upward offset follows any change in the content's height.
    super.onLayout(changed, l, t, r, b);
    // Hide the content view out of the top of the screen
    content.setTranslationY(-content.getHeight());
    // Let the content draw outside the bounds
    setClipChildren(false);
    ((ViewGroup)getParent()).setClipChildren(false);
  }

  public final void hide() {
    setShown(false, true);
  }

  public final void setButton(
      int index, @StringRes int labelId, @DrawableRes int iconId, int idValue) {
    if (index >= buttonIds.length)
      return;
    Button button = (Button)findViewById(buttonIds[index]);
    // A zero label, icon or action clears that part; a zero action leaves the button with no click
    // listener.
    if (labelId != 0)
      button.setText(labelId);
    else
      button.setText(null);
    if (iconId != 0)
      button.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
    else
      button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    if (idValue != 0)
      button.setOnClickListener(this);
    else
      button.setOnClickListener(null);
    button.setTag(index);
    buttonActions[index] = idValue;
  }

  public final void setButtonEnabled(int index, boolean enable) {
    Button button = (Button)findViewById(buttonIds[index]);
    button.setEnabled(enable);
    // Disabled buttons are drawn at 20% opacity.
    button.setAlpha(enable ? 1.0f : 0.2f);
  }

  public final void setButtonText(int index, CharSequence text) {
    Button button = (Button)findViewById(buttonIds[index]);
    button.setText(text);
  }

  /**
   * Changing the layout params triggers a new layout; the height animation calls this on every
   * frame.
   */
  public void setHeight(int height) {
    ViewGroup.LayoutParams params = getLayoutParams();
    params.height = height;
    setLayoutParams(params);
  }

  public final void setShown(boolean value, boolean animate) {
    // Asking for the current state does nothing, so hide() on a hidden bar is a no-op; finishDrag
    // calls animateTo directly and skips this check.
    if (value == shown)
      return;
    animateTo(value, animate);
  }

  public final void animateTo(final boolean show, boolean animate) {
    shown = show;
    if (menuHeight == 0) {
      // Both measure specs are 0 (UNSPECIFIED), so this is the bar's natural height; it is
      // measured only once, so later content changes do not update it.
      measure(0, 0);
      menuHeight = getMeasuredHeight();
    }
    final int targetHeight = show ? menuHeight : 0;
    if (animate) {
      // Starting from the current height lets a partial drag continue; for example, releasing at
      // 120 while closing animates 120→0 over animDuration.
      ValueAnimator anim = ValueAnimator.ofInt(getHeight(), targetHeight);
      anim.setInterpolator(new DecelerateInterpolator());
      anim.setDuration(animDuration);
      anim.addUpdateListener(animation -> setHeight((Integer) animation.getAnimatedValue()));
      anim.addListener(new AnimationEndListener(this, show));
      anim.start();
    }
    else {
      setHeight(targetHeight);
      // Without animation, listeners are notified at once.
      dispatchVisibility(show);
    }
    if (show)
      content.setVisibility(VISIBLE);
  }

  public final void dispatchVisibility(boolean show) {
    if (show) {
      if (showListener != null) {
        ListScrollRouter router = (ListScrollRouter) showListener;
        FaxListFragment fragment = (FaxListFragment) router.target;
        int position = router.position;
        // A position of -1 means no row to scroll to.
        if (position != -1)
          fragment.listView.smoothScrollToPosition(position);
      }
    } else {
      content.setVisibility(GONE);
      if (hideListener != null)
        ((FaxListFragment) hideListener).setSelectionMode(-1, false);
    }
  }
}
