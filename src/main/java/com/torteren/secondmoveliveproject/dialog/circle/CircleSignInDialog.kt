/*
 * Keeps a CircleSignInInfoBean behind an alert dialog. Confirming opens CircleSignInActivity with
 * that bean as an extra and then closes the dialog.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleSignInActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.CircleSignInBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

class CircleSignInDialog(context: AppCompatActivity, bean: CircleSignInInfoBean) {

    lateinit var dialog: AlertDialog

    private val context = context
    private val signInInfo = bean

    private lateinit var binding: CircleSignInBinding

    init {
        binding = CircleSignInBinding.inflate(context.layoutInflater)
        dialog = DialogHelper.createAlertDialog(context, binding.root, 20, true)

        binding.tvConfirm.setOnClickListener { openSignInDetail(it) }
    }

    /**
     * The start uses the activity passed in as its context, so no new-task flag is needed.
     * putExtra only compiles if the bean is Serializable or Parcelable, and the receiving activity
     * must read the extra with the same type.
     */
    private fun openSignInDetail(view: View) {
        // The bean travels under the key "signInData".
        context.startActivity(Intent(context, CircleSignInActivity::class.java).putExtra("signInData", signInInfo))
        dialog.dismiss()
    }

}
