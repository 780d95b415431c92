package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

final class EditDataActivity$18$1 implements View.OnClickListener {

    EditDataActivity$18$1(EditDataActivity$18 adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    private final EditDataActivity$18 adapter;
    private final int position;

    @Override
    public final void onClick(View view) {
        // Picking a job changes only the job index. The category and both lists stay as they are.
        this.adapter.activity.selectedJobIndex=this.position;
        this.adapter.notifyDataSetChanged();
    }

}
