/*
 * Shows an alert dialog with the given diamond text written as-is into tvDiamondNumber. It wires
 * no click handlers, so the caller or the dialog itself must close it.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.databinding.CircleSignInSuccessBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

class CircleSignInSuccessDialog(context: AppCompatActivity, diamond: String) {

    lateinit var dialog: AlertDialog

    lateinit var binding: CircleSignInSuccessBinding

    init {
        binding = CircleSignInSuccessBinding.inflate(context.layoutInflater)
        dialog = DialogHelper.createAlertDialog(context, binding.root, 20, false)

        binding.tvDiamondNumber.text = diamond
    }

}
