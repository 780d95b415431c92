package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torteren.secondmoveliveproject.R;

/** The views of dialog_more_menu. */
public final class DialogMoreMenuBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final LinearLayout llItems;
    public final TextView tvCancel;

    private DialogMoreMenuBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tvTitle);
        llItems = rootView.findViewById(R.id.ll_items);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
    }

    public static DialogMoreMenuBinding inflate(LayoutInflater inflater) {
        return new DialogMoreMenuBinding((LinearLayout) inflater.inflate(R.layout.dialog_more_menu, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
