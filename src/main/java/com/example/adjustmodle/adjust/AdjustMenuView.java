/*
 * Builds an adjustment menu from a layout holding a horizontal list and a bar of red, green and
 * blue buttons. The list and the buttons share one AdjustItem list: the adapter shows the leading
 * entries as rows, while updateColorIcons reads entries 8, 9 and 10 to mark the color buttons.
 * Callers call setupAdapter to attach the adapter with its items and click listener, and
 * setChoosecolor to wire the buttons. Selection changes appear only after refresh and
 * updateColorIcons are called.
 */
package com.example.adjustmodle.adjust;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adjustmodle.R;

import java.util.List;

import midatix.github.com.base_libs.AdjustItem;

public class AdjustMenuView extends RelativeLayout {

    private RecyclerView recyclerView;

    private AdjustAdapter adapter;

    private Context mcontext;

    private LinearLayout chooseColorLayout;

    private ImageView redButton;
    private ImageView greenButton;

    private ImageView blueButton;

    private ColorChooseListener listener;

    public AdjustMenuView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        mcontext = getContext();
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.adjustview, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.myrec);
        chooseColorLayout = (LinearLayout) findViewById(R.id.choosecolor);
        redButton = (ImageView) findViewById(R.id.choosecolor_red);
        greenButton = (ImageView) findViewById(R.id.choosecolor_green);
        blueButton = (ImageView) findViewById(R.id.choosecolor_blue);
        // A clickable view consumes touches, so taps on the empty area of the color bar do not
        // reach views behind the menu.
        chooseColorLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Consume clicks on the color bar
            }
        });

        // The adapter exists from construction but is attached to the RecyclerView only in
        // setupAdapter.
        adapter = new AdjustAdapter(mcontext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                mcontext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setupAdapter(AdjustAdapter.ItemClickListener clicklistener,
                             List<AdjustItem> list) {
        // Items and listener are given before setAdapter, so the first bind already sees both.
        adapter.setItems(list);
        adapter.setItemClickListener(clicklistener);

        recyclerView.setAdapter(adapter);
    }

    public void setList(List<AdjustItem> list) {
        // Before setupAdapter attaches the adapter, this stores the list without anything being
        // shown.
        if (adapter != null) {
            adapter.setItems(list);
        }
    }

    public void setChoosecolor(final ColorChooseListener listener) {
        this.listener = listener;
        // Each handler reads the listener field when clicked, so a later call replaces the target;
        // before any call the buttons do nothing on click.
        redButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                AdjustMenuView.this.listener.choosered();
            }
        });
        greenButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                AdjustMenuView.this.listener.choosegreen();
            }
        });
        blueButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                AdjustMenuView.this.listener.chooseblue();
            }
        });
    }

    public void refresh() {
         adapter.notifyDataSetChanged();
    }

    public View getChoosecolorview() {
        return chooseColorLayout;
    }

    public void updateColorIcons() {
        // Needs a list of at least 11 items; entries 8 to 10 are the three that getItemCount
        // leaves out of the row. Only the button icons change here, and the list is not redrawn.
        if (adapter.getItems().get(8).isSelected()) {
            redButton.setImageResource(R.drawable.adjust_redchange);
        } else {
            redButton.setImageResource(R.drawable.adjust_red);
        }

        if (adapter.getItems().get(9).isSelected()) {
            greenButton.setImageResource(R.drawable.adjust_greenchange);
        } else {
            greenButton.setImageResource(R.drawable.adjust_green);
        }

        if (adapter.getItems().get(10).isSelected()) {
            blueButton.setImageResource(R.drawable.adjust_bluechange);
        } else {
            blueButton.setImageResource(R.drawable.adjust_blue);
        }

    }

    public interface ColorChooseListener {
        public void choosered();

        public void choosegreen();

        public void chooseblue();
    }
}
