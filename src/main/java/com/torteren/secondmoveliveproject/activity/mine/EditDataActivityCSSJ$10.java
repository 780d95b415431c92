package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Context;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.CityJsonBean;

import java.util.List;

/**
 * Adapter for the city column. The row at activity.cityIndex is drawn black and the rest in
 * main_text9. Each bind attaches a new listener that keeps that row's position.
 */
final class EditDataActivityCSSJ$10 extends BaseRecyclerAdapter {
    final EditDataActivityCSSJ activity;

    EditDataActivityCSSJ$10(EditDataActivityCSSJ activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public final void onBind(BaseViewHolder holder, int i) {
        TextView view = holder.getTextView(R.id.tv_sf_or_City);
        // Row 0 makes view_line visible (0 is View.VISIBLE); other rows hide it (4 is
        // View.INVISIBLE).
        holder.getView(R.id.view_line).setVisibility(i == 0 ? 0 : 4);
        if (activity.cityIndex == i) {
            view.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            view.setTextColor(activity.getResources().getColor(R.color.main_text9));
        }
        view.setText("" + ((CityJsonBean.DataBean.ListBean.CitiesListBean) activity.cityList.get(i)).getCity());
        view.setOnClickListener(new EditDataActivityCSSJ$10$1(this, i));
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.recy_left_item_layout;
    }
}
