/*
 * Binds SettingItem rows into item_setting views, reading the caller's list by position on each
 * bind. Every bind sets the app typeface and takes the title from a string resource or, when that
 * id is 0, from the item's value text. The version name is read from this app's own package info
 * only for rows that show it. The click listener can be set or replaced at any time, because each
 * click reads the field when it fires.
 */
package mobi.alriro.common.widget.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.bean.SettingItem;
import mobi.alriro.common.listener.OnItemClickListener;

/**
 * The settings list: icon and title per row, the version name on the version row. A click hands
 * the row's id to the listener.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {
    /**
     * Used both to inflate rows and to reach the package manager for the version name.
     */
    private final Context context;
    private final List<SettingItem> items;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public SettingAdapter(Context context, List<SettingItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The click handler captures this item, so it reports the id the row was last bound with.
        final SettingItem item = items.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.title.setTypeface(FotoCollageApplication.typeface);
        // A title resource of 0 means none, and the item's value is shown instead.
        if (item.getTitleRes() != 0) {
            holder.title.setText(item.getTitleRes());
        } else {
            holder.title.setText(item.getValue());
        }
        // Visibility is set on every bind because holders are reused; a recycled version row would
        // otherwise keep its version text visible on an ordinary row.
        holder.version.setVisibility(item.isShowVersion() ? View.VISIBLE : View.GONE);
        if (item.isShowVersion()) {
            holder.version.setText(versionName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClik(v, item.getId());
                }
            }
        });
    }

    /**
     * Looks up the versionName of the app's own package, or returns an empty string if the package
     * manager cannot find it.
     */
    private String versionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the three child views once, when the row is created, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView version;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.setting_icon);
            title = itemView.findViewById(R.id.setting_title);
            version = itemView.findViewById(R.id.setting_version);
        }
    }
}
