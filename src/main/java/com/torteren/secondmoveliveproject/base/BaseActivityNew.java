/*
 * Pushes a given top view below the status bar by adding the system status bar height to its top
 * padding, with three other names for the same step. It also shows a fixed-message loading dialog
 * that onDestroy dismisses.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that draws under the status bar: its top view is moved below it. Also shows a
 * loading dialog.
 */
public class BaseActivityNew extends AppCompatActivity {
    private ProgressDialog loadingDialog;

    public void initRootLayout(View top) {
        // The height comes from the platform's status_bar_height dimension, and 0 is added if that
        // id is not found. Each call adds again: with a 63 px bar and 10 px padding, one call
        // gives 73 and a second gives 136, so call it once per view.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        top.setPadding(top.getPaddingLeft(), top.getPaddingTop() + height, top.getPaddingRight(), top.getPaddingBottom());
    }

    public void fitStatusBar(View top) {
        initRootLayout(top);
    }

    public void hideStatus(View top) {
        initRootLayout(top);
    }

    public void initTopLayout(View top) {
        initRootLayout(top);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
