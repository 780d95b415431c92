/*
 * Draws the province column for EditDataActivityCSSJ. Each row takes its name from the activity's
 * provinceList and is coloured by comparing its position with provinceIndex. A tap is handed to a
 * ProvinceClickListener that holds this adapter and the row's position.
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
 * Province column of the region picker. It reads names and the selected index from the activity,
 * not from the list passed to super.
 */
final class ProvinceAdapterCSSJ extends BaseRecyclerAdapter {

    final EditDataActivityCSSJ activity;

    ProvinceAdapterCSSJ(final EditDataActivityCSSJ cssj, final Context context, final List list) {
        super(context, list);
        this.activity = cssj;
    }

    @Override
    public final int getLayoutId(final int viewType) {
        return R.layout.recy_left_item_layout;
    }

    @Override
    public final void onBind(final BaseViewHolder holder, final int position) {
        final TextView textView = holder.getTextView(R.id.tv_sf_or_City);
        // position indexes provinceList, so every position bound here must exist in that list; a
        // null province name shows as the text null.
        textView.setText("" + this.activity.provinceList.get(position).getProvince());
        // Only the first row shows the divider line, and every other row hides it while keeping
        // its space.
        holder.getView(R.id.view_line).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        // Both branches set the colour, so a recycled row never keeps the selected black.
        if (this.activity.provinceIndex == position) {
            textView.setTextColor(this.activity.getResources().getColor(R.color.black));
        } else {
            textView.setTextColor(this.activity.getResources().getColor(R.color.main_text9));
        }
        // A new listener is bound on each bind, so it captures the current position.
        textView.setOnClickListener(new ProvinceClickListener(this, position));
    }
}
