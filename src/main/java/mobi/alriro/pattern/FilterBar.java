/*
 * Shows a horizontal strip of thirteen bundled layout thumbnails and passes the index of the
 * tapped one to a RandomListener. The constructor inflates the view and fills the list at once.
 * The listener is set later with setBgclick, and it must be set before the user taps an item.
 */
package mobi.alriro.pattern;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.pattern.adapter.AssetImageAdapter;

public class FilterBar extends FrameLayout {

    private Context context;
    private RecyclerView recyclerView;
    private AssetImageAdapter filterAdapter;
    private RandomListener layoutListener;

    public FilterBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResourceIds.LayoutIds.view_filter_bar, this, true);
        recyclerView = findViewById(ResourceIds.ViewIds.recycler_view);
        List<String> list = new ArrayList<>();
        // Builds asset paths from "pattern/layout/1.webp" to "pattern/layout/13.webp". The file
        // numbers start at 1, but the pick callback reports the adapter position.
        for (int i = 1; i <= 13; i++) {
            list.add("pattern/layout/" + i + ".webp");
        }
        filterAdapter = new AssetImageAdapter(context, list);
        filterAdapter.setListener(new AssetImageAdapter.ItemPickListener() {
            @Override
            public void onItemPicked(int position) {
                // Passes the adapter position on unchanged, and layoutListener must already have
                // been set through setBgclick.
                layoutListener.setRandomLayout(position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filterAdapter);
    }

    public void setBgclick(RandomListener clickListener)
    {
        this.layoutListener = clickListener;
    }
}
