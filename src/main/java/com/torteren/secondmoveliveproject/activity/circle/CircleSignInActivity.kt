/*
 * Signs the user in to a circle for today. The extra "signInData" supplies the circle id and
 * today's sign-in count. A tap on the sign-in button calls Circle2ViewModel.signIn. A reply with
 * code 0 opens CircleSignInSuccessDialog with the diamonds gained; any other code shows the
 * server's msg.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.dialog.circle.CircleSignInSuccessDialog
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.Circle2ViewModel

/**
 * Signing in to a circle for today (extra "signInData"); a sign-in shows the diamonds it gave.
 */
class CircleSignInActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circle_activity_sign_in)
        // The extra must be present; the non-null cast throws when it is missing.
        val info = intent.getSerializableExtra("signInData") as CircleSignInInfoBean
        val vm = Circle2ViewModel()
        vm.signInData.observe(this) {
            if (it.code == 0) {
                // The label is "+" followed by the diamond value, so data.diamond 5 shows "+5".
                CircleSignInSuccessDialog(this, "+${it.data.diamond}").dialog.show()
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        // The count comes from the extra and stays as passed; a sign-in here does not change it.
        findViewById<TextView>(R.id.tv_info).text = "今日已有${info.todayNum}人签到"
        // Each tap sends a new sign-in request for the same group id.
        findViewById<TextView>(R.id.tv_sign_in).setOnClickListener { vm.signIn(info.groupId) }
    }
}
