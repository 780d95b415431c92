package com.torteren.secondmoveliveproject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.databinding.DialogMoreMenuBinding;

import java.util.List;

/**
 * A bottom menu: a title, one row per item, and cancel. A tapped row closes it and goes to the listener.
 */
public class MoreMenuDialog {
    public interface OnItemSelectedListener {
        void onItemSelected(String item);
    }

    public final DialogMoreMenuBinding binding;
    public final Dialog dialog;
    public OnItemSelectedListener onItemSelectedListener;

    public MoreMenuDialog(Context context) {
        binding = DialogMoreMenuBinding.inflate(LayoutInflater.from(context));
        dialog = new Dialog(context);
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
    }

    public void setData(List<String> items) {
        binding.llItems.removeAllViews();
        for (String item : items) {
            TextView row = (TextView) LayoutInflater.from(dialog.getContext())
                    .inflate(R.layout.item_more_menu, binding.llItems, false);
            row.setText(item);
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(item);
                }
            });
            binding.llItems.addView(row);
        }
        dialog.show();
    }
}
