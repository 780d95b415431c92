/*
 * Click handler that closes the popup it was built with.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupClickListener implements View.OnClickListener {

    final EditDataActivityCSSJ activity;
    final PopupWindow popupWindow;

    DismissPopupClickListener(final EditDataActivityCSSJ cssj, final PopupWindow popupWindow) {
        this.activity = cssj;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(final View view) {
        // PopupWindow.dismiss also runs any OnDismissListener set on that popup.
        this.popupWindow.dismiss();
    }
}
