package mobi.alriro.common.listener;

import android.view.View;

/**
 * A settings row was clicked; postion is the row's id (SettingItem.getId()).
 */
public interface OnItemClickListener {
    void OnItemClik(View view, int postion);
}
