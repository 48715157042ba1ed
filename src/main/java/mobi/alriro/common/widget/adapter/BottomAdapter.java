/*
 * Binds a toolbar of icon-and-label buttons in a RecyclerView from one of two parallel array
 * pairs, picked by the useSecondary flag given to the constructor. getItemCount counts the chosen
 * icon array while onBindViewHolder also indexes the matching label array by position, so each
 * label array must be at least as long as its icon array. Callers change the look through setters
 * that flip a state flag (highlight, first-icon override, dimming, animation frame) and then
 * rebind all items or only the affected one. Every bind loads the icon with Glide at a fixed
 * square size, sets the label, rewires the click handler and checks version-keyed
 * SharedPreferences flags to show a red dot on the pattern or text button.
 */
package mobi.alriro.common.widget.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.TemplateCollageActivity;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.widget.BottomLabels;
import mobi.alriro.common.widget.newbgview.OnItemClickListener;

public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.BottomHolder> {
    private Context context;
    private int[] primaryIcons;
    private String[] primaryLabels;
    /**
     * Replaces the last primary icon only while highlightEnabled is on and primaryIcons holds
     * exactly 13 entries.
     */
    private int lastItemIcon;
    private int[] secondaryIcons;
    private String[] secondaryLabels;
    /**
     * Assigned only in the constructor; it decides both the item count and which array pair each
     * bind reads.
     */
    private boolean useSecondary;
    private OnItemClickListener itemClickListener;
    private boolean highlightEnabled = false; // 控制最后一个按钮高亮
    private boolean firstItemOverride = false; // 控制第一个按钮是否使用firstItemIcon
    private boolean secondaryHighlight; // 第二套图标高亮状态

    // 第四个按钮的动画图标
    private int[] animIcons = {
            R.drawable.img_yangshi,
            R.drawable.img_yangshi01,
            R.drawable.img_yangshi02,
            R.drawable.img_yangshi03};
    /**
     * Indexes animIcons, so it must stay in 0 to 3, because setAnimIndex stores it unchecked.
     */
    private int animIndex = 0;
    private int firstItemIcon;
    /**
     * Pixel size passed to Glide's override as both width and height, so every icon is requested
     * as a square.
     */
    int iconSize = 0;
    private boolean dimmed = false; // 第二套部分按钮变暗状态



    public BottomAdapter(Context context, int[] primaryIcons, String[] primaryLabels, int lastItemIcon,
                         int[] secondaryIcons, String[] secondaryLabels, boolean useSecondary) {
        this.context = context;
        this.primaryIcons = primaryIcons;
        this.primaryLabels = primaryLabels;
        this.lastItemIcon = lastItemIcon;
        this.secondaryIcons = secondaryIcons;
        this.secondaryLabels = secondaryLabels;
        this.useSecondary = useSecondary;
        // getDimension returns pixels as a float and the cast truncates, so for example 36.75
        // becomes 36.
        this.iconSize = (int) context.getResources().getDimension(R.dimen.size24);

    }

    public void updateData(int[] primaryIcons, String[] primaryLabels, int lastItemIcon,
                           int[] secondaryIcons, String[] secondaryLabels) {
        this.primaryIcons = primaryIcons;
        this.primaryLabels = primaryLabels;
        this.lastItemIcon = lastItemIcon;
        this.secondaryIcons = secondaryIcons;
        this.secondaryLabels = secondaryLabels;

        iconSize = (int) context.getResources().getDimension(R.dimen.size24);

        // A full rebind is needed because the new arrays may change the item count as well as the
        // content.
        notifyDataSetChanged();
    }

    public void setSecondaryIcons(int[] secondaryIcons, boolean secondaryHighlight) {
        this.secondaryIcons = secondaryIcons;
        this.secondaryHighlight = secondaryHighlight;
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the icon shows only when position 0 is next bound with firstItemOverride
     * on, for example after setFirstItemOverride(true) or any full refresh.
     */
    public void setFirstIcon(int firstItemIcon) {
        this.firstItemIcon = firstItemIcon;
    }


    @Override
    public BottomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the root's layout attributes are ignored, and RecyclerView gives the
        // item its default layout params.
        View view = inflater.inflate(R.layout.bottom_item, null);
        return new BottomHolder(view);
    }

    @Override
    public void onBindViewHolder(BottomHolder holder, int position) {
        if (!useSecondary) {
            // 第一套按钮逻辑
            if (position == primaryIcons.length - 1 && highlightEnabled && primaryIcons.length == 13) {
                Glide.with(context).load(lastItemIcon).override(iconSize, iconSize).into(holder.icon);
                holder.label.setTextColor(Color.WHITE);
            } else {
                Glide.with(context).load(primaryIcons[position]).override(iconSize, iconSize).into(holder.icon);
                holder.label.setTextColor(0xff808080);
            }
            holder.label.setText(primaryLabels[position]);
            if (itemClickListener != null) {
                // The listener reports the position captured at bind time, so items must be
                // rebound when their order changes.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            // Reset first because holders are recycled; either check below can then show the dot
            // again.
            holder.redDot.setVisibility(View.INVISIBLE);
            // Both the preference file name and the keys include the version, so flags written
            // under one version are not read under another.
            SharedPreferences redDotPrefs = context.getSharedPreferences("bottom_" + TemplateCollageActivity.version, Context.MODE_PRIVATE);
            if (redDotPrefs.getBoolean("pattern_" + TemplateCollageActivity.version, false) && primaryLabels[position].equals(BottomLabels.patternLabel)) {
                holder.redDot.setVisibility(View.VISIBLE);
            }
            if (redDotPrefs.getBoolean("text_" + TemplateCollageActivity.version, false) && primaryLabels[position].equals(BottomLabels.textLabel)) {
                holder.redDot.setVisibility(View.VISIBLE);
            }
        } else {
            // When the app-level flag is on, the animation frame wins at position 3 over both the
            // first-item override and the secondary icon.
            if(FotoCollageApplication.isStyleAnimEnabled() && position == 3){
                Glide.with(context).load(animIcons[animIndex]).override(iconSize, iconSize).into(holder.icon);
            }else if (position == 0 && firstItemOverride) {
                // 第一个按钮：根据firstItemOverride决定图标
                Glide.with(context).load(firstItemIcon).override(iconSize, iconSize).into(holder.icon);
            } else {
                // 其他按钮：使用第二套图标
                Glide.with(context).load(secondaryIcons[position]).override(iconSize, iconSize).into(holder.icon);
            }
            // The highlight color goes only to the button whose label equals highlightLabel, and
            // only while setSecondaryIcons last passed true.
            if (secondaryHighlight && secondaryLabels[position].equals(BottomLabels.highlightLabel)) {
                holder.label.setTextColor(0xff4285f4);
            } else {
                holder.label.setTextColor(0xff808080);
            }


            holder.label.setText(secondaryLabels[position]);
            // 处理变暗模式下的图标透明度
            if (dimmed
                    && (secondaryLabels[position].equals(BottomLabels.dimLabel)
                    || secondaryLabels[position].equals(BottomLabels.patternLabel))) {
                holder.icon.setAlpha(0.2f);
            } else {
                holder.icon.setAlpha(1.0f);
            }
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            holder.redDot.setVisibility(View.INVISIBLE);
            SharedPreferences redDotPrefs = context.getSharedPreferences("bottom_" + TemplateCollageActivity.version, Context.MODE_PRIVATE);
            if (redDotPrefs.getBoolean("pattern_" + TemplateCollageActivity.version, false) && secondaryLabels[position].equals(BottomLabels.patternLabel)) {
                holder.redDot.setVisibility(View.VISIBLE);
            }
            if (redDotPrefs.getBoolean("text_" + TemplateCollageActivity.version, false) && secondaryLabels[position].equals(BottomLabels.textLabel)) {
                holder.redDot.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
        notifyDataSetChanged();
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setFirstItemOverride(boolean override) {
        // An unchanged flag returns early; otherwise only item 0 is rebound, since no other
        // position reads firstItemOverride.
        if (firstItemOverride == override) return;
        firstItemOverride = override;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        return useSecondary ? secondaryIcons.length : primaryIcons.length;
    }

    /**
     * Looks up the icon, label and red-dot views once per inflated item and applies the app
     * typeface to the label.
     */
    class BottomHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;
        private ImageView redDot;

        public BottomHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.bottomimg);
            label = (TextView) itemView.findViewById(R.id.bottomtv);
            redDot = (ImageView) itemView.findViewById(R.id.showRed);
            label.setTypeface(FotoCollageApplication.typeface);
            // The ripple background is set only on API 21 and above; if it throws, the error is
            // printed and the layout's own background stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    itemView.setBackgroundResource(R.drawable.ripple_bg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 切换变暗状态（供外部调用）
    public void toggleDimmed() {
        // Dims the pattern and dimLabel buttons of the second set; two calls restore the original
        // state.
        dimmed = !dimmed;
        notifyDataSetChanged();
    }

    public void setAnimIndex(int animIndex) {
        this.animIndex = animIndex;
        // Only position 3 reads animIndex, and only in second-set mode with style animation
        // enabled, so just that item is rebound.
        notifyItemChanged(3);
    }
}
