package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

final class EditDataActivity$11$1 implements View.OnClickListener {

    EditDataActivity$11$1(EditDataActivity$11 adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    private final EditDataActivity$11 adapter;
    private final int position;

    @Override
    public final void onClick(View view) {
        // Picking an area changes only the area index. The city selection and both lists stay as
        // they are.
        this.adapter.activity.selectedAreaIndex=this.position;
        this.adapter.notifyDataSetChanged();
    }

}
