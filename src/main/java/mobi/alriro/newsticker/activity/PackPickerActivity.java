/*
 * Subclasses supply the banner list and say how a banner is named, drawn and turned into a page
 * and how a page is unlocked; this class owns the strip, the page container and the Done count.
 * The key set and map come from the subclass constructor, which passes its own static collections,
 * so the caller can read them after the activity finishes. onCreate opens the first pack through
 * showPack, which notes the page to unlock; onStart unlocks it once and drops the "type" extra.
 */
package mobi.alriro.newsticker.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.Map;

import mobi.alriro.lib.resource.manager.StickerAdapter;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.bill.NewGoogleBillingUtil;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.bitmap.StickerBitmapItem;

/**
 * A pack picker: a strip of pack banners, the chosen pack's page below, and Done showing how many
 * items are selected; Done returns RESULT_OK. A "type" extra, sent after a rewarded unlock, opens
 * that pack unlocked and keeps the items picked so far; without it the picker starts empty.
 */
abstract class PackPickerActivity extends AppCompatActivity {
    /**
     * Filled by createBanners in onCreate; the tab adapter and showPack both read it.
     */
    protected StickerAdapter banners;
    private final Collection<String> selectedKeys;
    private final Map<String, BitmapLoader> selectedStickers;
    private TextView doneView;
    private RecyclerView tabs;
    /**
     * Stays -1 until the first showPack, so no tab is highlighted before a page exists.
     */
    private int current = -1;
    /**
     * Set by showPack when its page is the pack named by "type"; onStart unlocks it and clears it,
     * so the unlock happens once the page has been added.
     */
    private Fragment unlockPage;

    /** The picker keeps its picks in the given keys, in the order chosen, and key-to-item map. */
    PackPickerActivity(Collection<String> selectedKeys, Map<String, BitmapLoader> selectedStickers) {
        this.selectedKeys = selectedKeys;
        this.selectedStickers = selectedStickers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The collections are shared statics, so clearing them here also wipes what the previous
        // caller read after its RESULT_OK; it happens before any page exists, so no page sees old
        // picks.
        if (getIntent().getStringExtra("type") == null) {
            selectedKeys.clear();
            selectedStickers.clear();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        doneView = findViewById(R.id.sticker_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes map entries whose key is no longer selected: keys {a, c} and map {a, b,
                // c} leave map {a, c}, so a sticker picked then unpicked is not returned.
                selectedStickers.keySet().retainAll(selectedKeys);
                // The subclass hook runs before setResult and finish, so its work is done before
                // the caller sees RESULT_OK.
                onDone();
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.sticker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes without setResult, so the caller gets RESULT_CANCELED, while the
                // picks stay in the shared collections.
                finish();
            }
        });
        banners = createBanners();
        tabs = findViewById(R.id.sticker_tabs);
        tabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter must be set before showPack, which calls
        // tabs.getAdapter().notifyDataSetChanged().
        tabs.setAdapter(new TabAdapter());
        int first = 0;
        String type = getIntent().getStringExtra("type");
        // The loop does not break, so the last matching pack wins; a null "type" matches nothing
        // and the picker opens at pack 0.
        for (int i = 0; i < banners.getCount(); i++) {
            if (packName((StickerBitmapItem) banners.getItem(i)).equals(type)) {
                first = i;
            }
        }
        showPack(first);
        // doneView is already bound above, so the count shows from the first frame, for example
        // with the kept picks after an unlock.
        updateDoneCount();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (unlockPage != null) {
            unlock(unlockPage);
            unlockPage = null;
            // With the extra gone, later showPack calls compare against null and never mark a page
            // to unlock again, and a later onStart finds unlockPage null.
            getIntent().removeExtra("type");
        }
    }

    protected abstract StickerAdapter createBanners();

    /** The enum name of the pack a banner stands for. */
    protected abstract String packName(StickerBitmapItem banner);

    protected abstract void showBanner(ImageView view, StickerBitmapItem banner);

    protected abstract Fragment createPage(StickerBitmapItem banner, int position);

    /** Lifts the lock of the pack page the "type" extra names. */
    protected abstract void unlock(Fragment page);

    /** Runs when Done is tapped, before the picker returns. */
    protected void onDone() {
    }

    public void showPack(int position) {
        current = position;
        StickerBitmapItem banner = (StickerBitmapItem) banners.getItem(position);
        Fragment page = createPage(banner, position);
        // Only the page of the pack named by "type" is kept for unlocking; the comparison is false
        // when the extra is absent.
        if (packName(banner).equals(getIntent().getStringExtra("type"))) {
            unlockPage = page;
        }
        // commitNow runs the replace at once, so the new page is in place when showPack returns
        // and before onStart unlocks it.
        getSupportFragmentManager().beginTransaction().replace(R.id.sticker_container, page).commitNow();
        // Rebinding every tab moves the highlight from the old current pack to the new one.
        tabs.getAdapter().notifyDataSetChanged();
    }

    protected void buy(String productId) {
        NewGoogleBillingUtil.getInstance().build(this).purchaseInApp(this, productId);
    }

    protected void updateDoneCount() {
        // The label is the sticker_done string followed by the count in parentheses; with three
        // selected keys it ends in " (3)".
        doneView.setText(getString(R.string.sticker_done) + " (" + selectedKeys.size() + ")");
    }

    private class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(PackPickerActivity.this);
            // Tabs are 48 dp tall and twice as wide; at a density of 2.0 that is 96 px by 192 px,
            // while the padding of 4 is raw pixels.
            int height = Math.round(48 * getResources().getDisplayMetrics().density);
            view.setLayoutParams(new RecyclerView.LayoutParams(height * 2, height));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setPadding(4, 4, 4, 4);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            showBanner(view, (StickerBitmapItem) banners.getItem(position));
            // Only the tab at current gets the highlight colour; every other tab is cleared to
            // transparent, which matters because holders are reused.
            view.setBackgroundColor(position == current ? Color.parseColor("#3F51B5") : Color.TRANSPARENT);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tab is clicked rather than kept from binding,
                    // since the holder may since have been bound to another position.
                    showPack(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return banners.getCount();
        }
    }
}
