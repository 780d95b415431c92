package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

/**
 * Click handler for one city row. It keeps the row position it was bound to.
 */
final class EditDataActivity$10$1 implements View.OnClickListener {
    EditDataActivity$10$1(EditDataActivity$10 adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    private final EditDataActivity$10 adapter;
    private final int position;

    @Override
    public final void onClick(View view) {
        // Picking a city resets the area choice to the first entry and refills areaList in place
        // from that city.
        this.adapter.activity.selectedCityIndex=this.position;
        this.adapter.activity.selectedAreaIndex=(0);
        this.adapter.activity.areaList.clear();
        this.adapter.activity.areaList.addAll(this.adapter.activity.cityList.get(this.adapter.activity.selectedCityIndex).getAreaList());
        // All three adapters are redrawn so the highlight moves and the area column shows the new
        // city's areas.
        this.adapter.notifyDataSetChanged();
        this.adapter.activity.cityAdapter.notifyDataSetChanged();
        this.adapter.activity.areaAdapter.notifyDataSetChanged();
    }
}
