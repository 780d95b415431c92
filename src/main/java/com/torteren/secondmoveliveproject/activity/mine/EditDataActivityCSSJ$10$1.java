package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

import com.torteren.secondmoveliveproject.bean.CityJsonBean;

/**
 * Click handler for one city row; position is fixed when the row is bound.
 */
final class EditDataActivityCSSJ$10$1 implements View.OnClickListener {
    final EditDataActivityCSSJ$10 adapter;
    final int position;

    EditDataActivityCSSJ$10$1(EditDataActivityCSSJ$10 o, int i) {
        adapter = o;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // Picking a city resets the area choice to 0 before areaList is refilled, so areaIndex
        // always points into the new list or at an empty one.
        adapter.activity.cityIndex = position;
        adapter.activity.areaIndex = 0;
        adapter.activity.areaList.clear();
        adapter.activity.areaList.addAll(((CityJsonBean.DataBean.ListBean.CitiesListBean) adapter.activity.cityList.get(adapter.activity.cityIndex))
                .getAreaList());
        adapter.notifyDataSetChanged();
        adapter.activity.cityAdapter.notifyDataSetChanged();
        adapter.activity.areaAdapter.notifyDataSetChanged();
    }
}
