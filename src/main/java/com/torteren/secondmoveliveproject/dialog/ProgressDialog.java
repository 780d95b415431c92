package com.torteren.secondmoveliveproject.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/**
 * A download's progress in percent.
 */
public class ProgressDialog {
    public final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView percent;

    public ProgressDialog(Activity activity) {
        dialog = new Dialog(activity);
        View view = View.inflate(activity, R.layout.dialog_progress, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        progressBar = view.findViewById(R.id.pb_progress);
        percent = view.findViewById(R.id.tv_progress);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        percent.setText(progress + "%");
    }
}
