/*
 * Wraps the CircleSetMoreBinding layout in a dialog. Its only wired control is tvCancel, which
 * dismisses it.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.databinding.CircleSetMoreBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

class CircleSetMoreDialog(context: AppCompatActivity) {

    lateinit var dialog: Dialog

    /**
     * Public, so callers can attach their own handlers to the other views before showing the
     * dialog.
     */
    lateinit var binding: CircleSetMoreBinding

    init {
        binding = CircleSetMoreBinding.inflate(context.layoutInflater)
        dialog = DialogHelper.createDialog(binding.root)

        binding.tvCancel.setOnClickListener { onCancel(it) }
    }

    private fun onCancel(view: View) {
        dialog.dismiss()
    }

}
