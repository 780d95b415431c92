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
final class EditDataActivity$10 extends BaseRecyclerAdapter<CityJsonBean.DataBean.ListBean.CitiesListBean> {
    EditDataActivity$10(EditDataActivity activity,Context context, List<CityJsonBean.DataBean.ListBean.CitiesListBean> list){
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
        tv.setText(""+this.activity.cityList.get(position).getCity());
        // Each bind makes a new listener that captures this row's position.
        tv.setOnClickListener(new EditDataActivity$10$1(this,position));
    }
}
