/*
 * Binds BannerBean packs to shop_banner_item rows. onBindViewHolder picks between the subscription
 * placeholder and a pack row; a pack row's picture comes from a saved file when one exists, else
 * from the material server, and a tap starts a detail activity for result under OPEN. updateAll
 * swaps the whole list, and HomerecFontAdapter overrides only getInfo.
 */
package mobi.alriro.common.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.widget.newbgview.BgBannerActivity;
import mobi.alriro.newsticker.activity.BannerActivity;
import mobi.alriro.newsticker.activity.adapter.BannerBean;

/**
 * Shop rows: each pack shows its banner, name and count; a tap opens its detail page with request
 * 1003. The "sub" placeholder row asks the host to open the subscription screen instead.
 */
public class HomerecAdapter extends RecyclerView.Adapter<HomerecAdapter.Holder> {
    /**
     * Request code for every detail page started here, so the host can match it in
     * onActivityResult.
     */
    public static final int OPEN = 1003;
    protected final Context context;
    private List<BannerBean> banners;
    /**
     * Handed unchanged to each detail page as the "isFinish" extra.
     */
    private final boolean isFinish;
    private onItemClickListener listener;

    public HomerecAdapter(Context context, List<BannerBean> banners, boolean isFinish) {
        this.context = context;
        this.banners = banners;
        this.isFinish = isFinish;
    }

    public void setOnItemDownload(onItemClickListener listener) {
        this.listener = listener;
    }

    public void updateAll(ArrayList<BannerBean> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.shop_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final BannerBean bean = banners.get(position);
        // The sub row has no files, so it returns early, skipping the Glide load and the pack
        // click handler; its tap goes to the listener given through setOnItemDownload.
        if ("sub".equals(bean.getGroup())) {
            holder.name.setText(R.string.shop_sub);
            holder.info.setText("");
            holder.image.setImageResource(R.drawable.shop_sub_banner);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemDownload();
                }
            });
            return;
        }
        holder.name.setText(bean.getName());
        holder.info.setText(getInfo(bean));
        // The banner comes from the first child when the pack has children, else from the pack
        // itself; a pack whose list is [a, b] shows a's banner.
        BannerBean file = bean.getList() != null && !bean.getList().isEmpty() ? bean.getList().get(0) : bean;
        File local = new File(FontItemActivity.PATH + file.getSave());
        // A saved copy under FontItemActivity.PATH wins; otherwise the online path is appended to
        // the server URL string.
        Glide.with(context).load(local.exists() ? local : context.getString(R.string.material_server_url) + file.getOnline())
                .placeholder(R.drawable.shop_banner_placeholder).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pack without a child list has nothing to open, so the tap does nothing.
                if (bean.getList() == null) {
                    return;
                }
                // The group picks the page: sticker opens BannerActivity, bg opens
                // BgBannerActivity, any other group opens FontItemActivity. The context is cast to
                // Activity to start it, so it must be one.
                Class<?> page = "sticker".equals(bean.getGroup()) ? BannerActivity.class
                        : "bg".equals(bean.getGroup()) ? BgBannerActivity.class : FontItemActivity.class;
                Intent intent = new Intent(context, page);
                intent.putExtra("list", bean);
                intent.putExtra("position", position);
                intent.putExtra("isFinish", isFinish);
                intent.putExtra("typeEnum", bean.getIcon());
                ((Activity) context).startActivityForResult(intent, OPEN);
            }
        });
    }

    protected String getInfo(BannerBean bean) {
        // No count gives an empty line; otherwise count and size are joined by a middle dot, e.g.
        // 12 and 3MB give "12 · 3MB".
        return bean.getNumber() == null ? "" : bean.getNumber() + " · " + bean.getSize();
    }

    @Override
    public int getItemCount() {
        // A null list, as from a constructor given null, counts as empty.
        return banners == null ? 0 : banners.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, info;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.banner_img);
            name = view.findViewById(R.id.banner_name);
            info = view.findViewById(R.id.banner_info);
        }
    }

    public interface onItemClickListener {
        void onItemDownload();
    }
}
