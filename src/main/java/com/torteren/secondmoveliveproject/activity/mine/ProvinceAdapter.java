/*
 * Binds the province column of a three-level province, city and area picker. Its lists and
 * selected indexes live on EditDataActivity. Tapping a province resets city and area selection to
 * 0, refills activity.cityList with that province's cities and activity.areaList with the first
 * city's areas, then refreshes all three adapters.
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

final class ProvinceAdapter extends BaseRecyclerAdapter<CityJsonBean.DataBean.ListBean> {
    final EditDataActivity activity;

    ProvinceAdapter(EditDataActivity activity, Context context, List<CityJsonBean.DataBean.ListBean> provinceList) {

        super(context, provinceList);
        this.activity = activity;

    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        TextView tv_sf_or_City = holder.getTextView(R.id.tv_sf_or_City);

        // The text comes from activity.provinceList, so that list must line up with the one passed
        // to the constructor.
        tv_sf_or_City.setText("" + activity.provinceList.get(position).getProvince());
        // The divider is shown only on the first row; other rows keep their space but hide it.
        holder.getView(R.id.view_line).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        // The selected province row is drawn in black and every other row in main_text9.
        if (position == activity.provinceIndex) {
            tv_sf_or_City.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            tv_sf_or_City.setTextColor(activity.getResources().getColor(R.color.main_text9));
        }
        tv_sf_or_City.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing before adding keeps entries from the previous province from piling up,
                // and resetting both indexes to 0 selects the first city and its first area.
                activity.cityList.clear();
                activity.areaList.clear();
                activity.selectedCityIndex = 0;
                activity.selectedAreaIndex = 0;

                activity.provinceIndex = position;
                activity.cityList.addAll(activity.provinceList.get(position).getCitiesList());
                // get(selectedCityIndex) is get(0) here, so a province with no cities throws
                // IndexOutOfBoundsException.
                activity.areaList.addAll(activity.cityList.get(activity.selectedCityIndex).getAreaList());

                // The full list is refreshed so both the previously selected row and the new one
                // are recoloured.
                notifyDataSetChanged();

                //通知其他两个数据更新
                activity.cityAdapter.notifyDataSetChanged();
                activity.areaAdapter.notifyDataSetChanged();

            }
        });
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recy_left_item_layout;
    }

}
