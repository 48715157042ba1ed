/*
 * Runs a brush editor over the static NewCutoutActivity.sourceBitmap, then crops the painted
 * result, saves it as a PNG and returns the file path to the caller. Once the edit area has been
 * laid out, a pre-draw listener hands the source bitmap and the area's size to the brush layout.
 * The tool list switches between brush and eraser or toggles a tiled canvas backdrop, and the seek
 * bar sets the brush size while briefly showing a size preview. The activity registers itself as
 * the brush view's RepealListener, so onRepealChanged refreshes the undo and redo buttons. The
 * static cropRect must be filled before confirming, and the static showingCanvas is reset in
 * onDestroy.
 */
package midatix.github.com.diy_sticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.diy_sticker.brush.BanSeekBar;
import midatix.github.com.diy_sticker.brush.DiyBrushView;
import midatix.github.com.diy_sticker.view.NewBrushLayout;
import midatix.github.com.diy_sticker.adapter.BrushAdapter;

import com.debug.log.Logger;

import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.storage.PathUtils;
import mobi.alriro.lib.ui.dialog.ConfirmDialog;

import java.io.File;

public class NewDiyBrushActivity extends BaseActivity implements DiyBrushView.RepealListener {

    public static int REQUEST_CODE = 1023;
    /**
     * Result code used only after a successful save; the saved file's path goes in the "data"
     * extra.
     */
    public static int RESULT_SAVED = 1024;

    private RelativeLayout editLayout;
    private ImageView previewImage;
    private DiyBrushView brushView;
    private NewBrushLayout brushLayout;
    private String savedPath;

    private RecyclerView toolRecycler;
    private BrushAdapter toolAdapter;

    /**
     * True means the next toggle will show the canvas backdrop; it is static, so onDestroy resets
     * it or the next instance would start in the wrong state.
     */
    public static boolean showingCanvas = true;
    private View btnGo, btnBack, btnAddOk, btnAddFinish;
    private BanSeekBar pencilSeekBar;
    private ImageView showSizeImage;
    /**
     * Built once by createBackground at the brush view's size, then reused on every toggle.
     */
    private Bitmap backgroundBitmap;
    /**
     * Filled by cacheLastBrush on the first toggle only, and restored when the backdrop is hidden
     * or the result is saved.
     */
    private Bitmap lastBrushBitmap;
    /**
     * Holds {left, top, right, bottom} in brush view pixels; it must be assigned before the
     * confirm button is pressed, because it is indexed outside the try block.
     */
    public static float[] cropRect;
    /**
     * Gate used by tryAcquireClick; it is reopened by a delayed runnable.
     */
    private boolean canClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_layout_edit_layout);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        btnAddFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a 100 ms delay, shows the exit dialog if the brush layout reports changes;
                // otherwise it finishes straight away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!handleBackPressed()) {
                            finish();
                        }
                    }
                }, 100);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Drops taps that arrive within 500 ms of the previous undo or redo.
                if (!tryAcquireClick()) {
                    return;
                }

                showProcessDialog();
                brushView.undo();
                // The history has just changed, so the enabled state and alpha of both buttons are
                // recomputed.
                updateButtonStates();
                dismissProcessDialog();
            }
        });

        btnGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!tryAcquireClick()) {
                    return;
                }

                showProcessDialog();
                brushView.redo();
                updateButtonStates();
                dismissProcessDialog();
            }
        });

        btnAddOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showProcessDialog();
                // lastBrushBitmap is non-null only after a backdrop toggle; putting it back here
                // means the result is read with the cached brush state rather than the backdrop.
                if (lastBrushBitmap != null) {
                    brushView.setLastBrush(lastBrushBitmap);
                }

                Bitmap bitmap = brushView.getResultBitmap();

                Bitmap cropped = null;
                // Keep the crop rectangle inside the brush view
                if (cropRect[0] < 0) {
                    cropRect[0] = 0;
                }
                if (cropRect[1] < 0) {
                    cropRect[1] = 0;
                }
                if (cropRect[2] > brushView.getWidth()) {
                    cropRect[2] = brushView.getWidth();
                }
                if (cropRect[3] > brushView.getHeight()) {
                    cropRect[3] = brushView.getHeight();
                }
                Logger.log("minx:" + cropRect[0]);
                Logger.log("minx:" + cropRect[1]);
                Logger.log("minx:" + cropRect[2]);
                Logger.log("minx:" + cropRect[3]);
                try {
                    // Example: {-5, 10, 420, 300} on a 400x600 view clamps to {0, 10, 400, 300},
                    // giving a 400x290 crop at (0, 10). Float values are truncated by the casts.
                    // createBitmap throws if the region is empty or exceeds the result bitmap; that
                    // path shows a toast and keeps the screen open.
                    cropped = Bitmap.createBitmap(bitmap,
                            (int) (cropRect[0]),
                            (int) (cropRect[1]),
                            (int) (cropRect[2] - cropRect[0]), (int) (cropRect[3] - cropRect[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProcessDialog();
                    Toast.makeText(NewDiyBrushActivity.this, R.string.imgload_faile, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both folders sit under the external storage root, inside a folder named from the
                // package name. The full-size folder ends in DIY_DIR_NAME and the small one in
                // DIY_SMALL_DIR_NAME.
                String packName = PathUtils.getDirName(getApplicationContext().getPackageName());
                String diyDirectory = Environment.getExternalStorageDirectory().getPath()
                        + "/"
                        + packName
                        + NewDiystickerActivity.DIY_DIR_NAME;
                File dir = new File(diyDirectory);
                if (!dir.exists())
                    dir.mkdirs();
                String diySmallDir = Environment.getExternalStorageDirectory().getPath()
                        + "/"
                        + packName
                        + NewDiystickerActivity.DIY_SMALL_DIR_NAME;
                File smallDir = new File(diySmallDir);
                if (!smallDir.exists()) {
                    smallDir.mkdirs();
                }
                // The same diy_<milliseconds>.png name is used in both folders, so the full-size
                // file and the small file can be matched by name.
                String newName = "diy_" + System.currentTimeMillis() + ".png";
                savedPath = diyDirectory + "/" + newName;
                mobi.alriro.lib.bitmap.output.save.BitmapSaver.save(diySmallDir + "/" + newName,
                        savedPath, cropped);
                dismissProcessDialog();

                Intent intent = new Intent();
                // The caller reads the absolute full-size path from the "data" extra.
                intent.putExtra("data", savedPath);

                setResult(RESULT_SAVED, intent);
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        brushLayout = (NewBrushLayout) findViewById(R.id.brushlayout);
        brushView = brushLayout.getDiyBrushView();
        brushView.setRepeal(this);
        previewImage = brushLayout.getImageView();
        editLayout = (RelativeLayout) findViewById(R.id.rl_edit);
        // The edit area's width and height are zero until layout finishes, so setup waits for the
        // first pre-draw. The listener removes itself first, so setup runs only once.
        editLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                editLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                brushLayout.setup(NewCutoutActivity.sourceBitmap, editLayout.getWidth(), editLayout.getHeight());
                return true;
            }
        });

        btnGo = findViewById(R.id.btn_go);
        btnBack = findViewById(R.id.btn_back);
        btnAddOk = findViewById(R.id.btn_addok);
        btnAddFinish = findViewById(R.id.btn_addfinish);

        toolRecycler = findViewById(R.id.rec);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toolRecycler.setLayoutManager(linearLayoutManager);
        toolAdapter = new BrushAdapter(this);
        toolRecycler.setAdapter(toolAdapter);
        toolAdapter.setOnItemClickListener(new BrushAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 selects the brush, 1 the eraser and 2 toggles the backdrop; any other
                // position is ignored.
                switch (position) {
                    case 0:
                        brushView.setEraser(false);
                        break;
                    case 1:
                        brushView.setEraser(true);
                        break;
                    case 2:
                        toggleCanvasLayer();
                        break;
                }
            }
        });

        // Ripple backgrounds are only applied on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            btnGo.setBackgroundResource(R.drawable.ripple_bg);
            btnBack.setBackgroundResource(R.drawable.ripple_bg);
            btnAddOk.setBackgroundResource(R.drawable.ripple_bg);
            btnAddFinish.setBackgroundResource(R.drawable.ripple_bg);
        }

        showSizeImage = (ImageView) findViewById(R.id.show_size_real_time);

        pencilSeekBar = (BanSeekBar) this.findViewById(R.id.alpharlpicbar);
        pencilSeekBar.setTouchEnabled(true);
        // The progress is set before the listener is attached, so this starting value of 50 does
        // not resize the brush or show the preview.
        pencilSeekBar.setProgress(50);
        pencilSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                brushView.setPaintSize(i);
                showSizeImage.setVisibility(View.VISIBLE);
                updateSizePreview(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size preview is hidden 500 ms after the finger lifts; moving the bar again
                // makes it visible again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSizeImage.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 500);
            }
        });
    }

    /**
     * @return 解决重复点击
     */
    private boolean tryAcquireClick() {
        // The first call returns true and closes the gate for 500 ms, and any call inside that
        // window returns false.
        if (canClick) {
            canClick = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canClick = true;
                }
            }, 500);
            return true;
        }
        return false;
    }

    private void updateSizePreview(int value) {
        // The seek bar value is divided by the layout's paint ratio; for example, with a ratio of
        // 2, a progress of 50 gives a 25 px square. A size of 0 becomes 1, so the preview keeps a
        // non-zero size.
        int size = (int) (value / NewBrushLayout.getPaintRatio());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) showSizeImage.getLayoutParams();
        lp.width = size == 0 ? 1 : size;
        lp.height = size == 0 ? 1 : size;
        showSizeImage.setLayoutParams(lp);
    }

    /**
     * Buttons with nothing to undo or redo are made unclickable and dimmed to 0.1 alpha.
     */
    private void updateButtonStates() {
        boolean enableClick = brushView.canUndo();
        boolean enableGo = brushView.canRedo();

        if (enableClick) {
            btnBack.setClickable(true);
            btnBack.setAlpha(1f);
        } else {
            btnBack.setClickable(false);
            btnBack.setAlpha(0.1f);
        }

        if (enableGo) {
            btnGo.setClickable(true);
            btnGo.setAlpha(1f);
        } else {
            btnGo.setClickable(false);
            btnGo.setAlpha(0.1f);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("销毁");
        // Releases the brush layout and drops the bitmap references; the static flag is reset
        // because it outlives this instance.
        brushLayout.release();
        showingCanvas = true;
        backgroundBitmap = null;
        lastBrushBitmap = null;
    }

    @Override
    public void onRepealChanged() {
        updateButtonStates();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the exit dialog is shown, super.onKeyDown is skipped, so the default back
            // handling that would finish the activity does not run for this key press.
            if (handleBackPressed()) {
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private boolean handleBackPressed() {
        // hasChanges decides whether leaving needs a confirmation; without changes the caller
        // finishes or falls through to the default back handling.
        if (brushLayout != null && brushLayout.hasChanges()) {
            showExitDialog();
            return true;
        }
        return false;
    }

    /**
     * 显示退出对话框
     */
    protected void showExitDialog() {
        // No dialog is shown once the activity is already finishing.
        if (!isFinishing()) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.setMessage(R.string.dialog_message, DialogStyle.font);
            dialog.setPositiveButton(R.string.dialog_ok, DialogStyle.font, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegativeButton(R.string.dialog_cancel, DialogStyle.font, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The first call caches the brush view's current last brush and builds the backdrop. When
     * showingCanvas is true, the backdrop goes into both the preview and the brush view; otherwise
     * the source image and the cached brush are restored. The flag is flipped afterwards, so calls
     * alternate.
     */
    private void toggleCanvasLayer() {
        cacheLastBrush();
        createBackground();
        if (showingCanvas) {
            previewImage.setImageBitmap(backgroundBitmap);
            brushView.setLastBrush(backgroundBitmap);
        } else {
            previewImage.setImageBitmap(NewCutoutActivity.sourceBitmap);
            brushView.setLastBrush(lastBrushBitmap);
        }
        showingCanvas = !showingCanvas;
    }

    public void cacheLastBrush() {
        // The brush is cached only once, so every later restore returns to the state from before
        // the first toggle.
        if (lastBrushBitmap == null) {
            lastBrushBitmap = brushView.getLastBrush();
        }
    }

    public void createBackground() {
        if (backgroundBitmap == null) {
            // The bitmap is sized to the brush view at the first call and never rebuilt, so a
            // later size change keeps the old dimensions.
            backgroundBitmap = Bitmap.createBitmap(
                    brushView.getWidth(),
                    brushView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(backgroundBitmap);
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.btn_canvas);
            // The REPEAT mode on both axes tiles btn_canvas across the whole bitmap when drawPaint
            // fills it.
            BitmapShader bmshader = new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Paint paint = new Paint();
            paint.setShader(bmshader);
            cv.drawPaint(paint);
        }
    }
}
