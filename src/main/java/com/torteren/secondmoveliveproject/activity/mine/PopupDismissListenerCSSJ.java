/*
 * Listens for a popup of EditDataActivityCSSJ closing and sets the activity window's alpha back to
 * 1.0, whatever it was before.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Restores full window opacity (alpha 1.0) when the popup closes.
 */
final class PopupDismissListenerCSSJ implements PopupWindow.OnDismissListener {
    final EditDataActivityCSSJ activity;

    PopupDismissListenerCSSJ(EditDataActivityCSSJ cssj) {
        activity = cssj;
    }

    @Override
    public final void onDismiss() {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 1.0F;
        // The edited attributes only reach the window once they are passed back through
        // setAttributes.
        activity.getWindow().setAttributes(attributes);
    }
}
