/*
 * ArrayAdapter base that hands out stable ids per item object and builds square page thumbnails
 * for a page grid. getItemId assigns ids lazily from a counter and remove drops them. getView
 * casts the adapter to PageListAdapter for its cell size, page list and bitmap cache. It renders
 * each position from the cache, a bundled cover image, a decoded file or a file-type icon, cropped
 * to the cell and badged when the file has several pages. Positions past the page list show a plus
 * drawable.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import app.pages.PageCounter;
import app.fax2.PageEntry;
import app.fax2.PageListAdapter;
import app.graphics.CornerDetector;
import app.resources.DrawableLoader;
import app.storage.StorageUtils;
import app.util3.AppUtils;
import app.util3.UiUtils;

import com.ellelio.mobilefax.ImageViewer.ImageViewer;
import com.ellelio.mobilefax.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Thumbnail adapter that maps its items to stable ids.
 */
public abstract class ThumbnailAdapter extends ArrayAdapter implements ThumbnailSource {

	/**
	 * getItemId checks positions against this list's size, not against getCount.
	 */
	public List items;
	/**
	 * Stable ids assigned to items.
	 */
	public HashMap itemIds;
	/**
	 * Next stable id to hand out.
	 */
	public long nextId;
	/**
	 * Id of the item whose view is hidden, or -1.
	 */
	public long highlightedId;
	
	public ThumbnailAdapter(Context context, int layoutId, List items) {
		super(context, layoutId, items);
	}
	
	private List fetchList() {
		List includePages = this.items;
		return includePages;
	}
	
	/**
	 * Ids are keyed by item object, so an item keeps its id when moved and equal items share one.
	 * Out-of-range positions get -1. For example, the first lookups of two new items yield nextId
	 * and nextId+1.
	 */
	@Override
	public final long getItemId(int position) {
		long id;
		if(position < 0 || position >= fetchList().size()) {
			id = -1;
		}
		else {
			Object obj = getItem(position);
			Long key = (Long) itemIds.get(obj);
			if(key == null) {
				key = nextId++;
				itemIds.put(obj, key);
			}
			id = key.longValue();
		}
		return id;
	}
	
	@Override
	public final boolean hasStableIds() {
		return true;
	}
	
	@Override
	public void remove(Object item) {
		super.remove(item);
		// Dropping the id means an item that is added again later receives a new id.
		itemIds.remove(item);
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// Every subclass must be a PageListAdapter, or this cast throws.
		PageListAdapter adapter = (PageListAdapter) this;
		Drawable iconLayout = null;
		ImageView imageView = (ImageView) view;
		if(imageView == null) {
		
			Context context = parent.getContext();
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
		}
		// The first call sizes cells from the parent's width, making them square. A parent that is
		// not yet laid out gives 0, so sizing is retried on the next call and no drawable is set
		// meanwhile.
		if(adapter.thumbWidth == 0) {
			int width = parent.getWidth();
			adapter.thumbWidth = width;
			adapter.thumbHeight = width;
			adapter.selectedIndex = width;
		}
		if(adapter.thumbWidth > 0) {
			imageView.setMinimumHeight(adapter.selectedIndex);
			int imageWidth = adapter.thumbWidth;
			int imageHeight = adapter.thumbHeight;
			List pages = adapter.pages;
			int total = pages.size();
			Context context = adapter.context;
			// Positions at or past the page count render the plus drawable as the add slot.
			if(position >= total) {
				iconLayout = DrawableLoader.getDrawable(context, R.drawable.fax_plus);
			}
			else {
				String uri = null;
				Object item = getItem(position);
				if(item instanceof PageEntry) {
					// Page entries are looked up by their title; plain string items are used
					// directly as the path.
					uri = ((PageEntry) item).title;
				}
				else if(item instanceof String) {
					uri = (String) item;
				}
				if(uri == null) {
					iconLayout = null;
				}
				else {
					HashMap pageTitles = adapter.pageTitles;
					// pageTitles caches finished thumbnails by path, so a cached path skips
					// decoding, scaling and badging.
					Bitmap icon = (Bitmap) pageTitles.get(uri);
					if(icon != null) {
						iconLayout = new BitmapDrawable(context.getResources(), icon);
					}
					else {
						File coverFile = new File(StorageUtils.getTempDir(), "fax_cover.jpg");
						// The temp cover file uses a bundled image fitted inside the cell and
						// centered on a transparent bitmap. For example, a 300x300 cell and a
						// 600x400 image give scales 0.5 and 0.75, and the minimum of 0.5 is used.
						if(uri.equals(coverFile.getPath())) {
							Bitmap fileImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.fax_cover_single);
							if(fileImage == null) {
								icon = null;
							}
							else {
								float fileScaleW = (float) imageWidth / fileImage.getWidth();
								float fileScaleH = (float) imageHeight / fileImage.getHeight();
								float fileScale = Math.min(fileScaleW, fileScaleH);
								Bitmap resize = CornerDetector.scaleBitmap(fileImage, fileScale, true);
								icon = Bitmap.createBitmap(imageWidth, imageHeight, resize.getConfig());
								icon.eraseColor(0);
								Canvas fboCanvas = new Canvas(icon);
								fboCanvas.drawBitmap(resize, (imageWidth - resize.getWidth()) / 2, (imageHeight - resize.getHeight()) / 2, null);
								resize.recycle();
							}
						}
						if(icon == null) {
							// Other files are decoded and scaled to cover the cell, so the crop
							// below trims the overflow. For example, a 300x300 cell and a 600x400
							// image use the larger scale, 0.75.
							icon = ImageViewer.loadBitmap(uri);
							if(icon != null) {
								float scaleW = (float) imageWidth / icon.getWidth();
								float scaleH = (float) imageHeight / icon.getHeight();
								float scale = Math.max(scaleW, scaleH);
								icon = CornerDetector.scaleBitmap(icon, scale, true);
							}
						}
						if(icon == null) {
							// If decoding fails, an icon chosen by file extension is used instead.
							icon = AppUtils.getIconBitmap(AppUtils.getExtension(uri));
						}
						// Center the thumbnail image, cropping as necessary to fill the layout
						if(icon == null) {
							icon = null;
						}
						else {
							int newWidth = imageWidth;
							int newHeight = imageHeight;
							
							int iconWidth = icon.getWidth();
							int iconHeight = icon.getHeight();
							// x and y are the offsets that center the cell within the bitmap; for
							// a 450x300 bitmap and a 300 cell, x=75 and y=0.
							int x = (iconWidth - imageWidth) / 2;
							int y = (iconHeight - imageHeight) / 2;
							int right = x + imageWidth;
							if(right > iconWidth) {
								newWidth = iconWidth - x;
							}
							int bottom = y + imageHeight;
							if(bottom > iconHeight) {
								newHeight = iconHeight - y;							
							}
							try {
								// A bitmap smaller than the cell gives negative offsets, which
								// createBitmap rejects; the exception is logged and the uncropped
								// bitmap is kept.
								Bitmap cropAndPad = Bitmap.createBitmap(icon, x, y, newWidth, newHeight);							
								// createBitmap may return the source itself, and that bitmap must
								// not be recycled.
								if(cropAndPad != icon) {
									icon.recycle();
								}
								icon = cropAndPad;
							}
							catch(IllegalArgumentException ex) {
								ex.printStackTrace(); // Log and continue
							} 
						}
						// Add a stacked layout for multi-page files
						int numberPages = PageCounter.countPages(uri);
						// Multi-page files get a badge drawn into the bitmap, offset 4dp from its
						// top-left corner.
						if(numberPages > 1) {
							// The badge drawable and its bounds are built once and shared by all
							// thumbnails of this adapter.
							if(adapter.placeholderDrawable == null) {
								adapter.placeholderDrawable = DrawableLoader.getDrawable(context, R.drawable.fax_link);
								Rect layoutLayer = new Rect(0, 0, adapter.placeholderDrawable.getIntrinsicWidth(), adapter.placeholderDrawable.getIntrinsicHeight());
								int sw = UiUtils.dpToPx(null, 4.0f);
								int sh = UiUtils.dpToPx(null, 4.0f);
								layoutLayer.offsetTo(sw, sh);
								adapter.placeholderDrawable.setBounds(layoutLayer);
							}
							// Drawing needs a mutable bitmap, so an immutable one is copied first;
							// if the copy fails, the badge is skipped.
							if(icon != null && !icon.isMutable()) {
								Bitmap mutableIcon = icon.copy(Bitmap.Config.ARGB_8888, true);
								if(mutableIcon != null) {
									icon = mutableIcon;
								}
							}
							if(icon != null && icon.isMutable()) {
								Canvas canvas = new Canvas(icon);
								adapter.placeholderDrawable.draw(canvas);
							}
						}
						// Cache the finished thumbnail
						if(icon != null) {
							// Only non-null bitmaps are cached, so a failed load is tried again on
							// the next getView.
							pageTitles.put(uri, icon);
						}
						iconLayout = new BitmapDrawable(context.getResources(), icon);
					}
				}
			}
			
			// Add on a nine patch layer to a valid page thumbnail
			if(iconLayout != null) {
				// Page thumbnails get a highlight layer on top. Only the add slot reaches the else
				// branch, which also sets a plus background behind the drawable.
				if(position < pages.size()) {
					Drawable[] iconLayout2 = new Drawable[2];
					iconLayout2[0] = iconLayout;
					iconLayout2[1] = DrawableLoader.getDrawable(context, R.drawable.fax_browser_thumb_highlight);
					iconLayout = new LayerDrawable(iconLayout2);
				}
				else {
					imageView.setBackgroundResource(R.drawable.fax_thumb_plus_img);
				}
			}
		}
		imageView.setImageDrawable(iconLayout);
		
		// Set visibility based on whether the item is being dragged
		if(highlightedId != -1 && getItemId(position) == highlightedId) {
			imageView.setVisibility(View.INVISIBLE);
		}
		else {
			imageView.setVisibility(View.VISIBLE);
		}
		return imageView;
	}
}
