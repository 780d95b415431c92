package com.torteren.secondmoveliveproject.dialog;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.databinding.DialogCompleteProfileBinding;

/**
 * Asks the user to complete the profile: a message and a confirm button that its page wires.
 */
public class CompleteProfileDialog {
    public final DialogCompleteProfileBinding binding;
    public final Dialog dialog;

    public CompleteProfileDialog(AppCompatActivity activity) {
        binding = DialogCompleteProfileBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
    }
}
