/*
 * Click handler for one province row. It makes that province current, reloads cityList with its
 * cities and areaList with the first city's areas, then refreshes the province, city and area
 * adapters so all three columns redraw.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

final class ProvinceClickListener implements View.OnClickListener {

    final ProvinceAdapterCSSJ adapter;
    final int position;

    ProvinceClickListener(final ProvinceAdapterCSSJ adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        this.adapter.activity.cityList.clear();
        this.adapter.activity.areaList.clear();
        this.adapter.activity.cityIndex = 0;
        this.adapter.activity.areaIndex = 0;
        this.adapter.activity.provinceIndex = this.position;
        this.adapter.activity.cityList.addAll(this.adapter.activity.provinceList.get(this.position).getCitiesList());
        // cityIndex was reset to 0 just above, so this reads the first city. A province with no
        // cities makes get(0) throw IndexOutOfBoundsException.
        this.adapter.activity.areaList.addAll(this.adapter.activity.cityList.get(this.adapter.activity.cityIndex).getAreaList());
        this.adapter.notifyDataSetChanged();
        this.adapter.activity.cityAdapter.notifyDataSetChanged();
        this.adapter.activity.areaAdapter.notifyDataSetChanged();
    }
}
