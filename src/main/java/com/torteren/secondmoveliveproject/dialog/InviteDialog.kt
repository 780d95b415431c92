package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.app.Dialog
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.DialogInviteBinding

/**
 * An invitation card to a circle: a title, a text, and the circle's name and ID.
 */
class InviteDialog(activity: Activity) {
    val binding = DialogInviteBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createAlertDialog(activity, binding.root, 20, true)

    var circle: CircleBean? = null
        set(value) {
            field = value
            binding.tvCircle.text = value?.let { "${it.minGroupName}  ID: ${it.shortId}" }
        }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setContent(content: String) {
        binding.tvContent.text = content
    }
}
