/*
 * Backs a grid of media thumbnails from a cursor through CursorAdapter's newView and bindView
 * pair. newView inflates a square cell a quarter of the screen width wide and stores a
 * GalleryHolder in the view's tag; bindView reads the photo or video URI from the current row and
 * loads it with Glide. URIs that fail to load go into the static failedUris list, shared by every
 * instance. In multi-select mode each cell shows how many times GalleryActivity counts its URI as
 * chosen. selectMedia keeps a separate selection list, which is cleared before adding whenever the
 * current media type does not allow multiple picks.
 */
package mobi.alriro.common.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.GalleryActivity;
import mobi.alriro.common.utils.GallerySettings;
import mobi.alriro.common.widget.MyPickerImageView;
import mobi.alriro.lib.bitmap.BitmapUtil;

import vn.tungdx.mediapicker.widget.PickerImageView;

public class GalleryAdapter extends CursorAdapter implements AbsListView.RecyclerListener {
    /**
     * Replaced by the constructor's preselected list when that is non-null, and by
     * setSelectedMedia, so callers may share the list object.
     */
    private List<vn.tungdx.mediapicker.MediaItem> selectedMedia = new ArrayList<vn.tungdx.mediapicker.MediaItem>();
    private vn.tungdx.mediapicker.MediaOptions selector;

    /**
     * 1 reads photo URIs and any other value reads video URIs in bindView; validateSelection
     * treats 1 as photo and 2 as video.
     */
    private int mediaType;
    private int currentThumbSize = 0;
    private int limit = 0;

    private RelativeLayout.LayoutParams thumbParams;

    private List<PickerImageView> pickerViews = new ArrayList<PickerImageView>();

    private Handler handler = new Handler();
    private AbsListView.LayoutParams itemParams;

    /**
     * -1 means no size; the constructor always sets it, so bindView's Glide load runs for every
     * adapter built here.
     */
    public int defaultThumbSize = -1;


    private GallerySettings settings;
    private List<GalleryHolder> holders;


    /**
     * Static, so it keeps URIs across adapters and screens; duplicates are filtered by a linear
     * contains check.
     */
    public static ArrayList<Uri> failedUris = new ArrayList<Uri>();
    public GalleryAdapter(Context context, Cursor c, int flags,
                          List<vn.tungdx.mediapicker.MediaItem> preSelectedImages, int mediaType,
                          vn.tungdx.mediapicker.MediaOptions selector) {
        super(context, c, flags);

        if (preSelectedImages != null) {
            this.selectedMedia = preSelectedImages;
        }

        this.mediaType = mediaType;
        this.selector = selector;

        // Integer division: a 1080 pixel wide screen gives 270 pixel cells.
        int sz = mobi.alriro.lib.screen.ScreenUtils.getScreenWidth(context) / 4;
        thumbParams = new RelativeLayout.LayoutParams(sz, sz);
        defaultThumbSize = sz;

        itemParams = new AbsListView.LayoutParams(sz, sz);

        settings = GallerySettings.getInstance();

        holders = new ArrayList<>();
    }

    public GalleryAdapter(Context context, Cursor c, int flags, int mediaType,
                          vn.tungdx.mediapicker.MediaOptions selector) {
        this(context, c, flags, null, mediaType, selector);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        GalleryHolder tag = (GalleryHolder) view.getTag();

        Uri uri;
        if (mediaType == 1) {
            uri = vn.tungdx.mediapicker.utils.MediaUtils.getPhotoUri(cursor);
        } else {
            uri = vn.tungdx.mediapicker.utils.MediaUtils.getVideoUri(cursor);
        }

        if (defaultThumbSize != -1) {
            // Both branches register the same failure listener; only the main-thread request gets
            // the fixed override size, while the other lets Glide size from the target view.
            if(com.bumptech.glide.util.Util.isOnMainThread()){
                Glide.with(context).load(uri).placeholder(R.drawable.shape_gallery_default)
                        .error(R.mipmap.img_pic_fail)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if(!failedUris.contains(uri)){
                                    failedUris.add(uri);
                                }
                                // Returning false lets Glide go on and show the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .centerCrop()
                        .override(defaultThumbSize, defaultThumbSize)
                        .into(tag.picker);
            } else {
                Glide.with(context).load(uri).placeholder(R.drawable.shape_gallery_default)
                        .error(R.mipmap.img_pic_fail)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if(!failedUris.contains(uri)){
                                    failedUris.add(uri);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .centerCrop()
                        .into(tag.picker);
            }

        }

        // A count of 0 hides the overlay and clears the number; in single-select mode the overlay
        // is always hidden.
        if(!GalleryActivity.getIsSingle()) {
            int nums = GalleryActivity.urinum(uri);
            if (nums == 0) {
                tag.selectedLayer.setVisibility(View.GONE);
                tag.selectedCount.setText("");
            } else {
                tag.selectedLayer.setVisibility(View.VISIBLE);
                tag.selectedCount.setText(String.valueOf(nums));
            }
        }else {
            tag.selectedLayer.setVisibility(View.GONE);
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        GalleryHolder tag = new GalleryHolder();

        View view = View.inflate(context, R.layout.item_gallery_media, null);
        // These are raw pixels, not dp.
        view.setPadding(4, 4, 4, 4);
        tag.picker = (MyPickerImageView) view.findViewById(R.id.thumbnail);
        tag.selectedLayer = (FrameLayout) view.findViewById(R.id.layout_selected);
        tag.selectedCount = (TextView) view.findViewById(R.id.num_selected);
        tag.container = (RelativeLayout) view.findViewById(R.id.container);
        // One params object is shared, so the thumbnail and the selection overlay both fill the
        // container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        tag.picker.setLayoutParams(lp);
        tag.selectedLayer.setLayoutParams(lp);
        view.setLayoutParams(itemParams);

        view.setTag(tag);

        // Kept so releaseViews can recycle every thumbnail; the list is only emptied there.
        holders.add(tag);

        return view;
    }

    public void setSelectedMedia(List<vn.tungdx.mediapicker.MediaItem> media) {
        this.selectedMedia = media;
    }

    public void selectMedia(vn.tungdx.mediapicker.MediaItem media) {
        // In single-pick mode the list is cleared first, so it holds only the newest item; the
        // boolean result is not used here.
        validateSelection();
        if (!selectedMedia.contains(media))
            selectedMedia.add(media);

    }

    // 当前类型不支持多选时清空已选项
    private boolean validateSelection() {
        // Types other than 1 and 2 never clear the list.
        switch (this.mediaType) {
            case 1:
                if (!selector.canSelectMultiPhoto()) {
                    selectedMedia.clear();
                    return true;
                }

                break;
            case 2:
                if (!selector.canSelectMultiVideo()) {
                    selectedMedia.clear();
                    return true;
                }

                break;
            default:
                break;
        }

        return false;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setLimit(int number) {
        this.limit = number;
    }

    public int getLimit() {
        return limit;
    }

    public void setThumbSize(int size) {
        // currentThumbSize starts at 0, so the first call with any nonzero size updates
        // thumbParams and rebinds every item.
        if (size == currentThumbSize)
            return;
        currentThumbSize = size;
        thumbParams.height = size;
        thumbParams.width = size;

        notifyDataSetChanged();
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Drops the scrapped view's thumbnail from pickerViews when the list view recycles it.
        PickerImageView image = (PickerImageView) view.findViewById(R.id.thumbnail);
        pickerViews.remove(image);
    }

    private class GalleryHolder {
        MyPickerImageView picker;
        RelativeLayout container;
        FrameLayout selectedLayer;
        TextView selectedCount;
    }

    /**
     * Recycles the bitmap of every created thumbnail and empties both tracking lists.
     */
    public void releaseViews() {
        pickerViews.clear();
        for (GalleryHolder holder : holders) {
            BitmapUtil.recycleImageView(holder.picker);
        }
        holders.clear();
    }
}
