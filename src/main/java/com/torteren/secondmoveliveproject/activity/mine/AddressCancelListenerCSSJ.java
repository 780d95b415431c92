/*
 * Dismisses the address popup of EditDataActivityCSSJ when its cancel button is tapped. It holds
 * the activity, but nothing is sent and no field of the activity changes.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Cancel button: closes the popup without touching cityIndex or areaIndex, so the last tapped
 * choices remain.
 */
final class AddressCancelListenerCSSJ implements View.OnClickListener {
    final EditDataActivityCSSJ activity;
    final PopupWindow popupWindow;

    AddressCancelListenerCSSJ(EditDataActivityCSSJ cssj, PopupWindow window) {
        activity = cssj;
        popupWindow = window;
    }

    @Override
    public final void onClick(View view) {
        popupWindow.dismiss();
    }
}
