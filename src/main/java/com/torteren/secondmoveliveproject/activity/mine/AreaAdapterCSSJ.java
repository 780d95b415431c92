/*
 * Area column of EditDataActivityCSSJ's address popup, built on the raw BaseRecyclerAdapter type.
 * It keeps no selection of its own: highlighting reads the activity's areaIndex, rows read its
 * areaList, and a tap writes areaIndex and redraws this column. CityAdapterCSSJ resets areaIndex
 * to 0 and refills areaList on each city tap, and AddressConfirmListenerCSSJ reads both when
 * writing the address.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter for the area column, reading areaList, which is refilled whenever a city is picked. The
 * row at areaIndex is drawn black and the rest in main_text9.
 */
final class AreaAdapterCSSJ extends BaseRecyclerAdapter {
    final EditDataActivityCSSJ activity;

    AreaAdapterCSSJ(EditDataActivityCSSJ activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public final void onBind(BaseViewHolder holder, int i) {
        TextView view = holder.getTextView(R.id.tv_sf_or_City);
        // Only row 0 sets view_line visible; other rows hide it.
        holder.getView(R.id.view_line).setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        if (activity.areaIndex == i) {
            view.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            view.setTextColor(activity.getResources().getColor(R.color.main_text9));
        }
        // Prefixing "" gives text for any name, so a null name is shown as "null" instead of
        // failing.
        view.setText("" + activity.areaList.get(i).getName());
        view.setOnClickListener(new AreaClickListener(this, i));
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.recy_left_item_layout;
    }

    static final class AreaClickListener implements View.OnClickListener {
        final AreaAdapterCSSJ adapter;
        final int position;

        AreaClickListener(AreaAdapterCSSJ adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // Only the area choice changes; the city selection and areaList stay as they are.
            adapter.activity.areaIndex = position;
            // notifyDataSetChanged rebinds every row, which moves the black color from the old
            // index to the new one.
            adapter.notifyDataSetChanged();
        }
    }
}
