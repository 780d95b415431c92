/*
 * Lets the user pick one of three periods from a dialog and reports the choice as an integer
 * through OnPeriodSelectListener. Each option dismisses the dialog whether or not a listener is
 * set, and cancel dismisses it without any callback.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import android.app.Dialog
import com.torteren.secondmoveliveproject.databinding.CirclePayModelBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import android.view.View

class CirclePayModelDialog(act: Activity) {

    lateinit var dialog: Dialog

    private val activity = act

    private lateinit var binding: CirclePayModelBinding

    init {
        binding = CirclePayModelBinding.inflate(activity.layoutInflater)
        dialog = DialogHelper.createDialog(binding.root)

        binding.tvCancel.setOnClickListener { onCancel(it) }

        binding.llForever.setOnClickListener { onSelectForever(it) }
        binding.llMonth.setOnClickListener { onSelectMonth(it) }
        binding.llYear.setOnClickListener { onSelectYear(it) }
    }

    /**
     * Read at tap time, so it can be assigned after the dialog is built.
     */
    var periodListener: OnPeriodSelectListener? = null

    private fun onCancel(view: View) {
        dialog.dismiss()
    }

    private fun onSelectForever(view: View) {
        periodListener?.onPeriodSelected(3)
        dialog.dismiss()
    }

    private fun onSelectMonth(view: View) {
        periodListener?.onPeriodSelected(1)
        dialog.dismiss()
    }

    private fun onSelectYear(view: View) {
        periodListener?.onPeriodSelected(2)
        dialog.dismiss()
    }

    /**
     * The codes passed are 1 for llMonth, 2 for llYear and 3 for llForever.
     */
    interface OnPeriodSelectListener {
        fun onPeriodSelected(period: Int)
    }

}
