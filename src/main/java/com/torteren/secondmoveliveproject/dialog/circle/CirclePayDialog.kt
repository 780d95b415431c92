/*
 * Edits the paid-content settings of a CircleDynamicRequest in a dialog and hands the same request
 * object back through OnPayConfirmListener. The constructor wires the clicks and then loads the
 * request's current values into the switch, the price field, the checkbox and two mutually
 * exclusive preview options. The flags payEnabled, numberSelected and priceSelected hold the
 * choices, and the toggles and the count watcher keep at most one option selected, mirroring it
 * into cbImage. Both the confirm and cancel buttons write into the request before calling the
 * listener, but only confirm validates first.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicRequest
import com.torteren.secondmoveliveproject.databinding.CirclePayBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.utils.ToastUtils

class CirclePayDialog(act: Activity, data: CircleDynamicRequest) {

    lateinit var dialog: Dialog

    private val activity = act
    private val request = data

    private lateinit var binding: CirclePayBinding

    /**
     * Receives the changed request. While it is null, neither confirm path dismisses the dialog.
     */
    var payListener: OnPayConfirmListener? = null

    /**
     * Mirrors request.isMoney == 1 and drives the switch image. numberSelected and priceSelected
     * are the two preview options, and every path that sets one of them true sets the other false.
     */
    private var payEnabled = false
    private var numberSelected = false
    private var priceSelected = false

    init {
        binding = CirclePayBinding.inflate(activity.layoutInflater)
        dialog = DialogHelper.createDialog(binding.root)

        // The cancel button also writes the current settings back without validation
        binding.tvCancel.setOnClickListener { onConfirm(it) }
        binding.tvConfirm.setOnClickListener { validateAndConfirm(it) }
        binding.ivOpenPay.setOnClickListener { toggleMoney(it) }
        binding.llImage.setOnClickListener { toggleNumber(it) }
        binding.tvTextImage.setOnClickListener { togglePrice(it) }
        // The watcher is registered before the values below are loaded, so the setText on etTotal
        // during loading also runs it.
        binding.etTotal.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Any non-empty preview count moves the highlight and the choice to the price option
            // and clears numberSelected. The checkbox then follows priceSelected.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (TextUtils.isEmpty(p0).not()) {
                    binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
                    priceSelected = true
                    numberSelected = false
                    binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
                    binding.cbImage.isChecked = priceSelected
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        payEnabled = request.isMoney == 1
        binding.ivOpenPay.setImageResource(if (payEnabled) R.drawable.mine_switch_open else R.drawable.mine_switch_close)
        binding.etPrice.setText(request.moneyNum)
        // 加载是视频还是图片付费
        if (request.isMoneyVideo == 1 || request.isMoneyimage == 1) {
            binding.cbImage.isChecked = true
        }

        // 加载图片付费
        if (TextUtils.isEmpty(request.isMoneyimageNum).not()) {
            if (request.isMoneyimageNum == "0") {
                numberSelected = true
                binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            } else {
                priceSelected = true
                binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
                binding.etTotal.setText(request.isMoneyimageNum ?: "")
            }
        }
    }

    private fun toggleMoney(view: View) {
        payEnabled = payEnabled.not()
        binding.ivOpenPay.setImageResource(if (payEnabled) R.drawable.mine_switch_open else R.drawable.mine_switch_close)
    }

    /**
     * Deselecting only resets this option's background, so afterwards neither option is selected
     * and cbImage is cleared.
     */
    private fun toggleNumber(view: View) {
        numberSelected = numberSelected.not()
        if (numberSelected) {
            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            priceSelected = false
            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        } else {
            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        }
        binding.cbImage.isChecked = numberSelected
    }

    /**
     * Works like toggleNumber with the roles swapped, and cbImage follows the new priceSelected
     * value.
     */
    private fun togglePrice(view: View) {
        priceSelected = priceSelected.not()
        if (priceSelected) {
            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_select_bg)
            numberSelected = false
            binding.llImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        } else {
            binding.tvTextImage.setBackgroundResource(R.drawable.circle_shape_release_pay_bg)
        }
        binding.cbImage.isChecked = priceSelected
    }

    /**
     * Copies the widgets into the request without checks. The single checkbox sets both
     * isMoneyVideo and isMoneyimage, and numberSelected stores "0" in place of the typed count.
     * The request is changed even when no listener is set.
     */
    private fun onConfirm(view: View) {
        request.isMoney = if (payEnabled) 1 else 0
        request.moneyNum = binding.etPrice.text.toString().trim()
        request.isMoneyVideo = if (binding.cbImage.isChecked) 1 else 0
        request.isMoneyimage = if (binding.cbImage.isChecked) 1 else 0
        request.isMoneyimageNum = if (numberSelected) "0" else binding.etTotal.text.toString().trim()
        val listener = payListener ?: return
        listener.onPayConfirm(request)
        dialog.dismiss()
    }

    /**
     * Checks, in order, that paying is on, a price is typed, cbImage is checked and, when the
     * price option is chosen, the count is neither blank nor "0". The first failure shows a toast
     * and leaves the request untouched. For example, with payEnabled true, price "5", cbImage
     * checked and a count of "0" under priceSelected, it stops at the fourth check.
     */
    private fun validateAndConfirm(it: View?) {
        if (payEnabled.not()) {
            ToastUtils.showToast("未开启付费")
            return
        }

        val payAmount = binding.etPrice.text.toString().trim()
        if (payAmount.isBlank()) {
            ToastUtils.showToast("未设置付费金额")
            return
        }

        if (binding.cbImage.isChecked.not()) {
            ToastUtils.showToast("付费内容未填写完整，请选择付费内容")
            return
        }

        if (priceSelected) {
            val previewCount = binding.etTotal.text.toString().trim()
            if (previewCount.isBlank() || previewCount == "0") {
                ToastUtils.showToast("请设置大于0预览数量")
                return
            }
        }

        // When neither option is selected, the trimmed count text is stored, and it may be empty.
        if (numberSelected) {
            request.isMoneyimageNum = "0"
        } else {
            request.isMoneyimageNum = binding.etTotal.text.toString().trim()
        }

        request.isMoney = if (payEnabled) 1 else 0
        request.moneyNum = binding.etPrice.text.toString().trim()
        request.isMoneyVideo = if (binding.cbImage.isChecked) 1 else 0
        request.isMoneyimage = if (binding.cbImage.isChecked) 1 else 0
        // Unlike onConfirm, this path also sets isMoneyvoice from the same checkbox.
        request.isMoneyvoice = if (binding.cbImage.isChecked) 1 else 0
        val listener = payListener ?: return
        listener.onPayConfirm(request)

        dialog.dismiss()
    }

    interface OnPayConfirmListener {
        fun onPayConfirm(request: CircleDynamicRequest)
    }

}
