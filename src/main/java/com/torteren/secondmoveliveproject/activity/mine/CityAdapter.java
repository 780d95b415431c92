/*
 * Binds the city column of EditDataActivity's address popup and drives the area column from it. A
 * tap stores the row in selectedCityIndex, resets selectedAreaIndex to 0, copies that city's areas
 * into the shared areaList, and redraws. All selection state lives in the activity's fields, which
 * ll_address fills before the popup opens. ll_address refills cityList in place, so the list this
 * adapter reads is always the same object.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.CityJsonBean;

import java.util.List;

/**
 * Adapter for the city column of the address picker. Rows are read from the activity's cityList,
 * not from the list given to the constructor.
 */
final class CityAdapter extends BaseRecyclerAdapter<CityJsonBean.DataBean.ListBean.CitiesListBean> {
    CityAdapter(EditDataActivity activity,Context context, List<CityJsonBean.DataBean.ListBean.CitiesListBean> list){
        super(context,list);
        this.activity=activity;
    }

    final EditDataActivity activity;

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.recy_left_item_layout;
    }

    @Override
    public final void onBind(BaseViewHolder holder, int position) {
        TextView tv = holder.getTextView(R.id.tv_sf_or_City);
        // The divider shows on the first row only; every other row hides it, as a reused view may
        // have shown it.
        holder.getView(R.id.view_line).setVisibility(position==0?View.VISIBLE:View.INVISIBLE);
        // The selected city is drawn black and every other row in the muted text color.
        if(this.activity.selectedCityIndex==position){
            tv.setTextColor(this.activity.getResources().getColor(R.color.black));
        }else {
            tv.setTextColor(this.activity.getResources().getColor(R.color.main_text9));
        }
        // Adding "" turns the city name into text, so a null name shows as "null".
        tv.setText(""+this.activity.cityList.get(position).getCity());
        // Each bind makes a new listener that captures this row's position.
        tv.setOnClickListener(new CityClickListener(this,position));
    }

    /**
     * Click handler for one city row. It keeps the row position it was bound to.
     */
    static final class CityClickListener implements View.OnClickListener {
        CityClickListener(CityAdapter adapter,int position){
            this.adapter=adapter;
            this.position=position;
        }

        private final CityAdapter adapter;
        private final int position;

        @Override
        public final void onClick(View view) {
            // Picking a city resets the area choice to the first entry and refills areaList in place
            // from that city.
            this.adapter.activity.selectedCityIndex=this.position;
            this.adapter.activity.selectedAreaIndex=0;
            this.adapter.activity.areaList.clear();
            // For example, tapping row 2 whose city has areas X and Y leaves areaList as [X, Y]
            // with index 0. X is then highlighted and is what the confirm button would save. A
            // city with no areas leaves areaList empty, and the confirm then writes the city
            // alone.
            this.adapter.activity.areaList.addAll(this.adapter.activity.cityList.get(this.adapter.activity.selectedCityIndex).getAreaList());
            // All three adapters are redrawn so the highlight moves and the area column shows the new
            // city's areas.
            this.adapter.notifyDataSetChanged();
            this.adapter.activity.cityAdapter.notifyDataSetChanged();
            // The area column must be notified after the refill, or it would keep drawing the
            // previous city's rows.
            this.adapter.activity.areaAdapter.notifyDataSetChanged();
        }
    }
}
