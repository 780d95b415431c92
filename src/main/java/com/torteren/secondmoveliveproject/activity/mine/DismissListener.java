/*
 * When a popup closes, sets the activity window's alpha back to 1.0, which is fully opaque.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {

    final EditDataActivityCSSJ activity;

    DismissListener(final EditDataActivityCSSJ editDataActivityCSSJ) {
        this.activity = editDataActivityCSSJ;
    }

    @Override
    public final void onDismiss() {
        final WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        // Editing the returned LayoutParams changes nothing on screen by itself; the window
        // applies the new alpha only after setAttributes is called.
        this.activity.getWindow().setAttributes(attributes);
    }
}
