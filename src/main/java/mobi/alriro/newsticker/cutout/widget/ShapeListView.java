/*
 * A horizontally scrolling list of shapes: the view inflates its own layout, puts a horizontal
 * LinearLayoutManager and a ShapeAdapter on the inner RecyclerView, and passes click listeners on
 * to that adapter. The one- and two-argument constructors chain into the three-argument one, so
 * initView runs exactly once per instance.
 */
package mobi.alriro.newsticker.cutout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.cutout.widget.adapter.ShapeAdapter;

public class ShapeListView extends FrameLayout {
    private RecyclerView shapeList;
    private ShapeAdapter adapter;
    private LinearLayoutManager layoutManager;

    public ShapeListView(Context context) {
        this(context, null);
    }

    public ShapeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this FrameLayout (the last argument is true) puts shape_list into this
        // view's tree, so the findViewById on the next line can find it.
        inflater.inflate(R.layout.layout_shape, this, true);
        shapeList = findViewById(R.id.shape_list);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shapeList.setLayoutManager(layoutManager);
        adapter = new ShapeAdapter(getContext());
        shapeList.setAdapter(adapter);
    }

    public void setOnItemClickListener(ShapeAdapter.OnItemClickListener listener) {
        // The adapter is created in initView during construction, so a listener set here reaches
        // it.
        if (adapter != null)
            adapter.setOnItemClickListener(listener);
    }
}
