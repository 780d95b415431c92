package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

import com.torteren.secondmoveliveproject.utils.ToastUtils;

final class EditDataActivity$20 implements View.OnClickListener {

    EditDataActivity$20(EditDataActivity activity,PopupWindow popupWindow){
        this.activity=activity;
        this.popupWindow=popupWindow;
    }

    private final EditDataActivity activity;
    private final PopupWindow popupWindow;

    @Override
    public final void onClick(View view) {
        // The popup closes first. With no jobs to pick from, it only shows a prompt.
        this.popupWindow.dismiss();
        if(this.activity.jobList.size()>0){
            if(this.activity.selectedJobIndex>=0){
                this.activity.pickType=8;
                // The occupation text shows only the job name, without its category.
                this.activity.tv_work.setText(""+this.activity.jobList.get(this.activity.selectedJobIndex).getName());
                this.activity.updateUserInfo();
            }
        }else{
            ToastUtils.showToast("请选择职业");
        }
    }

}
