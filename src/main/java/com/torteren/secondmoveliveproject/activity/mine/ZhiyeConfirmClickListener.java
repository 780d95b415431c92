/*
 * Confirm handler for the zhiye popup. It closes the popup and requires a non-empty zhiyeList. It
 * then writes the chosen zhiyeDetailList entry's name into tv_work and submits it through
 * updateUserInfo.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

import com.torteren.secondmoveliveproject.utils.ToastUtils;

final class ZhiyeConfirmClickListener implements View.OnClickListener {

    final EditDataActivityCSSJ activity;
    final PopupWindow popupWindow;

    ZhiyeConfirmClickListener(final EditDataActivityCSSJ cssj, final PopupWindow popupWindow) {
        this.activity = cssj;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(final View view) {
        // The popup closes before validation, so it is already gone when the prompt toast shows.
        this.popupWindow.dismiss();
        if (this.activity.zhiyeList.size() <= 0) {
            ToastUtils.show("请选择职业");
            return;
        }
        // A negative detail index means nothing is written or submitted. updateType is set to 8
        // before updateUserInfo runs.
        if (this.activity.zhiyeDetailIndex >= 0) {
            this.activity.updateType = 8;
            // zhiyeDetailIndex must also be below zhiyeDetailList's size, because the empty check
            // above looks at zhiyeList. String concatenation renders a null name as "null".
            this.activity.tv_work.setText("" + this.activity.zhiyeDetailList.get(this.activity.zhiyeDetailIndex).getName());
            this.activity.updateUserInfo();
        }
    }
}
