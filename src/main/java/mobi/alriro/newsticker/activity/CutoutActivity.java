/*
 * Lets the user cut part of an image out and save it as a PNG result for the caller. The image Uri
 * comes from an ACTION_SEND share with an image MIME type, or from a "uri" string extra. onResume
 * passes it through BitmapCrop with a size of 800 and loads the bitmap into the NewCutoutLayout.
 * The draw and shape buttons switch the layout between freehand drawing and a shape picked from a
 * ShapeListView panel at the bottom. Accept renders the layout on a worker thread, writes a PNG to
 * external storage and records it in resultNames and resultItems. It then sends message 1 to the
 * handler, which copies both into ResultStore and finishes with result code 4098.
 */
package mobi.alriro.newsticker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import midatix.github.com.base_libs.Utils.PreferenceUtil;
import midatix.github.com.diy_sticker.view.CutoutView;
import midatix.github.com.diy_sticker.view.NewCutoutLayout;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.resource.BaseRes.StickerSourceType;
import mobi.alriro.lib.resource.ImageRes;
import mobi.alriro.lib.storage.PathUtils;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.cutout.widget.ShapeListView;
import mobi.alriro.newsticker.cutout.widget.adapter.ShapeAdapter;
import mobi.alriro.newsticker.util.ResultStore;

/**
 * 本类实现自由切图功能
 */
 
public class CutoutActivity extends BaseActivity {

    /**
     * Source image; stays null when neither intent path supplies one, and onResume then loads
     * nothing.
     */
    private Uri imageUri;
    private NewCutoutLayout cutoutLayout;
    /**
     * Mode buttons; the selected one is painted #4285f4 and the other is made fully transparent.
     */
    private FrameLayout drawButton, shapeButton;
    /**
     * Shape picker; non-null only while attached to cutoutLayout, and set back to null each time
     * it is removed, so a null check means the panel is not added.
     */
    private ShapeListView shapeView;

    /**
     * Names of saved results in save order, each one a key into resultItems; returnResult copies
     * both into ResultStore.
     */
    private List<String> resultNames = new ArrayList<>();
    private Map<String, BitmapLoader> resultItems = new HashMap<>();

    /**
     * Latest rendered cutout; it is recycled before a new render replaces it and again in
     * onDestroy.
     */
    private Bitmap resultBitmap;
    /**
     * Path of the last PNG written, of the form <dir>/diy_<millis>.png.
     */
    private String resultPath;
    /**
     * Overlay container, used only for the first-launch hint.
     */
    private FrameLayout contentLayout;
    /** Set once an accept starts a save; later taps are ignored, as that save finishes. */
    private boolean saving;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutout);

        // Navigation bar colour can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // finish() does not leave onCreate, so initViews below still runs for this
                // instance.
                if (imageUri == null) {
                    Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        } else if (intent != null) {
            // Other launches may pass the image as a Uri string under the "uri" extra.
            String path = intent.getStringExtra("uri");
            if (path != null) {
                imageUri = Uri.parse(path);
            }
        }

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUI();

        // Runs on every resume, so the image is cropped and reloaded each time the activity comes
        // back to the foreground.
        if (imageUri != null) {
            showProcessDialog();
            BitmapCrop.cropBitmap(this, imageUri, 800, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bitmap) {
                    dismissProcessDialog();
                    // The layout's current width and height are given as the target size for the
                    // loaded bitmap.
                    if (cutoutLayout != null) {
                        cutoutLayout.loadBitmap(bitmap, cutoutLayout.getWidth(), cutoutLayout.getHeight());
                    }
                }
            });
        }
    }

    private void initViews() {
        contentLayout = findViewById(R.id.cutout_content);
        // checkFirstLaunch also stores the flag, so the hint overlay appears only on the very
        // first open.
        boolean isFirst = checkFirstLaunch();
        if (isFirst) {
            showHintOverlay();
        }
        cutoutLayout = findViewById(R.id.layout_cutout);
        FrameLayout btnBack = findViewById(R.id.btn_cutoutback);
        FrameLayout btnAccept = findViewById(R.id.btn_cutout);
        drawButton = findViewById(R.id.btn_draw);
        shapeButton = findViewById(R.id.btn_shape);

        if (Build.VERSION.SDK_INT >= 21) {
            btnBack.setBackgroundResource(R.drawable.ripple_bg);
            btnAccept.setBackgroundResource(R.drawable.ripple_bg);
            drawButton.setBackgroundResource(R.drawable.ripple_bg);
            shapeButton.setBackgroundResource(R.drawable.ripple_bg);
        }

        // The draw button starts out highlighted as the selected mode.
        drawButton.setBackgroundColor(Color.parseColor("#4285f4"));

        drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawButton.setBackgroundColor(Color.parseColor("#4285f4"));
                shapeButton.setBackgroundColor(Color.parseColor("#00000000"));
                cutoutLayout.setDraw(true);
                if (shapeView != null) {
                    // Slides the panel down by its own height over 200 ms; the view is removed at
                    // once, and nulling shapeView makes showShapePanel build a new panel next
                    // time.
                    TranslateAnimation anim = new TranslateAnimation(0, 0, 0, shapeView.getHeight());
                    anim.setDuration(200);
                    shapeView.startAnimation(anim);

                    cutoutLayout.removeView(shapeView);
                    shapeView = null;
                }
            }
        });

        shapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawButton.setBackgroundColor(Color.parseColor("#00000000"));
                shapeButton.setBackgroundColor(Color.parseColor("#4285f4"));
                // showShapePanel also switches the layout out of draw mode when it builds a new
                // panel.
                showShapePanel();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CutoutActivity.this.finish();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes an open shape panel the same way the draw button does before anything is
                // saved.
                if (shapeView != null) {
                    TranslateAnimation anim = new TranslateAnimation(0, 0, 0, shapeView.getHeight());
                    anim.setDuration(200);
                    shapeView.startAnimation(anim);

                    cutoutLayout.removeView(shapeView);
                    shapeView = null;
                }
                // Nothing is saved when the layout reports it is empty; the saving flag keeps
                // repeat taps from starting a second worker.
                if (!cutoutLayout.isEmpty() && !saving) {
                    saving = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            showProcessDialog();
                            // Frees the previous render before replacing it, so only one result
                            // bitmap is held.
                            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                                resultBitmap.recycle();
                                resultBitmap = null;
                            }
                            resultBitmap = cutoutLayout.getResultBitmap();

                            String appName = PathUtils.getDirName(getApplicationContext().getPackageName());
                            // The target is <external storage>/<appName>/diy, made with its parents.
                            String resultPathDir = Environment.getExternalStorageDirectory().getPath() + "/" + appName + "/diy";
                            File dir = new File(resultPathDir);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // The millisecond timestamp gives each save its own name: a save at t
                            // ms becomes diy_t.png.
                            long timeMills = System.currentTimeMillis();
                            String resultName = "diy_" + timeMills + ".png";
                            resultPath = resultPathDir + "/" + resultName;
                            // PNG is lossless, so the quality value 100 does not change the
                            // output. A write error is only printed, and the item below is still
                            // recorded with this path.
                            try (FileOutputStream out = new FileOutputStream(resultPath)) {
                                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Icon and image both point at the saved file and are marked as CACHE
                            // sources; the file name doubles as the map key.
                            BitmapLoader item = new BitmapLoader();

                            item.setName(resultName);
                            item.setIconType(StickerSourceType.CACHE);
                            item.setImageType(StickerSourceType.CACHE);
                            item.setImageFileName(resultPath);
                            item.setIconFileName(resultPath);
                            resultNames.add(item.getName());
                            resultItems.put(item.getName(), item);

                            // Message 1 returns control to the main thread, where the handler
                            // closes the dialog and calls returnResult.
                            handler.sendEmptyMessage(1);
                        }
                    }).start();
                }
            }
        });

        // Any pointer movement on the canvas hides an open panel with the same slide-down but
        // keeps it attached, so showShapePanel can show it again.
        cutoutLayout.setOnPointerMoveListener(new CutoutView.OnPointerMoveListener() {
            @Override
            public void onPointerMove() {
                if (shapeView != null && shapeView.getVisibility() == View.VISIBLE) {
                    TranslateAnimation anim = new TranslateAnimation(0, 0, 0, shapeView.getHeight());
                    anim.setDuration(200);
                    shapeView.startAnimation(anim);
                    shapeView.setVisibility(View.INVISIBLE);
                }
            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 350 ms after initViews posts it, on the handler, rather than during
                // onCreate.
                cutoutLayout.setLocationParam(CutoutActivity.this);
            }
        }, 350);
    }

    /**
     * 通过返回结果
     */
    public void returnResult(List<String> resultNames, Map<String, BitmapLoader> resultItems) {
        // The intent carries no extras; the caller reads the results from ResultStore, which gets
        // new list and map instances holding the same entries.
        Intent intent = new Intent();

        ResultStore.diyNames = new ArrayList<>(resultNames);
        ResultStore.diyItems = new HashMap<>(resultItems);

        // Finishes with result code 4098 whatever the number of saved items.
        this.setResult(4098, intent);
        CutoutActivity.this.finish();
    }

    /**
     * 显示选择形状的面板
     */
    private void showShapePanel() {
        // A new panel also selects the first asset shape with index 1 and turns drawing off; a
        // panel that already exists is only shown again.
        if (shapeView == null) {
            shapeView = new ShapeListView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            cutoutLayout.addView(shapeView, params);

            Bitmap defaultShape = BitmapUtil.decodeFromAsset(this, "shape/icon/01.png", 1);
            cutoutLayout.setShape(defaultShape, 1);
            cutoutLayout.setDraw(false);
        }

        // The panel starts invisible and slides up from its own height after 100 ms; the null
        // check skips this if the panel was removed in the meantime.
        shapeView.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shapeView == null) return;
                TranslateAnimation anim = new TranslateAnimation(0, 0, shapeView.getHeight(), 0);
                anim.setDuration(200);
                shapeView.startAnimation(anim);
                shapeView.setVisibility(View.VISIBLE);
            }
        }, 100);

        // The listener is set again on each call. Each item view's tag holds its ImageRes, and
        // adapter position p maps to shape index p+1, so position 0 matches the default 01.png set
        // with index 1.
        shapeView.setOnItemClickListener(new ShapeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ImageRes item = (ImageRes) view.getTag();
                cutoutLayout.setShape(item.getIconBitmap(), position + 1);
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is created, so its messages run on
     * the main thread. What 0 only closes the dialog; 1 also returns the result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProcessDialog();
                    break;

                case 1:
                    dismissProcessDialog();
                    returnResult(resultNames, resultItems);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the render's pixel memory when the activity goes away.
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }

    /**
     * Shows the guide image centred over black at alpha 0x99, about 60% opaque; a tap anywhere on
     * the overlay hides it.
     */
    private void showHintOverlay() {
        contentLayout.setVisibility(View.VISIBLE);
        ImageView hintImage = new ImageView(CutoutActivity.this);
        hintImage.setImageResource(R.drawable.guide);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        contentLayout.addView(hintImage, params);
        contentLayout.setBackgroundColor(Color.parseColor("#99000000"));
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentLayout.setVisibility(View.GONE);
            }
        });
    }

    private boolean checkFirstLaunch() {
        boolean flag = false;
        Context context = getApplicationContext();
        // Reads the "first" key of the "diy" preferences; any value other than "1" counts as a
        // first launch, and "1" is written so later calls return false.
        String first = (String) PreferenceUtil.get(context, "diy", "first", "");
        if ("1".equals(first)) {
            return flag;
        }
        flag = true;
        markFirstLaunch();
        return flag;
    }

    private void markFirstLaunch() {
        Context context = getApplicationContext();
        PreferenceUtil.put(context, "diy", "first", "1");
    }
}
