/*
 * Shows a dialog with a NumberPicker wheel over the strings given to setData, with a confirm text
 * above it. setData must come before show, because show copies the strings into the wheel only
 * once. Confirm always dismisses the dialog. When the list is not empty and a listener is set, it
 * also reports the wheel's value, which is the zero-based index into that list.
 */
package com.torteren.secondmoveliveproject.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel of texts in a dialog; confirm closes it and hands the chosen position on.
 */
public class SinglePicker {
    public interface OnPickListener {
        void onPick(int index);
    }

    public OnPickListener onPickListener;
    private final Activity activity;
    private List<String> data = new ArrayList<>();

    public SinglePicker(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void show() {
        Dialog dialog = new Dialog(activity);
        NumberPicker wheel = new NumberPicker(activity);
        // With no strings the wheel keeps its default range, and the confirm handler reports
        // nothing.
        if (!data.isEmpty()) {
            wheel.setMinValue(0);
            // Values 0 to size-1 index the displayed strings. With three strings the range is 0 to
            // 2, and wrapping is off, so the wheel stops at either end.
            wheel.setMaxValue(data.size() - 1);
            wheel.setDisplayedValues(data.toArray(new String[0]));
            wheel.setWrapSelectorWheel(false);
        }
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setGravity(Gravity.END);
        confirm.setPadding(24, 24, 24, 24);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (!data.isEmpty() && onPickListener != null) {
                onPickListener.onPick(wheel.getValue());
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(confirm);
        root.addView(wheel);
        dialog.setContentView(root);
        dialog.show();
    }
}
