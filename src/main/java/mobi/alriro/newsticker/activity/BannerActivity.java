package mobi.alriro.newsticker.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.shop.FontItemActivity;
import mobi.alriro.newsticker.activity.adapter.BannerBean;

/**
 * A sticker pack's detail page, built like the font pack's. It is opened with the pack ("list")
 * from a shop row, or with the pack's key ("typeEnum") from the sticker screen.
 */
public class BannerActivity extends FontItemActivity {
    public static ArrayList<BannerBean> stickerBanners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getSerializableExtra("list") == null) {
            for (BannerBean bean : getStickerBanners()) {
                if (bean.getIcon().equals(getIntent().getStringExtra("typeEnum"))) {
                    getIntent().putExtra("list", bean);
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The sticker packs of json/shop/shop_all.json, read once.
     */
    public static ArrayList<BannerBean> getStickerBanners() {
        if (stickerBanners == null) {
            stickerBanners = new ArrayList<>();
            try (Reader reader = new InputStreamReader(FotoCollageApplication.context.getAssets().open("json/shop/shop_all.json"))) {
                List<BannerBean> all = new Gson().fromJson(reader, new TypeToken<List<BannerBean>>() {
                }.getType());
                for (BannerBean bean : all) {
                    if ("sticker".equals(bean.getGroup())) {
                        stickerBanners.add(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stickerBanners;
    }
}
