package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Cancel button of a popup. It closes the popup without applying any selection.
 */
final class EditDataActivity$19 implements View.OnClickListener {

    EditDataActivity$19(EditDataActivity activity,PopupWindow popupWindow){
        this.activity=activity;
        this.popupWindow=popupWindow;
    }

    private final EditDataActivity activity;
    private final PopupWindow popupWindow;

    @Override
    public final void onClick(View view) {
        this.popupWindow.dismiss();
    }

}
