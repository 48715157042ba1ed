/*
 * Inflates the tool-strip layout into this frame, lays its list out horizontally and fills it from
 * a GlideBrushAdapter; callers only attach a click listener, which goes straight to that adapter.
 */
package midatix.github.com.diy_sticker.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.diy_sticker.R;
import midatix.github.com.diy_sticker.adapter.GlideBrushAdapter;

/**
 * Horizontal strip of cutout tools (GlideBrushAdapter over BrushCache): freehand first, then the
 * shapes.
 */
public class StickerToolView extends FrameLayout {
    private GlideBrushAdapter adapter;

    public StickerToolView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_shape, this, true);
        RecyclerView toolList = (RecyclerView) findViewById(R.id.shape_list);
        toolList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new GlideBrushAdapter(context);
        toolList.setAdapter(adapter);
    }

    /**
     * The adapter exists from the constructor on, so this can be called at any time; taps on items
     * in the strip reach this listener.
     */
    public void setOnItemClickListener(GlideBrushAdapter.ItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }
}
