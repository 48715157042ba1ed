/*
 * Shows stickers in a four-column grid and lets the user pick up to 20 of them, keeping the picks
 * in StickerActivity's static selectedKeys set and selectedStickers map so they are shared outside
 * this fragment. Call configure before the view is built, because initRecyclerView passes
 * sourceType and initialPosition to the adapter. Each tap toggles the tapped key, updates the
 * adapter's view state, notifies the listener and logs an analytics event named from the sticker
 * path. On start, a HISTORY source lists the download history folder and shows the empty-state
 * layouts when it holds no files.
 */
package mobi.alriro.newsticker.history;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.DialogStyle;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.debug.log.Logger;

import java.io.File;

import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.newsticker.R;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.newsticker.activity.StickerActivity;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.newsticker.activity.adapter.StickerHistoryAdapter;
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.util.ViewUtils;

public class StickerHistoryFragment extends Fragment {
    /**
     * Called after every tap in the grid, including taps rejected by the 20-sticker limit; may be
     * null and is checked before use.
     */
    public StickerSelectListener listener;
    private View rootView;
    private View loadLayout;
    private View progressLayout;
    private View noNetworkLayout;

    private RecyclerView recyclerView;
    private ImageView backgroundImage;
    private StickerHistoryAdapter adapter;
    public static boolean[] checkedStates = null;
    /**
     * Passed to the adapter and used as the first argument of setSelected; the click handler
     * passes 0 in its place when it is -1.
     */
    private int initialPosition;
    /**
     * HISTORY unless configure changes it; onStart checks the history folder only for this value.
     */
    private Sticker sourceType = Sticker.HISTORY;
    private BrushSticker accessType = BrushSticker.ACCESS;

    private Bitmap cachedBitmap = null;

    private View detailsLayout;
    private View downIconLayout;
    private View adIconLayout;
    private View buyLayout;
    private  View proButton;
    private View adLayout;
    private View newBadge;
    private ImageView iconImage;
    private TextView iconName;
    private ImageView stickerImage;
    private TextView stickerTitle;
    private TextView adTopText;
    private TextView stickerNumber;
    private TextView stickerSize;
    private TextView stickerBuyName;
    private View stickerLayout;

    private View stickerNextButton;

    /**
     * Static, so it is shared by every instance; -1 means the width has not been read yet, and
     * initViews sets it once from the display metrics.
     */
    public static int screenWidth=-1;
    /**
     * Only takes effect if called before onCreateView, since the adapter reads these values when
     * it is created and later calls do not rebuild it.
     */
    public void configure(Sticker sourceType,int position){
        this.sourceType = sourceType;
        this.initialPosition = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not used as the parent, so the inflated root gets no layout params from
        // it; with a null root the attach flag has no effect.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_new, null, true);
        initViews();
        return rootView;
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.sticker_recycler);
        backgroundImage = rootView.findViewById(R.id.bcimg);
        loadLayout = rootView.findViewById(R.id.load_layout);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        noNetworkLayout = rootView.findViewById(R.id.nonetwork_layout);

        stickerLayout = rootView.findViewById(R.id.sticker_layout);
        stickerImage = rootView.findViewById(R.id.sticker_img);
        stickerTitle = rootView.findViewById(R.id.sticker_title);
        stickerNumber = rootView.findViewById(R.id.sticker_number);
        stickerSize = rootView.findViewById(R.id.sticker_size);
        stickerBuyName = rootView.findViewById(R.id.sticker_buy_name);
        adTopText = rootView.findViewById(R.id.ad_top_tv);

        stickerTitle.setTypeface(DialogStyle.typeface);
        stickerNumber.setTypeface(DialogStyle.typeface);
        stickerSize.setTypeface(DialogStyle.typeface);
        stickerBuyName.setTypeface(DialogStyle.typeface);

        stickerNextButton = rootView.findViewById(R.id.sticker_next);
        buyLayout = rootView.findViewById(R.id.rl_buy);
        adLayout = rootView.findViewById(R.id.rl_ad);
        downIconLayout = rootView.findViewById(R.id.rl_down_icon);
        adIconLayout = rootView.findViewById(R.id.rl_ad_icon);
        detailsLayout = rootView.findViewById(R.id.sticker_details);
        newBadge = rootView.findViewById(R.id.sticker_new);
        proButton = rootView.findViewById(R.id.btn_pro);
        ImageView proImage = rootView.findViewById(R.id.pro_image);
        // Calls equals on DialogStyle.appName, so appName must be set before the view is built.
        if(DialogStyle.appName.equals("CollageMaker")){
            proImage.setImageResource(R.drawable.img_sticker_collage_pro);
        }else {
            proImage.setImageResource(R.drawable.img_sticker_pro);
        }
        ViewUtils.addClickEffect(proButton);
        proButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).startActivityForResult(new Intent(getContext(),SubActivity.class), SubActivity.subRequestCode);
                ((Activity)getContext()).overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });

        if (screenWidth==-1)
            screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        iconImage = rootView.findViewById(R.id.icon);
        iconName = rootView.findViewById(R.id.icon_name);



        initRecyclerView();
    }

    private void initRecyclerView() {
        // Four columns, matching the column count passed as the adapter's last argument.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(FotoCollageApplication.context, 4, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new StickerHistoryAdapter(getContext(),sourceType,initialPosition,4);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StickerHistoryAdapter.onItemClickListener() {
            @Override
            public void onClick(View view, int type, int position) {
                if(adapter==null){
                    return;
                }
                // The item's key identifies the sticker in both the shared set and the map.
                BitmapLoader loader=  (BitmapLoader)adapter.getStickerAssetsManager().getItem(position);
                Logger.log("index:"+  loader.getKey());
                // remove returns true when the key was already selected, so this one call both
                // tests for and performs a deselect.
                if (!StickerActivity.selectedKeys.remove(loader.getKey())){
                        // at most 20 stickers can be selected at once
                        if (StickerActivity.selectedKeys.size() < 20){
                            if(initialPosition==-1){
                                adapter.setSelected(0,position,view);
                            }else {
                                adapter.setSelected(initialPosition,position,view);
                            }
                            StickerActivity.selectedKeys.add(loader.getKey());
                            StickerActivity.selectedStickers.put(loader.getKey(),loader);
                        }else {
                            // With 20 keys already selected, a tap on a new sticker leaves the
                            // selection unchanged and only shows this toast.
                            Toast.makeText(getContext(), getResources().getString(R.string.sticker_dialog_choose), Toast.LENGTH_LONG).show();
                        }
                }else {
                    // Deselect path: the key was already removed by the test above, so only the
                    // adapter's view state needs updating.
                    if(initialPosition==-1){
                        adapter.setSelected(0, position,view);
                    }else {
                        adapter.setSelected(initialPosition,position,view);
                    }

                }
                Logger.log("index:"+StickerActivity.selectedKeys.size());
                if(listener!=null) {
                    listener.onSelectChanged();
                }
                try {
                    // The category is the second segment of the path split on "/", e.g.
                    // "stickers/animals/a.png" gives "animals"; a path with no slash throws and is
                    // caught, so a logging failure never affects the selection.
                    String category = loader.getPath().split("/")[1];

                    Answers.getInstance().logCustom(new CustomEvent("Click Options").putCustomAttribute("Select StickerName",  category));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Same as assigning the public field directly.
     */
    public void setListener(StickerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {

            // Runs before super.onStart; the placeholder icon and text are set on every start,
            // whether or not the folder is empty.
            if (sourceType==Sticker.HISTORY){
                iconImage.setImageResource(R.drawable.img_online_sticker_no_history);
                iconName.setText(R.string.no_history);
                Logger.log("历史");
                try {
                    String historyPath = DownloadUtils.getHistoryPath();
                    // listFiles returns null when the path is not a readable directory; the length
                    // check then throws into the catch, and the layouts stay as they were.
                    File[] files=new File(historyPath).listFiles(); // 读取文件夹下文件
                    Logger.log("历史"+files.length);
                    // An empty folder shows the load layout with the progress view hidden and the
                    // no-network view visible.
                    if (files.length<1){
                        loadLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                        noNetworkLayout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Drops the bitmap reference with the view, since the fragment instance can outlive its
        // view.
        cachedBitmap = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

    }
}
