/*
 * City column of EditDataActivityCSSJ's address popup, built on the raw BaseRecyclerAdapter type,
 * so the list given to the constructor is not type-checked. A tap sets cityIndex, resets
 * areaIndex, refills the activity's areaList from the tapped city and redraws the columns.
 * AreaAdapterCSSJ and AddressConfirmListenerCSSJ then read the same fields.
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
 * Adapter for the city column. The row at activity.cityIndex is drawn black and the rest in
 * main_text9. Each bind attaches a new listener that keeps that row's position.
 */
final class CityAdapterCSSJ extends BaseRecyclerAdapter {
    final EditDataActivityCSSJ activity;

    CityAdapterCSSJ(EditDataActivityCSSJ activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public final void onBind(BaseViewHolder holder, int i) {
        TextView view = holder.getTextView(R.id.tv_sf_or_City);
        // Row 0 makes view_line visible; other rows hide it.
        holder.getView(R.id.view_line).setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        if (activity.cityIndex == i) {
            view.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            view.setTextColor(activity.getResources().getColor(R.color.main_text9));
        }
        // Because of the "" prefix, a null city name shows as the text "null".
        view.setText("" + activity.cityList.get(i).getCity());
        view.setOnClickListener(new CityClickListener(this, i));
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.recy_left_item_layout;
    }

    /**
     * Click handler for one city row; position is fixed when the row is bound.
     */
    static final class CityClickListener implements View.OnClickListener {
        final CityAdapterCSSJ adapter;
        final int position;

        CityClickListener(CityAdapterCSSJ adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // Picking a city resets the area choice to 0 before areaList is refilled, so areaIndex
            // always points into the new list or at an empty one.
            adapter.activity.cityIndex = position;
            adapter.activity.areaIndex = 0;
            adapter.activity.areaList.clear();
            // For example, tapping row 1 whose city has three areas leaves areaList with three
            // entries and areaIndex 0. The list object is kept, so AreaAdapterCSSJ, which reads
            // activity.areaList, sees the new rows once notified.
            adapter.activity.areaList.addAll(adapter.activity.cityList.get(adapter.activity.cityIndex)
                    .getAreaList());
            adapter.notifyDataSetChanged();
            adapter.activity.cityAdapter.notifyDataSetChanged();
            // The area column is notified last, after areaList holds the new city's areas.
            adapter.activity.areaAdapter.notifyDataSetChanged();
        }
    }
}
