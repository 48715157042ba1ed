/*
 * Shows a selectable palette of brush colors in which item 0 is a round image and items 1 to N
 * draw COLORS[position - 1], so the list has one item more than the palette. A tap reports the
 * adapter position to the ColorChangeListener and then moves the selection ring. setSelectedIndex
 * rebinds only the old and new items.
 */
package mobi.alriro.common.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.debug.log.Logger;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.base_libs.Utils.MyRoundView;

import mobi.alriro.common.R;
import mobi.alriro.newsticker.view.XCRoundRectImageView;

public class BrushColorAdapter extends RecyclerView.Adapter<BrushColorAdapter.BrushColorHolder> {
    private Context context;
    /**
     * Starts at 1, so the first palette entry, COLORS[0], is selected before any tap.
     */
    private int selectedIndex = 1;
    private ColorChangeListener listener;
    /**
     * Shared by every instance; adapter positions are offset by one from these indexes.
     */
    public static int[] COLORS = {
            0xffffffff,
            0xff000000,
            0xfffde372,
            0xfffee1e5,
            0xfff8aa9d,
            0xffd2a6d7,
            0xff81adea,
            0xff7be3fe,
            0xffb2d0c4,
            0xffaace88,
            0xffd5c391,
            0xffcb3244,
            0xfffb803d,
            0xffff68a3,
            0xffa43b8f,
            0xff0f2e89, 0xff058bc0,
            0xff20897b,
            0xff6e822b,
            0xff73472c
    };
    /**
     * Holds the selected index from before the latest change, so the ring can be cleared there.
     */
    int previousIndex;

    public BrushColorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BrushColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_brushcolor, null);
        // Fixed cell of 42 by 60 dp scaled by DialogStyle.density; at a density of 3 that is 126
        // by 180 pixels.
        v.setLayoutParams(new RecyclerView.LayoutParams((int) (DialogStyle.density * 42), (int) (DialogStyle.density * 60)));
        return new BrushColorHolder(v);
    }

    @Override
    public void onBindViewHolder(final BrushColorHolder holder, final int position) {
        if (position == 0) {
            holder.roundImage.setVisibility(View.VISIBLE);
            holder.roundImage.setImageResource(R.drawable.noframercolor);
            // The resource is decoded to a Bitmap and set again, so the view ends up showing a
            // bitmap drawable.
            Bitmap roundbmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.noframercolor);
            holder.roundImage.setImageBitmap(roundbmp);
            Logger.log(selectedIndex == 0);
            holder.roundImage.setChoose(selectedIndex == 0);
            holder.roundView.setVisibility(View.GONE);
            // roundView is hidden here but its ring is still reset, so a recycled view does not
            // carry an old selection.
            holder.roundView.setIshasside(position == selectedIndex);
        } else {
            holder.roundView.setVisibility(View.VISIBLE);
            holder.roundImage.setVisibility(View.GONE);
            // Example: position 3 paints COLORS[2].
            holder.roundView.setColor(COLORS[position - 1]);
            holder.roundView.setIshasside(position == selectedIndex);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not at bind time; the listener hears
                // it before the selection ring moves.
                BrushColorAdapter.this.listener.change(holder.getAdapterPosition());
                setSelectedIndex(holder.getAdapterPosition());
            }
        });
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    public interface ColorChangeListener {
        public void change(int position);
    }

    @Override
    public int getItemCount() {
        // The extra item is the image at position 0.
        return COLORS.length + 1;
    }

    class BrushColorHolder extends RecyclerView.ViewHolder {
        private MyRoundView roundView;
        private XCRoundRectImageView roundImage;

        public BrushColorHolder(View itemView) {
            super(itemView);
            roundView = (MyRoundView) itemView.findViewById(R.id.myroundview);
            roundImage = (XCRoundRectImageView) itemView.findViewById(R.id.myroundimg);
            roundImage.setCircle(true);
        }
    }

    public void setSelectedIndex(int index) {
        // Repeating the current index is ignored; otherwise the previous and new items are both
        // rebound.
        if (selectedIndex == index) {
            return;
        }
        previousIndex = selectedIndex;
        selectedIndex = index;
        notifyItemChanged(previousIndex);
        notifyItemChanged(index);
    }

}
