package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import android.app.Dialog
import androidx.lifecycle.LifecycleOwner
import com.torteren.secondmoveliveproject.databinding.DialogVerifyCodeBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.Circle2ViewModel

/**
 * Asks for the verification code the backend sends the signed-in user ("获取验证码"); the caller
 * handles the submit button.
 */
class VerifyCodeDialog(activity: Activity) {
    val binding = DialogVerifyCodeBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createAlertDialog(activity, binding.root, 20, true)
    private val vm = Circle2ViewModel()

    init {
        vm.codeData.observe(activity as LifecycleOwner) { ToastUtils.showToast(it.msg) }
        binding.tvGetCode.setOnClickListener { vm.sendCode() }
    }
}
