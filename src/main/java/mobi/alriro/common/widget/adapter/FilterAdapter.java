/*
 * Lists the filters held by the FilterRepository singleton, one item per repository entry, loading
 * each thumbnail asynchronously and marking the selected one. A tap forwards the position to an
 * AdapterView.OnItemClickListener with a null parent and view, moves the selection, and logs an
 * event with the filter's text. Every created holder is kept in a list so release() can recycle
 * the thumbnail bitmaps and then ask the repository to release its filters.
 */
package mobi.alriro.common.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.SysConfig;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.background.FilterRepository;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.callback.OnBitmapLoadedListener;
import mobi.alriro.lib.event.EventLogger;
import mobi.alriro.lib.screen.ScreenUtils;
import mobi.alriro.newsticker.instafilter.res.FilterRes;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    private Context context;
    private FilterRepository filterManager;
    /**
     * Defaults to 0, so the first filter starts out selected.
     */
    private int selectedPosition;
    /**
     * Grows by one for each created holder and is never trimmed, so release() can reach every
     * thumbnail view.
     */
    private List<FilterHolder> holders;
    private AdapterView.OnItemClickListener itemClickListener;

    public FilterAdapter(Context context) {
        this.context = context;
        this.filterManager = FilterRepository.getInstance(context);
        this.holders = new ArrayList<>();
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.view_filter_item, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Small screens get a 70 dp wide item with a centered 55 by 61 dp tile and a GONE name
        // label; other screens use the size68 dimension as the width.
        if (SysConfig.isMinScreen()) {
            View root = itemView.findViewById(R.id.root_layout);
            root.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dip2px(context, 70f), ViewGroup.LayoutParams.MATCH_PARENT));
            root.setMinimumWidth(ScreenUtils.dip2px(context,70f));

            View filter_item_layout = itemView.findViewById(R.id.filter_item_layout);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ScreenUtils.dip2px(context,55f)
                    , ScreenUtils.dip2px(context,61f));
            layoutParams.gravity = Gravity.CENTER;
            filter_item_layout.setLayoutParams(layoutParams);

            TextView nameTxt = (TextView) itemView.findViewById(R.id.filter_item_name_text);
            nameTxt.setVisibility(View.GONE);
        } else {
            View root = itemView.findViewById(R.id.root_layout);
            root.setLayoutParams(
                    new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.size68),
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }

        FilterHolder holder = new FilterHolder(itemView);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, final int position) {
        // The cast assumes the repository entry at each adapter position is a FilterRes.
        final FilterRes filter = (FilterRes) filterManager.getRes(position);
        // The holder is captured, so the bitmap is applied to whatever item this holder shows when
        // the load completes; null or recycled bitmaps are skipped.
        filter.getAsyncIconBitmap(new OnBitmapLoadedListener() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    holder.filterImage.setImageBitmap(bitmap);
                }
            }
        });

        if (filter.isShowText()) {
            holder.nameText.setText(filter.getShowText());
            // Only an INVISIBLE label is shown again, so a label made GONE for small screens stays
            // hidden.
            if (holder.nameText.getVisibility() == View.INVISIBLE) holder.nameText.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setVisibility(View.INVISIBLE);
        }

        // The selected item gets the brighter text color and the adjust icon, except at position
        // 0, which never shows the adjust icon.
        if (position == selectedPosition) {
            holder.nameText.setTextColor(Color.parseColor("#ffffffff"));
            if (position != 0) {
                holder.adjustImage.setImageResource(R.mipmap.img_adjust_filter);
                holder.adjustImage.setVisibility(View.VISIBLE);
            } else {
                holder.adjustImage.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.nameText.setTextColor(Color.parseColor("#4dffffff"));
            holder.adjustImage.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, a tap changes nothing: no selection move and no event is
                // logged.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, position, 0);
                    setSelectedPosition(position);
                    EventLogger.logEvent("Filter - " + filter.getShowText());
                }
            }
        });

    }

    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition == this.selectedPosition) {
            return;
        }
        // The old position is kept so both the newly selected item and the previous one are
        // rebound.
        int lastPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(lastPosition);
    }

    @Override
    public int getItemCount() {
        return filterManager.getCount();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView adjustImage, filterImage;
        private TextView nameText;

        public FilterHolder(View itemView) {
            super(itemView);
            adjustImage = (ImageView) itemView.findViewById(R.id.adjust_item_image);
            filterImage = (ImageView) itemView.findViewById(R.id.list_item_image);
            nameText = (TextView) itemView.findViewById(R.id.filter_item_name_text);
            nameText.setTypeface(FotoCollageApplication.typeface);
        }
    }

    /**
     * Recycles the bitmap of every holder ever created, then releases the repository's filters.
     */
    public void release() {
        for (FilterHolder holder : holders) {
            BitmapUtil.recycleImageView(holder.filterImage);
        }
        if (filterManager != null) {
            filterManager.releaseFilters();
        }
    }
}
