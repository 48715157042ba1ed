/*
 * Feeds a RecyclerView with one tile per brush from the shared BrushItemSource and keeps exactly
 * one position highlighted. A tap first hands the tapped position to the registered
 * ItemClickListener, then moves the highlight through setSelectedPosition, which rebinds only the
 * old and new tiles. For the brush named SPECIAL_BRUSH_NAME, the static
 * NewDiyBrushActivity.showingCanvas flag read at bind time decides which icon it shows.
 * setOnItemClickListener must be called before any tile is tapped, because the click handler calls
 * the listener without a null check.
 */
package midatix.github.com.diy_sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.diy_sticker.NewDiyBrushActivity;
import midatix.github.com.diy_sticker.R;
import midatix.github.com.diy_sticker.resource.BrushItemSource;
import mobi.alriro.lib.resource.ImageRes;

public class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.BrushViewHolder> {
    private Context context;
    private BrushItemSource brushItemSource;
    /**
     * Starts at 0, so the first brush is highlighted until the user taps another.
     */
    private int selectedPosition = 0;
    private ItemClickListener itemClickListener;
    /**
     * Quarter-scale sampling (each side divided by 4, about 1/16 of the pixels) in RGB_565 at 2
     * bytes per pixel.
     */
    BitmapFactory.Options decodeOptions;

    public BrushAdapter(Context context) {
        this.context = context;
        brushItemSource = BrushItemSource.getInstance(context);
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 4;
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    @Override
    public BrushAdapter.BrushViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the tile size is set explicitly just below.
        View view = inflater.inflate(R.layout.ds_item_shape,null,true);
        // A 70 by 50 dp tile, scaled by DialogStyle.density; at density 2.0 this is 140 by 100 px.
        view.setLayoutParams(
                new RecyclerView.LayoutParams((int)(70*DialogStyle.density),
                        (int)(50*DialogStyle.density)));
        return new BrushAdapter.BrushViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BrushAdapter.BrushViewHolder holder, final int position) {
        final ImageRes brushItem = brushItemSource.getRes(position);
        if (position == selectedPosition) {//选中的
            if (brushItem.getName().equals(BrushItemSource.SPECIAL_BRUSH_NAME)) {
                // While the canvas is showing, the special brush keeps its plain icon even when
                // selected; otherwise it shows its selected icon.
                if (NewDiyBrushActivity.showingCanvas) {
                    holder.imageView.setImageResource(brushItem.getIconResId());
                } else {
                    holder.imageView.setImageResource(brushItem.getSelectedIconResId());
                }

                holder.imageView.setAlpha(1f);
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setAlpha(1f);
                holder.selectedView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(brushItem.getIconResId());
            }
        } else {//未选中的
            // Every branch sets alpha, marker visibility and image, so a recycled holder carries
            // nothing over from the tile it showed before.
            holder.imageView.setAlpha(0.1f);
            holder.selectedView.setVisibility(View.GONE);
            holder.imageView.setImageResource(brushItem.getIconResId());

        }
        holder.itemView.setTag(brushItem);
        holder.itemView.setOnClickListener(new View.OnClickListener() {//点击高亮
            @Override
            public void onClick(View view) {
                // The listener runs before the highlight moves, so it still sees the previous
                // selection in this adapter.
                itemClickListener.onItemClick(holder.itemView, position);
                setSelectedPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return brushItemSource.getCount();
    }

    /**
     * Only the two affected tiles are rebound; selecting the current position notifies the same
     * item twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        int oldSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldSelectedPosition);
        notifyItemChanged(this.selectedPosition);
    }

    class BrushViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView selectedView;


        public BrushViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_res);
            selectedView=(ImageView)itemView.findViewById(R.id.bottomshow);
            // The ripple background is applied only on API 21 and later; any failure is printed
            // and the default background stays.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    itemView.setBackgroundResource(R.drawable.ripple_bg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
