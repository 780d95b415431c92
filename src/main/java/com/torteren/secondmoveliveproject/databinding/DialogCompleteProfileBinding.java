package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torteren.secondmoveliveproject.R;

/** The views of dialog_complete_profile. */
public final class DialogCompleteProfileBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvContent;
    public final TextView confirmButton;
    public final TextView tvCancel;

    private DialogCompleteProfileBinding(View rootView) {
        this.rootView = rootView;
        tvContent = rootView.findViewById(R.id.tvContent);
        confirmButton = rootView.findViewById(R.id.confirmButton);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
    }

    public static DialogCompleteProfileBinding inflate(LayoutInflater inflater) {
        return new DialogCompleteProfileBinding(inflater.inflate(R.layout.dialog_complete_profile, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
