/*
 * Callback for a click on an item: its view and position.
 */
package mobi.alriro.common.widget.newbgview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
