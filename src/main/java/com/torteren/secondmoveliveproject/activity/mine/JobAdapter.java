/*
 * Draws the job column of EditDataActivity's occupation picker. Each row's name comes from the
 * activity's jobList and the highlighted row from its selectedJobIndex, not from the list handed
 * to the base class. Every bind attaches a new JobClickListener that keeps the row position, and a
 * click writes that position back into the activity and redraws the column. JobCategoryAdapter
 * refills jobList and resets selectedJobIndex, so the two adapters share their state only through
 * the activity.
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
 * Adapter for the job column. Rows are read from the activity's jobList, which a category click
 * refills.
 */
final class JobAdapter extends BaseRecyclerAdapter<EditDataWorkBean.DataBean.ZhiyeListBean> {
    /**
     * The list goes to the base class. The activity is kept so binds and clicks can reach its
     * shared selection fields.
     */
    JobAdapter(EditDataActivity activity,Context context, List<EditDataWorkBean.DataBean.ZhiyeListBean> list){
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
        // onBind reads jobList by position, so every bound position must exist in jobList or get
        // throws.
        TextView tv = holder.getTextView(R.id.tv_sf_or_City);
        // Only the first row shows the divider, as in the other picker columns.
        holder.getView(R.id.view_line).setVisibility(position==0?View.VISIBLE:View.INVISIBLE);
        // The selected job is drawn black and the others in the muted text color.
        if(this.activity.selectedJobIndex==position){
            tv.setTextColor(this.activity.getResources().getColor(R.color.black));
        }else {
            tv.setTextColor(this.activity.getResources().getColor(R.color.main_text9));
        }
        // If getName returns null, the row shows the text "null".
        tv.setText(""+(this.activity.jobList.get(position)).getName());
        tv.setOnClickListener(new JobClickListener(this,position));
    }

    static final class JobClickListener implements View.OnClickListener {

        JobClickListener(JobAdapter adapter,int position){
            this.adapter=adapter;
            this.position=position;
        }

        private final JobAdapter adapter;
        private final int position;

        @Override
        public final void onClick(View view) {
            // Picking a job changes only the job index. The category and both lists stay as they are.
            this.adapter.activity.selectedJobIndex=this.position;
            // A full rebind repaints the old highlighted row as well. For example, moving from job
            // 1 to job 3 turns row 1 back to main_text9 and row 3 black.
            this.adapter.notifyDataSetChanged();
        }

    }
}
