package com.torteren.secondmoveliveproject.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * Dialogs over a view: a centred card inset by a margin, or a sheet at the bottom.
 */
object DialogHelper {
    /** A centred dialog, inset by margin dp on each side. */
    fun createAlertDialog(context: Context, view: View, margin: Int, cancelable: Boolean): AlertDialog {
        val dialog = AlertDialog.Builder(context).setView(view).setCancelable(cancelable).create()
        val inset = (margin * context.resources.displayMetrics.density).toInt()
        dialog.window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.WHITE), inset))
        return dialog
    }

    /** A full-width dialog at the bottom of the screen. */
    fun createDialog(view: View): Dialog {
        val dialog = Dialog(view.context)
        dialog.setContentView(view)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }
}
