/*
 * Feeds a RecyclerView with one tile per brush from the shared BrushCache and loads each icon
 * through Glide. The tile at selectedPosition shows its selected icon resource and a visible
 * marker; every other tile shows its plain icon with the marker hidden. A tap first calls the
 * registered ItemClickListener with the position, then setSelectedPosition rebinds only the old
 * and new tiles. The listener must be set before the first tap, since it is called without a null
 * check.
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

import midatix.github.com.diy_sticker.R;
import midatix.github.com.diy_sticker.resource.BrushCache;
import mobi.alriro.lib.resource.ImageRes;

import com.bumptech.glide.Glide;

public class GlideBrushAdapter extends RecyclerView.Adapter<GlideBrushAdapter.GlideViewHolder> {
    private Context context;
    private BrushCache brushCache;
    /**
     * Starts at 0, so the first brush is highlighted until another is tapped.
     */
    private int selectedPosition = 0;
    private ItemClickListener itemClickListener;
    /**
     * Quarter-scale sampling (each side divided by 4) in RGB_565, 2 bytes per pixel.
     */
    BitmapFactory.Options decodeOptions;

    public GlideBrushAdapter(Context context) {
        this.context = context;
        brushCache = BrushCache.getInstance(context);
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 4;
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    @Override
    public GlideBrushAdapter.GlideViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout file's own size attributes
        // apply.
        View view = LayoutInflater.from(context).inflate(R.layout.ds_item_shape, parent, false);

        return new GlideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GlideViewHolder holder, final int position) {
        final ImageRes brushItem = brushCache.getRes(position);
        // Both branches set the marker and the image, so a recycled holder shows nothing left from
        // its previous brush.
        if (position == selectedPosition) {//选中的
            holder.selectedView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(brushItem.getSelectedIconResId())
                    .into(holder.imageView);
        } else {//未选中的
            holder.selectedView.setVisibility(View.GONE);
            Glide.with(context)
                    .load(brushItem.getIconResId())
                    .into(holder.imageView);

        }
        holder.itemView.setTag(brushItem);
        holder.itemView.setOnClickListener(new View.OnClickListener() {//点击高亮
            @Override
            public void onClick(View view) {
                // The listener runs before the highlight moves.
                itemClickListener.onItemClick(holder.itemView, position);
                setSelectedPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return brushCache.getCount();
    }

    /**
     * Only the old and new tiles are rebound; reselecting the same position notifies it twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        int oldSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldSelectedPosition);
        notifyItemChanged(this.selectedPosition);
    }

    class GlideViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView selectedView;


        public GlideViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_res);
            selectedView = (ImageView) itemView.findViewById(R.id.bottomshow);

            // The ripple background is applied only on API 21 and later; a failure is printed and
            // the default background stays.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    itemView.setBackgroundResource(R.drawable.ripple_bg);
                } catch (Exception e) {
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
