/*
 * Layout base class that finds a draggable list and a trash view by resource name after inflation,
 * then registers itself as the list's drag listener. Adapter, choice-mode, checked-item and click
 * settings are passed on to the list whenever it exists. During a drag, isOverTrash tests a
 * rectangle against the trash view's padded bounds, offset by this layout's window location.
 * commitSelection fades the trash out. When a listener is set and the holder is unlocked, it also
 * reselects the checked row if the item no longer matches the one at position.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.fax2.FaxSendFragment;
import app.fax2.PageListAdapter;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Utils.Custom.DynamicListView;

@SuppressWarnings("ResultOfMethodCallIgnored")
public abstract class ReorderHolder extends RelativeLayout implements DragItemListener{

	public DynamicListView listView;
	public View trashView;
    public ThumbnailAdapter adapter;
	public Object item;
	public boolean locked;
	public int position;
	public Context context;
    public ListChangeListener listener;


	/**
	 * Computed on the first isOverTrash call that finds the trash visible, then reused for every
	 * later call.
	 */
	public Rect trashRect;

	public final boolean isOverTrash(Rect rect) {
		boolean isOverTrashCan = false;
		if (trashView != null && trashView.getVisibility() == VISIBLE) {
			if (trashRect == null) {
				// Padding shrinks the box: left 100 and right 200, each with padding 10, give 110
				// to 190 before the offset.
				int left = trashView.getLeft() + trashView.getPaddingLeft();
				int top = trashView.getTop() + trashView.getPaddingTop();
				int right = trashView.getRight() - trashView.getPaddingRight();
				int bottom = trashView.getBottom() - trashView.getPaddingBottom();
				trashRect = new Rect(left,top,right,bottom);
				// The child bounds are relative to the trash view's parent, so this layout's
				// window position is added to compare them with window-based rectangles.
				setLocationInWindow(trashRect);
			}
			isOverTrashCan = Rect.intersects(rect, trashRect);
		}
		return isOverTrashCan;
	}

	public final void commitSelection(){
		hideTrash();
		if(listener!=null){
			// A locked holder skips the comparison, but the trash still fades.
			if(!locked) {
				// With no list, attachItem is null, so a non-null item always counts as changed.
				Object attachItem = listView!=null?listView.getItemAtPosition(position):null;
				// If different items, trigger update
				if(!item.equals(attachItem)){
					((FaxSendFragment) listener).selectItem(((FaxSendFragment) listener).attachListView.getCheckedItemPosition());
					int pos = ((FaxSendFragment) listener).attachListView.getCheckedItemPosition();
				}
			}
		}
	}

	@Override public void onFinishInflate() {
		super.onFinishInflate();
		// Child views can be found only after inflation has finished, so the id lookups run here.
		initViews(context);
	}

	public ReorderHolder(Context context, AttributeSet attrs ){
		super(context, attrs);
	}

	public final void initViews(Context context){
		this.context = context;
		// Ids are resolved by name in the app's package, so layouts must name the children
		// list_view and trash; the null checks cover a layout that lacks either one.
		listView = ((DynamicListView) findViewById(getResources().getIdentifier("list_view", "id", context.getPackageName())));
		if (listView != null) {
			listView.setDragItemAnywhere(true);
			listView.setDragItemListener(this);
		}
		trashView = findViewById(getResources().getIdentifier("trash", "id", context.getPackageName()));
		if (!this.isInEditMode()) {
			if (trashView != null) {
				trashView.setVisibility(View.INVISIBLE);
				if (trashView != null) {
					// The trash was just made invisible, so this returns false without reading the
					// null rectangle, and the normal background is chosen.
					if (this.isOverTrash(null)) {
						trashView.setBackgroundResource(R.drawable.trash_over);
					} else {
						trashView.setBackgroundResource(R.drawable.trash_normal);
					}
				}
			}
		}
        // Applies any adapter set before inflation to the list that was just found.
        this.setAdapter(adapter);
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * The old list is only removed from this layout; the new one is not added here.
	 */
	public void setListView(DynamicListView listView) {
		if(this.listView!=null){
			this.removeView(this.listView);
		}
		this.listView = listView;
	}

	public void setTrashView(DynamicListView trashView) {
		if(this.trashView!=null){
			this.removeView(this.trashView);
		}
		this.trashView = trashView;
	}

	public final void hideTrash(){
		if(trashView!=null){
			// The fade takes 300 ms, and visibility switches to INVISIBLE only when it ends, so
			// isOverTrash still treats the trash as visible until then.
			ObjectAnimator disFader = ObjectAnimator.ofFloat(trashView,View.ALPHA,0.0f);
			disFader.setDuration(300);
			disFader.addListener(new Animator.AnimatorListener() {
				@Override public void onAnimationStart(Animator animator) {
				}

				@Override public void onAnimationStart(Animator animator, boolean isReverse) {
				}

				@Override public void onAnimationEnd(Animator animator) {
					animator.removeAllListeners();
					trashView.setVisibility(View.INVISIBLE);
				}

				@Override public void onAnimationCancel(Animator animator) {
				}

				@Override public void onAnimationRepeat(Animator animator) {
				}
			});
			disFader.start();
		}
	}

	public void setLocationInWindow(Rect rect){
		int[] location = new int[2];
		getLocationInWindow(location);
		rect.offset(location[0], location[1]);
	}


	/**
	 * Smoothly scrolls the list to the given index if it lies within the adapter's range.
	 * @param index the index of the position to which the view should be scrolled.
	 */
	public final void smoothScrollTo(final int index) {
		// If either listView or adapter is missing => invalid call
		if (listView == null) {
			return;
		} else if (adapter == null) {
			return;
		}
		// Check if index is within the adapter's range
		if (index >= 0 && index < ((PageListAdapter) adapter).getCount()) {
			// The listener is set before the scroll starts so it sees this scroll from the
			// beginning, and it replaces any scroll listener set earlier.
			listView.setOnScrollListener(new ScrollToPositionListener(this, index));
			listView.smoothScrollToPosition(index);
		}
	}

	// Jumps to the page a smooth scroll stopped short of.
	public final void scrollToPosition(int index) {
		if (listView != null) {
			listView.setSelection(index);
		}
	}

    public int getCheckedItemPosition(){
        // Returns -1 (INVALID_POSITION) when no list has been found.
        return listView!=null?listView.getCheckedItemPosition():ListView.INVALID_POSITION;
    }

    public void setAdapter(ThumbnailAdapter adapter){
        this.adapter = adapter;
        if(listView!=null){
            listView.setAdapter(adapter);
        }
    }

    public void setChoiceMode(int choiceMode){
        if(listView!=null){
            listView.setChoiceMode(choiceMode);
        }
    }

    public void setItemChecked(int position){
        if(listView!=null){
            // This only ever checks a row; unchecking goes through the list directly.
            listView.setItemChecked(position, true);
        }
    }

    public void setListChangeListener(ListChangeListener listener){
        this.listener = listener;
    }

    public void setOnItemClickListener(OnListItemClickListener listener){
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }
}
