/*
 * Draws the category column of EditDataActivity's occupation picker and drives the job column
 * beside it. Rows show names from the activity's workList and highlight selectedCategoryIndex. A
 * click sets that index, resets selectedJobIndex to 0, refills jobList from the chosen category's
 * getZhiyeList, and then notifies both this adapter and the activity's jobAdapter. jobList is
 * emptied and refilled before jobAdapter is told to redraw, so the job column binds against the
 * new category's jobs.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean;

import java.util.List;

/**
 * Adapter for the occupation category column. Rows are read from the activity's workList, not from
 * the list given to the constructor.
 */
final class JobCategoryAdapter extends BaseRecyclerAdapter<EditDataWorkBean.DataBean> {
    /**
     * The list goes only to the base class. Binds read workList through the kept activity.
     */
    JobCategoryAdapter(EditDataActivity activity,Context context,List<EditDataWorkBean.DataBean> list){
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
        // Every bound position must exist in workList. A null name is shown as "null".
        tv.setText(""+(this.activity.workList.get(position)).getName());
        // Only the first row shows the divider; the others hide it.
        holder.getView(R.id.view_line).setVisibility(position==0?View.VISIBLE:View.INVISIBLE);
        // The selected category is drawn black and the others in the muted text color.
        if(this.activity.selectedCategoryIndex==position){
            tv.setTextColor(this.activity.getResources().getColor(R.color.black));
        }else {
            tv.setTextColor(this.activity.getResources().getColor(R.color.main_text9));
        }
        // Each bind makes a new listener that captures this row's position.
        tv.setOnClickListener(new CategoryClickListener(this,position));
    }

    static final class CategoryClickListener implements View.OnClickListener {

        CategoryClickListener(JobCategoryAdapter adapter,int position){
            this.adapter=adapter;
            this.position=position;
        }

        private final JobCategoryAdapter adapter;
        private final int position;

        @Override
        public final void onClick(View view) {
            // Picking a category resets the job index to 0 and refills jobList in place from that
            // category's entries.
            this.adapter.activity.jobList.clear();
            this.adapter.activity.selectedJobIndex=0;
            this.adapter.activity.selectedCategoryIndex=this.position;
            // For example, with category 0 and job 4 selected, clicking category 2 leaves
            // selectedCategoryIndex at 2, selectedJobIndex at 0, and jobList holding only category
            // 2's entries. A null getZhiyeList makes addAll throw NullPointerException after
            // jobList has already been cleared.
            this.adapter.activity.jobList.addAll(this.adapter.activity.workList.get(this.position).getZhiyeList());
            this.adapter.notifyDataSetChanged();
            // Both columns are redrawn so the category highlight moves and the job column shows the
            // new jobs.
            this.adapter.activity.jobAdapter.notifyDataSetChanged();
        }
    }
}
