/*
 * Binds the area column of EditDataActivity's address popup. Rows are read from the activity's
 * areaList by position, the row equal to selectedAreaIndex is drawn black, and a tap stores its
 * position there and redraws this column. CityAdapter's listener clears and refills areaList and
 * resets the index to 0. AddressConfirmListener and saveUserInfo later read the index to write the
 * address text and send areaId.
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
 * Adapter for the area column. Rows are read from the activity's areaList, which a city click
 * refills.
 */
final class AreaAdapter extends BaseRecyclerAdapter<CityJsonBean.DataBean.ListBean.CitiesListBean.AreaListBean> {
    /**
     * ll_address passes the activity's own areaList here, the same list onBind reads by position.
     */
    AreaAdapter(EditDataActivity activity,Context context, List<CityJsonBean.DataBean.ListBean.CitiesListBean.AreaListBean> list){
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
        // Only the first row shows the divider, just as in the city column.
        holder.getView(R.id.view_line).setVisibility(position==0?View.VISIBLE:View.INVISIBLE);
        // The selected area is drawn black and the others in the muted text color.
        if(this.activity.selectedAreaIndex==position){
            tv.setTextColor(this.activity.getResources().getColor(R.color.black));
        }else {
            tv.setTextColor(this.activity.getResources().getColor(R.color.main_text9));
        }
        // If getName returns null, the row shows the text "null".
        tv.setText(""+this.activity.areaList.get(position).getName());
        // Each bind replaces the listener, so a recycled row always reports the position it now
        // shows.
        tv.setOnClickListener(new AreaClickListener(this,position));
    }

    static final class AreaClickListener implements View.OnClickListener {

        AreaClickListener(AreaAdapter adapter,int position){
            this.adapter=adapter;
            this.position=position;
        }

        private final AreaAdapter adapter;
        private final int position;

        @Override
        public final void onClick(View view) {
            // Picking an area changes only the area index. The city selection and both lists stay as
            // they are.
            this.adapter.activity.selectedAreaIndex=this.position;
            // Only the area column is redrawn, since the city highlight does not depend on the
            // area choice.
            this.adapter.notifyDataSetChanged();
        }

    }
}
