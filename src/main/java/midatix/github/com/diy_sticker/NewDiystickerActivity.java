/*
 * Shows the saved DIY stickers in a three-column grid whose first cell opens the system image
 * picker, and returns the chosen file paths to the caller. Tapping a sticker adds its full-size
 * path and finishes with result 0 and a "data" string list; a long press toggles edit mode, in
 * which sticker taps are ignored. A picked image is loaded through Glide, and only on success is
 * NewCutoutActivity started with request code 4132; the "data" path it returns is added and
 * returned the same way. The close button, the back key and the grid's single-tap callback finish
 * with result 1044. A scroll listener and a short-lived thread keep the static allowTapFinish flag
 * up to date.
 */
package midatix.github.com.diy_sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.PreferenceUtil;
import midatix.github.com.diy_sticker.adapter.DiyStickerAdapter;
import midatix.github.com.diy_sticker.model.GestureTouchListener;
import mobi.alriro.newsticker.view.RecyclerScrollListener;

import com.debug.log.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class NewDiystickerActivity extends Activity {

    /**
     * Sticker paths that contain "_small" are mapped to full size by removing it, for example
     * ".../.diysticker_small/diy_1.png" becomes ".../.diysticker/diy_1.png". String.replace
     * removes every occurrence, not just the folder suffix.
     */
    public static String DIY_DIR_NAME = "/.diysticker";
    public static String DIY_SMALL_DIR_NAME = "/.diysticker_small";

    private FrameLayout contentFrame;
    private ImageView closeButton;
    private RecyclerView stickerGrid;
    private DiyStickerAdapter stickerAdapter;
    private RelativeLayout rootLayout;
    private ImageView emptyHintView;

    /**
     * Paths collected for the result; each way of picking adds at most one path before finishing.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Static and shared. Scrolling clears it, and it is set again 100 ms after scrolling goes
     * idle if no new drag has begun, so a drag is not read as a dismissing tap.
     */
    public static volatile boolean allowTapFinish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_activity_diy_sicker);
        // Translucent navigation is applied on API 21 and above, except on API 26.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT != 26) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Stored as false each time this screen is created.
        PreferenceUtil.putBoolean(this, PreferenceUtil.Key.ISSHOWDIY, false);
        bindViews();

        setupGrid();
        setupTouchListener();

    }

    private void setupGrid() {
        stickerAdapter = new DiyStickerAdapter(this);
        stickerGrid.setLayoutManager(new GridLayoutManager(this, 3));
        stickerGrid.setAdapter(stickerAdapter);
        stickerAdapter.setCallback(new DiyStickerAdapter.StickerCallback() {
        });

        stickerAdapter.setClickListener(new DiyStickerAdapter.StickerClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    try {
                        // startActivityForResult throws ActivityNotFoundException when no app can
                        // handle the pick; that is caught and only logged.
                        Intent startPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startPick.setType("image/*");
                        NewDiystickerActivity.this.startActivityForResult(startPick, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!stickerAdapter.isEditMode()) {
                        // The first grid cell is the picker, so stickers are shifted by one
                        int index = position - 1;
                        // If the index is past the end of the list, nothing is added, but the
                        // activity still finishes, with an empty list in that case.
                        if (index < stickerAdapter.getStickers().size()) {
                            selectedPaths.add(stickerAdapter.getStickers().get(index).getPath().replace("_small", ""));
                        }
                        finishWithResult();
                    }
                }
            }
        });

        stickerAdapter.setLongClickListener(new DiyStickerAdapter.StickerLongClickListener() {
            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Each long press flips edit mode; while it is on, taps on stickers do nothing,
                // but the picker cell still works.
                stickerAdapter.setEditMode(!stickerAdapter.isEditMode());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty hint is updated on every resume from the adapter's current list, not only at
        // creation.
        if (stickerAdapter.getStickers().size() == 0) {
            emptyHintView.setVisibility(View.VISIBLE);
        } else {
            emptyHintView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the picker and 4132 is the cutout screen; a null Intent, such as from a
        // cancelled pick, is ignored for both.
        if (data != null && requestCode == 0) {
            final Uri uri = data.getData();
            Glide.with(getApplicationContext()).load(uri)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return onImageReady(resource, model, target, dataSource, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A toast is shown only when the exception carries a message;
                            // returning false leaves failure handling to Glide.
                            if (e != null && e.getMessage() != null) {
                                Toast.makeText(getApplicationContext(), getText(R.string.imgload_faile), Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        }

                        public boolean onImageReady(Drawable drawable, Object model, Target<Drawable> target,
                                                    DataSource dataSource, boolean isFirstResource) {
                            // The URI is passed as a string extra; the cutout screen is started
                            // only after Glide has loaded the image successfully.
                            Intent intent = new Intent(getApplicationContext(), NewCutoutActivity.class);
                            intent.putExtra("uri", uri.toString());
                            startActivityForResult(intent, 4132);
                            return false;
                        }
                    })
                    .into((ImageView) findViewById(R.id.nullimg_test));
        } else if (data != null && requestCode == 4132) {
            // The "data" string extra from the cutout screen is added to the list and returned at
            // once.
            selectedPaths.add(data.getStringExtra("data"));
            finishWithResult();
        }
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("data", selectedPaths);
        // Result 0 means a selection, while the close paths use 1044 instead.
        setResult(0, intent);
        finish();
        // Called after finish() so the slide-down exit animation replaces the default one.
        overridePendingTransition(0, R.anim.down_hide_anim_quick);
    }

    @Override
    public void onBackPressed() {
        setResult(1044);
        finish();
        overridePendingTransition(0, R.anim.down_hide_anim_quick);
    }

    private void bindViews() {
        contentFrame = (FrameLayout) findViewById(R.id.contentPanel);
        closeButton = (ImageView) findViewById(R.id.diysicker_topline);
        stickerGrid = (RecyclerView) findViewById(R.id.diysicker_grid);
        rootLayout = (RelativeLayout) findViewById(R.id.rootview);
        emptyHintView = (ImageView) findViewById(R.id.diysticker_init);
        Glide.with(getBaseContext())
                .load(R.drawable.img_yingtao)
                .into(emptyHintView);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(1044);
                finish();
                overridePendingTransition(0, R.anim.down_hide_anim_quick);
            }
        });
    }


    private void setupTouchListener() {
        stickerGrid.addOnItemTouchListener(new GestureTouchListener(NewDiystickerActivity.this,
                new GestureTouchListener.GestureCallback() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onSingleTap(View view, int position) {
                        // A single tap on the grid closes the screen only when no scroll or drag
                        // has recently cleared the flag.
                        if (allowTapFinish) {
                            setResult(1044);
                            finish();
                            overridePendingTransition(0, R.anim.down_hide_anim_quick);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }
        ));
        stickerGrid.addOnScrollListener(new RecyclerScrollListener() {
            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                Logger.log(1);
                // Any scroll movement or drag clears the flag, so a drag that ends as a tap does
                // not close the screen.
                allowTapFinish = false;

            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                Logger.log(2);
                allowTapFinish = false;
            }

            @Override
            public void onScrollStopped() {
                super.onScrollStopped();
                // Allow tap-to-finish again shortly after scrolling stops
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            allowTapFinish = stickerGrid.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                Logger.log(3);
            }

            @Override
            public void onDragStarted() {
                super.onDragStarted();
                Logger.log(4);
                allowTapFinish = false;
            }
        });
    }
}
