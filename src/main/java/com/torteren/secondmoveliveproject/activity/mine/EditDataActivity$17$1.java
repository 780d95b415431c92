package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

final class EditDataActivity$17$1 implements View.OnClickListener {

    EditDataActivity$17$1(EditDataActivity$17 adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    private final EditDataActivity$17 adapter;
    private final int position;

    @Override
    public final void onClick(View view) {
        // Picking a category resets the job index to 0 and refills jobList in place from that
        // category's entries.
        this.adapter.activity.jobList.clear();
        this.adapter.activity.selectedJobIndex=(0);
        this.adapter.activity.selectedCategoryIndex=this.position;
        this.adapter.activity.jobList.addAll(this.adapter.activity.workList.get(this.position).getZhiyeList());
        this.adapter.notifyDataSetChanged();
        // Both columns are redrawn so the category highlight moves and the job column shows the
        // new jobs.
        this.adapter.activity.jobAdapter.notifyDataSetChanged();
    }
}
