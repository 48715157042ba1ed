/*
 * A screen that takes one image, from a share intent with an image MIME type or from a "uri"
 * string extra, and crops it through BitmapCrop. Once the cutout layout has been measured, it
 * hands the bitmap to that layout. On confirm, a background thread takes the layout's result
 * bitmap. In drawing mode it stores the cutout path's bounding box in NewDiyBrushActivity.cropRect
 * and opens that screen. Otherwise it writes a full image and a thumbnail to external storage. The
 * thread reports back through uiHandler message 1, and the final path goes to the caller with
 * result code 4132. The back button and the back key ask before leaving when the layout has
 * unsaved changes.
 */
package midatix.github.com.diy_sticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PathMeasure;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import midatix.github.com.base_libs.Utils;
import midatix.github.com.base_libs.Utils.PreferenceUtil;
import midatix.github.com.diy_sticker.adapter.GlideBrushAdapter;
import midatix.github.com.diy_sticker.model.StickerItem;
import midatix.github.com.diy_sticker.view.CutoutView;
import midatix.github.com.diy_sticker.view.NewCutoutLayout;
import midatix.github.com.diy_sticker.view.StickerToolView;

import com.bumptech.glide.Glide;
import com.debug.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.event.EventLogger;
import mobi.alriro.lib.storage.PathUtils;
import mobi.alriro.lib.ui.dialog.ConfirmDialog;

public class NewCutoutActivity extends BaseActivity {
    private NewCutoutLayout cutoutLayout;
    private LinearLayout tempTypeLayout;
    private StickerToolView toolPanel;
    private Uri imageUri;
    private String resultPath;
    private FrameLayout clearButton;
    private List<String> pathList = new ArrayList<>();
    private Map<String,StickerItem> stickerMap = new HashMap<>();
    private FrameLayout guideLayout;

    /**
     * Static so that other classes can reach it: set by the crop callback and then loaded into the
     * cutout layout.
     */
    public static Bitmap sourceBitmap;
    /**
     * Static and replaced on each confirm. The old bitmap is recycled before replacement and again
     * in onDestroy.
     */
    public static Bitmap resultBitmap;
    /**
     * Starts true and is switched only by enableDrawing and disableDrawing. It picks which branch
     * confirm takes and where message 1 leads.
     */
    private Boolean drawingMode = true;
    /** Set from a confirm tap until its save thread's message 1; taps meanwhile are ignored. */
    private boolean saving;
    /**
     * Built with no Looper argument on the thread that creates the activity, so the save thread's
     * messages run on the UI thread. Message 0 only closes the progress dialog. Message 1 also
     * clears saving and moves on.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProcessDialog();
                    break;
                case 1:
                    dismissProcessDialog();
                    saving = false;
                    // In drawing mode, cropRect was already set by the save thread before this
                    // message. Otherwise resultPath already holds the written file's path.
                    if (drawingMode){
                        Intent intent = new Intent(NewCutoutActivity.this,NewDiyBrushActivity.class);
                        startActivityForResult(intent,NewDiyBrushActivity.REQUEST_CODE);
                    }else{
                        returnResult();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a saved result from the brush screen is handled. Any other outcome leaves this
        // screen open, and the path in extra "data" is passed on unchanged.
        if (requestCode == NewDiyBrushActivity.REQUEST_CODE && resultCode == NewDiyBrushActivity.RESULT_SAVED){
            resultPath = data.getStringExtra("data");
            returnResult();
        }
    }

    private void returnResult(){
        Intent intent = new Intent();
        intent.putExtra("data",resultPath);
        // The caller must match this code and read the path from the "data" extra.
        setResult(4132,intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_activity_cutout);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // A share whose type is not an image leaves imageUri null, and so does a missing "uri"
        // extra, so no image gets loaded.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri == null) {
                    Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
                    // finish() does not end onCreate. initViews still runs, and the null URI skips
                    // the crop.
                    finish();
                }
            }
        } else {
            if (intent != null) {
                String uri = intent.getStringExtra("uri");
                if (uri != null)
                    imageUri = Uri.parse(uri);
            }
        }

        initViews();

        if (imageUri != null) {

            BitmapCrop.cropBitmap(NewCutoutActivity.this, imageUri, 1200, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bmp) {
                    dismissProcessDialog();

                    if (bmp == null) {
                        Toast.makeText(NewCutoutActivity.this, R.string.picerrortoast, Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // The bitmap is stored only when the layout exists. The pre-draw wait ensures
                    // getWidth and getHeight are measured rather than 0. The listener removes
                    // itself first, so loadBitmap runs once.
                    if (cutoutLayout != null) {
                        sourceBitmap = bmp;
                        cutoutLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                cutoutLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                                cutoutLayout.loadBitmap(sourceBitmap, cutoutLayout.getWidth(), cutoutLayout.getHeight());
                                return true;
                            }
                        });
                    }
                }


            });

        }
    }

    private void initViews() {
        guideLayout = (FrameLayout)findViewById(R.id.cutout_content);
        tempTypeLayout = (LinearLayout) findViewById(R.id.temptype_ll);
        // isFirstRun also records the run, so the guide appears only the first time this check
        // ever passes.
        if (isFirstRun())
            showGuide();

        cutoutLayout = (NewCutoutLayout)findViewById(R.id.layout_cutout_new);


        FrameLayout back = (FrameLayout) findViewById(R.id.btn_cutoutback);
        FrameLayout confirm = (FrameLayout) findViewById(R.id.btn_cutout);
        clearButton = (FrameLayout) findViewById(R.id.btn_cutclear);
        if (Build.VERSION.SDK_INT >= 21) {
            back.setBackgroundResource(R.drawable.ripple_bg);
            confirm.setBackgroundResource(R.drawable.ripple_bg);
            clearButton.setBackgroundResource(R.drawable.ripple_bg);
        }

        if (toolPanel == null ) {
            toolPanel = new StickerToolView(getApplicationContext());
            FrameLayout.LayoutParams tllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            tempTypeLayout.addView(toolPanel,tllp);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After 100 ms, an unchanged layout makes confirmDiscard return false and the
                // screen closes at once. With changes, the exit dialog decides instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!confirmDiscard()) {
                            finish();
                        }

                    }
                }, 100);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventLogger.logEvent( "DiySticker - DIY complete");
                if (toolPanel!=null){
                    // Slides the panel down by its own height over 200 ms. fillAfter is left at
                    // its default of false, so the panel jumps back when the animation ends.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, toolPanel.getHeight());
                    animation.setDuration(200);
                    toolPanel.startAnimation(animation);
                }
                // The emptiness check applies only in drawing mode. It comes before the saving
                // guard, so a rejected tap does not leave saving stuck at true.
                if (drawingMode && cutoutLayout.isEmpty()){
                    Toast.makeText(NewCutoutActivity.this, getText(R.string.diysticker_isnull),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (saving) return;
                saving = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showProcessDialog();
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Because the field is static, it may still hold an earlier bitmap. That
                        // bitmap is recycled before the new result replaces it.
                        if (resultBitmap != null && !resultBitmap.isRecycled()) {
                            resultBitmap.recycle();
                            resultBitmap = null;
                        }
                        resultBitmap = cutoutLayout.getResultBitmap();
                        if (drawingMode){
                            // bounds of the cutout path, stored as minX, minY, maxX, maxY
                            PathMeasure pm = new PathMeasure(CutoutView.cutoutPath,true);
                            float[] xy = new float[2];
                            // The point at distance 0 seeds all four bounds, so the loop only
                            // widens them.
                            pm.getPosTan(0,xy,null);
                            float p_maxX = xy[0];
                            float p_minX = xy[0];
                            float p_maxY = xy[1];
                            float p_minY = xy[1];
                            // Samples the closed path at every whole unit of length, from 0 up to
                            // just below the total. Example: a square from (10,10) to (110,110)
                            // has length 400, and samples 0 to 399 give min (10,10) and max
                            // (110,110). A corner at a fractional distance can be missed by up to
                            // one unit.
                            for (float x = 0; x < pm.getLength(); x = x + 1) {
                                pm.getPosTan(x, xy, null);
                                if (xy[0] < p_minX) {
                                    p_minX = xy[0];
                                }
                                if (xy[0] > p_maxX) {
                                    p_maxX = xy[0];
                                }
                                if (xy[1] < p_minY) {
                                    p_minY = xy[1];
                                }
                                if (xy[1] > p_maxY) {
                                    p_maxY = xy[1];
                                }
                            }
                            Logger.log("保存："+p_minX);
                            Logger.log("保存："+p_maxX);
                            Logger.log("保存："+p_minY);
                            Logger.log("保存："+p_maxY);
                            // Written before message 1 is sent, so the static value is in place
                            // when NewDiyBrushActivity starts.
                            NewDiyBrushActivity.cropRect = new float[]{p_minX,p_minY,p_maxX,p_maxY};
                            uiHandler.sendEmptyMessage(1);

                        }else{
                                // Sticker mode: a full-size folder and a small folder are created
                                // under the external storage root if absent. Both get the same
                                // diy_<millis>.png name.
                                String packagename = getApplicationContext().getPackageName();
                                String pkgname = PathUtils.getDirName(packagename);
                                String diyfoldername = Environment.getExternalStorageDirectory().getPath() + "/" + pkgname + NewDiystickerActivity.DIY_DIR_NAME;
                                File diyfolder = new File(diyfoldername);
                                if (!diyfolder.exists()) {
                                    diyfolder.mkdirs();
                                }
                                String diysmallfoldername = Environment.getExternalStorageDirectory().getPath() + "/" + pkgname + NewDiystickerActivity.DIY_SMALL_DIR_NAME;
                                File diysmallfolder = new File(diysmallfoldername);
                                if (!diysmallfolder.exists()) {
                                    diysmallfolder.mkdirs();
                                }
                                long timeStampFile = System.currentTimeMillis();
                                String fileName = "diy_" + timeStampFile +".png";
                                resultPath = diyfoldername + "/" + fileName;
                                String thumbnailPath = diysmallfoldername + "/" + fileName;
                                // Both target paths and the result bitmap are passed in one call.
                                // Message 1 then returns resultPath straight to the caller.
                                mobi.alriro.lib.bitmap.output.save.BitmapSaver.save(thumbnailPath,resultPath,resultBitmap);
                                uiHandler.sendEmptyMessage(1);
                        }

                    }
                }).start();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutoutLayout.clear();
            }
        });
        cutoutLayout.setOnPointerMoveListener(new CutoutView.OnPointerMoveListener() {
            @Override
            public void onPointerMove() {
            }
        });

        // After 350 ms, drawingMode is still true, so disableDrawing runs fully: it shows the tool
        // panel and installs its item listener. enableDrawing then switches drawing back on and
        // shows the clear button, so the screen starts in drawing mode with the panel ready.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cutoutLayout.setLocationParam(NewCutoutActivity.this);


                disableDrawing();
                enableDrawing();
            }
        }, 350);



    }
    /**
     * Does nothing when already drawing, so repeated taps on panel item 0 cause no extra work.
     */
    public void enableDrawing() {
        if (drawingMode) {
            return;
        }
        drawingMode = true;
        cutoutLayout.setDraw(true);
        clearButton.setVisibility(FrameLayout.VISIBLE);
    }

    /**
     * Does nothing when drawing is already off, so it cannot add the tool listener twice in a row.
     */
    public void disableDrawing() {
        if (!drawingMode) {
            return;
        }
        drawingMode = false;
        cutoutLayout.setTool(1,false);
        cutoutLayout.setDraw(false);
        clearButton.setVisibility(FrameLayout.GONE);

        cutoutLayout.setTool(1,false);
        cutoutLayout.setDraw(false);
        clearButton.setVisibility(FrameLayout.GONE);
        tempTypeLayout.setVisibility(LinearLayout.VISIBLE);
        toolPanel.setOnItemClickListener(new GlideBrushAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Item 0 returns to free drawing. Any other position applies that tool and leaves
                // drawing mode, so confirm then takes the file-saving branch.
                if (position == 0){
                    enableDrawing();
                }else {
                    cutoutLayout.setTool(position,true);
                    disableDrawing();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the static result bitmap is recycled here, and the layout is told to release its
        // own resources.
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        cutoutLayout.release();
    }

    private void showGuide() {
        ImageView imageView = new ImageView(this);
        // The guide image is loaded at 600 by 600 and centred over a translucent black backdrop.
        // One tap anywhere on the overlay hides it.
        Glide.with(getApplicationContext())
                .load(R.drawable.guide)
                .override(600,600)
                .into(imageView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        guideLayout.addView(imageView, lp);
        guideLayout.setBackgroundColor(Color.parseColor("#99000000"));
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);
            }
        });

    }

    private boolean isFirstRun() {
        // Any stored value other than "1", including the "" default, counts as a first run. The
        // flag is written at once, so later launches skip the guide.
        String flag = (String) PreferenceUtil.get(getApplicationContext(), "diy", "first", "");
        boolean isFirst = !"1".equals(flag);
        if (isFirst)
        markFirstRunDone();
        return isFirst;
    }
    private void markFirstRunDone() {
        PreferenceUtil.put(getApplicationContext(), "diy", "first", "1");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When the dialog is shown, super.onKeyDown is skipped, so the default back action does
        // not close the screen. Leaving is then up to the dialog's buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
        if (confirmDiscard()) {
            return false;
        }
    }
        return super.onKeyDown(keyCode, event);

}



    /**
     * A null layout counts as unchanged. A true result means the exit dialog is now showing and
     * the caller must not finish.
     */
    private boolean confirmDiscard() {
        if (cutoutLayout == null || !cutoutLayout.hasChanges()) {
            return false;
        }
        showExitDialog();
        return true;
    }
    protected void showExitDialog() {
        // The positive button dismisses the dialog and closes the screen without saving. The
        // negative button only dismisses it.
        final ConfirmDialog applyDialog = new ConfirmDialog(this);
        applyDialog.show();
        applyDialog.setMessage(R.string.dialog_message, Utils.DialogStyle.font);
        applyDialog.setPositiveButton(R.string.dialog_ok, Utils.DialogStyle.font, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDialog.dismiss();
                NewCutoutActivity.this.finish();
            }
        });
        applyDialog.setNegativeButton(R.string.dialog_cancel, Utils.DialogStyle.font, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDialog.dismiss();
            }
        });
    }
}
