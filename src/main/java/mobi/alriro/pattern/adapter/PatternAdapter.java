/*
 * Lists pattern tiles of one PatternType, taken from a StickerPatternProvider, and reports a
 * chosen tile as a bitmap, a colour and a position through PatternActionListener. DIY lists put an
 * add tile at position 0 ahead of the saved stickers, which Glide loads from file. DIY lists can
 * also enter a delete mode that removes sticker files. Other types bind BitmapLoader items, show a
 * preview loaded with sample 2, and on tap deliver the image loaded with sample 1 together with
 * its colour. The selected mark is read from the static RandomImagePager.savedState, so a
 * selection made in an adapter of another type hides this adapter's mark on its next bind.
 */
package mobi.alriro.pattern.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.debug.log.Logger;

import midatix.github.com.diy_sticker.model.StickerItem;
import mobi.alriro.lib.event.EventLogger;
import mobi.alriro.lib.event.Analytics;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.util.ViewUtils;
import mobi.alriro.pattern.PatternType;
import mobi.alriro.pattern.RandomImagePager;
import mobi.alriro.pattern.ResourceIds;
import mobi.alriro.pattern.StickerPatternProvider;

public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {
	/**
	 * Type id of the most recent selection, written by setSelection; being static, it is shared by
	 * every instance.
	 */
	public static int currentType =-1;
	private int selectedPosition = -1;
	private Context context;
	/**
	 * Position whose tap was last delivered to the listener; another tap on it is ignored until
	 * this returns to -1.
	 */
	private int lastClickedPosition = -1;
	private PatternType patternType;
	private List<PatternViewHolder> holders;
	private StickerPatternProvider provider;
	private PatternActionListener listener;
	private int sourceIndex;
	private StickerItem currentItem;
	private boolean deleteMode;
	
	class PatternViewHolder extends RecyclerView.ViewHolder {
		private ImageView image;
		private ImageView selectedMark;
		private RelativeLayout deleteMark;
		
		public PatternViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(ResourceIds.ViewIds.item_icon);
			selectedMark = itemView.findViewById(ResourceIds.ViewIds.item_selected);
			deleteMark = itemView.findViewById(ResourceIds.ViewIds.item_deleted);
		}
	}
	
	public PatternAdapter(Context context, PatternType type) {
		this.context = context;
		patternType = type;
		holders = new ArrayList<>();
		// The provider must exist before getItemCount or any bind runs.
		resetProvider(sourceIndex, patternType);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PatternViewHolder(LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.newrandomimg_item, parent, false));
	}
	
	String assetBase = "file:///android_asset/";
	
	@Override
	public void onBindViewHolder(final PatternViewHolder holder, final int position) {
		
		if(patternType == PatternType.DIY) {
			//DIY+
			holder.selectedMark.setVisibility(View.GONE);
			if(position == 0) {
				holder.image.setImageResource(ResourceIds.DrawableIds.addlongpic);
			} else {
				// savedState[0] holds the selected type id and savedState[1] its position, and
				// both must match for this row to show the mark.
				if((RandomImagePager.savedState[0] == patternType.getId())
						&& (position == RandomImagePager.savedState[1])) {
					holder.selectedMark.setVisibility(View.VISIBLE);
				} else {
					holder.selectedMark.setVisibility(View.GONE);
				}
				
				currentItem = provider.getDiySticker(position);
				// Glide decodes the saved file at a 300 by 300 target size for the preview.
				Glide.with(context).load(currentItem.getPath())
						.override(300, 300)
						.into(holder.image);
			}
			
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The add tile leaves delete mode and sends a null bitmap with position 0; it
					// never calls setSelection, so no selected mark moves.
					if(position == 0) {
						try {
							deleteMode = false;
							notifyDataSetChanged();
							listener.onPatternChosen(null, 0, position);
							lastClickedPosition = position;
						} catch(Exception e) {
							e.printStackTrace();
						}
					} else if(position != lastClickedPosition) {
						try {
							// The saved image is loaded in full and shrunk with toThumbnail before
							// reaching the listener. A failure is printed, but setSelection below
							// still runs.
							Bitmap b = BitmapUtil.loadBitmap(context,provider.getDiySticker(position).getPath());
							Bitmap s = toThumbnail(b);
							listener.onPatternChosen(s, 0, position);
							lastClickedPosition = position;
						} catch(Exception e) {
							e.printStackTrace();
						}
						setSelection(position, patternType.getId());
					}
				}
			});
		} else if(patternType == PatternType.FOTO) {
			final BitmapLoader loader = (BitmapLoader) provider.getItem(position);
			if((RandomImagePager.savedState[0] == patternType.getId())
					&& (position == RandomImagePager.savedState[1])) {
				holder.selectedMark.setVisibility(View.VISIBLE);
			} else {
				holder.selectedMark.setVisibility(View.GONE);
			}
			
			try {
				Logger.log("name:" + loader.getName());
				// Previews use loadWithSample(2), while a tap delivers loadWithSample(1).
				Bitmap b = loader.loadWithSample(2);
				holder.image.setImageBitmap(b);
				
			} catch(Exception e) {
				e.printStackTrace();
			}
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(position != lastClickedPosition) {
						listener.onPatternChosen(loader.loadWithSample(1), Color.parseColor(loader.getColorHex()), position);
						lastClickedPosition = position;
						try {
							FirebaseAnalytics mFirebaseAnalytics = Analytics.getAnalytics();
							Bundle params = new Bundle();
							// The analytics name is the part of the path between the first slash
							// and the last dot, e.g. "patterns/dots.png" gives "dots". A path with
							// no dot makes substring throw, the catch absorbs it, and setSelection
							// still runs.
							params.putString("pattern", loader.getPath().substring(
									loader.getPath().indexOf("/") + 1, loader.getPath().lastIndexOf(".")));
							if(mFirebaseAnalytics != null) {
								mFirebaseAnalytics.logEvent(Analytics.PATTERN_EVENT, params);
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
						setSelection(position, patternType.getId());
					}
				}
			});
		} else {
			
			final BitmapLoader loader = (BitmapLoader) provider.getItem(position);
			if((RandomImagePager.savedState[0] == patternType.getId())
					&& (position == RandomImagePager.savedState[1])) {
				holder.selectedMark.setVisibility(View.VISIBLE);
			} else {
				holder.selectedMark.setVisibility(View.GONE);
			}
			
			try {
				//然后放置
				Bitmap b = loader.loadWithSample(2);
				holder.image.setImageBitmap(b);
			} catch(Exception e) {
				e.printStackTrace();
			}
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(position != lastClickedPosition) {
						listener.onPatternChosen(loader.loadWithSample(1), Color.parseColor(loader.getColorHex()), position);
						lastClickedPosition = position;
						try {
							FirebaseAnalytics mFirebaseAnalytics = Analytics.getAnalytics();
							Bundle params = new Bundle();
							params.putString("pattern", loader.getPath().substring(
									loader.getPath().indexOf("/") + 1, loader.getPath().lastIndexOf(".")));
							if(mFirebaseAnalytics != null) {
								mFirebaseAnalytics.logEvent(Analytics.PATTERN_EVENT, params);
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
						setSelection(position, patternType.getId());
					}
				}
			});
		}
		
		//配置长按事件
		ViewUtils.addClickEffect(holder.image);
		
		holder.image.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				listener.onItemLongClick();
				// Returning false leaves the long press unconsumed, so a click can still follow
				// when the finger lifts.
				return false;
			}
		});
		
		
		if(PatternType.DIY == patternType) {
			// The add tile never gets a delete mark, and a row in delete mode hides its selected
			// mark.
			if(deleteMode && position != 0) {
				holder.deleteMark.setVisibility(View.VISIBLE);
				holder.selectedMark.setVisibility(View.GONE);
				holder.deleteMark.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventLogger.logEvent("DiySticker - DIY delete");
						String path = provider.getDiySticker(position).getPath();
						Logger.log("path:" + path);
						File f = new File(path);
						f.delete();
						if(f.length()==0) {
							f.delete();
						}
						// the full-size file shares the thumbnail's path without "_small"
						String fullPath = path.replace("_small","");

						File fullFile = new File(fullPath);
						fullFile.delete();
						if(fullFile.length()==0) {
							fullFile.delete();
						}
						// the items after the deleted one move up by one; the deleted one is no longer selected
						if(RandomImagePager.savedState[0] == patternType.getId() && RandomImagePager.savedState[1] >= position)
							RandomImagePager.savedState[1] = RandomImagePager.savedState[1] == position ? -1 : RandomImagePager.savedState[1] - 1;
						// Positions have shifted, so the remembered tap is dropped and a new
						// provider is built before the full redraw.
						lastClickedPosition = -1;
						resetProvider(sourceIndex, patternType);
						notifyDataSetChanged();
					}
				});
			} else {
				holder.deleteMark.setVisibility(View.GONE);
			}
		}
		
		
		//配置长按事件
		holder.deleteMark.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				listener.onItemLongClick();
				return false;
			}
		});
	}
	
	/**
	 * Calls onDiyReloaded before redrawing. It then redraws the new row and the previous one, and
	 * stores the type and position in the shared savedState that every bind reads.
	 */
	public void setSelection(int position, int type) {
		currentType = type;
		listener.onDiyReloaded();
		int last = selectedPosition;
		selectedPosition = position;
		notifyItemChanged(selectedPosition);
		if(last != -1) {
			notifyItemChanged(last);
		}
		//记录被选的position
		RandomImagePager.savedState[0] = type;
		RandomImagePager.savedState[1] = position;
		
	}
	
	@Override
	public int getItemCount() {
		if(patternType == PatternType.DIY) {
			// One extra row for the add tile at position 0.
			return provider.getDiyCount() + 1;
		}
		return provider.getCount();
	}
	
	/**
	 * Rebuilds the provider and selects position 1, the first sticker after the add tile, sending
	 * its thumbnail to the listener. At least one DIY sticker must exist. Loading runs outside the
	 * try, so a load failure propagates to the caller.
	 */
	public void reloadDiy() {
		resetProvider(sourceIndex, patternType);
		notifyDataSetChanged();
		StickerItem item = provider.getDiySticker(1);
		Bitmap b = BitmapUtil.loadBitmap(context,item.getPath());
		Bitmap s = toThumbnail(b);
		try {
			listener.onPatternChosen(s, 0, 1);
			lastClickedPosition = 1;
			setSelection(1, patternType.getId());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Clearing lastClickedPosition lets the next tap on any row, even the same one, reach the
	 * listener again.
	 */
	public void setSelectedPosition(int position) {
		lastClickedPosition = -1;
		selectedPosition = position;
		notifyDataSetChanged();
	}
	
	public boolean isDeleteMode() {
		return deleteMode;
	}
	
	public void setDeleteMode(boolean deleteMode) {
		// Redraws only when the mode actually changes.
		if(this.deleteMode == deleteMode) return;
		this.deleteMode = deleteMode;
		notifyDataSetChanged();
	}
	
	public void resetProvider(int sourceIndex, PatternType type) {
		// A negative index keeps the existing provider.
		if(sourceIndex >= 0) {
			provider = new StickerPatternProvider(context, type);
		}
	}
	
	public void setListener(PatternActionListener listener) {
		this.listener = listener;
	}
	
	public interface PatternActionListener {
		void onPatternChosen(Bitmap pattern, int color, int position);
		
		void onDiyReloaded();
		
		void onItemLongClick();
	}
	
	/**
	 * Scales so the longer side becomes 300 pixels, keeping the aspect ratio, then copies the
	 * result into an ARGB_4444 bitmap. For example, 1200x600 gives p = 4 and a 300x150 result, and
	 * a 150x100 source is enlarged to 300x200.
	 */
	public Bitmap toThumbnail(Bitmap mBitmap) {
		float scale = 300f;
		float width = mBitmap.getWidth();
		float height = mBitmap.getHeight();
		float p;
		if(width >= height) {
			p = width / scale;
		} else {
			p = height / scale;
		}
		width = width / p;
		height = height / p;
		Matrix matrix = new Matrix();
		matrix.postScale(width / mBitmap.getWidth(), height / mBitmap.getHeight());
		mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
		Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(mBitmap, 0, 0, null);
		return bitmap;
	}
}
