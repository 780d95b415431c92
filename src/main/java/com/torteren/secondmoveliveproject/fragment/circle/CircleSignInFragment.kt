/*
 * Shows a circle's sign-in summary and a sign-in button, filled from the "data" argument when the
 * view is created and again whenever setSignInInfo gets a new bean. The button opens
 * CircleSignInDialog for the current bean and is disabled once isSignIn is 1. Subclasses change
 * only the summary text, through describe.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.dialog.circle.CircleSignInDialog

/**
 * Today's sign-ins of a circle (argument "data"), and signing in while the user has not.
 */
open class CircleSignInFragment : Fragment() {
    private var info: CircleSignInInfoBean? = null
    private lateinit var tvInfo: TextView
    private lateinit var tvSignIn: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.circle_fragment_sign_in, container, false)
        tvInfo = view.findViewById(R.id.tv_info)
        tvSignIn = view.findViewById(R.id.tv_sign_in)
        tvSignIn.setOnClickListener {
            info?.let { CircleSignInDialog(requireActivity() as AppCompatActivity, it).dialog.show() }
        }
        setSignInInfo(arguments?.getSerializable("data") as CircleSignInInfoBean?)
        return view
    }

    fun setSignInInfo(bean: CircleSignInInfoBean?) {
        info = bean
        // Before the views exist the bean is only stored in info; a null bean clears info and
        // leaves the views untouched.
        if (bean == null || !this::tvInfo.isInitialized) return
        tvInfo.text = describe(bean)
        tvSignIn.isEnabled = bean.isSignIn != 1
        // isSignIn 1 shows the fixed signed-in text; any other value shows a text carrying
        // bean.diamond.
        tvSignIn.text = if (bean.isSignIn == 1) "今日已签到" else "签到领${bean.diamond}钻石"
    }

    open fun describe(bean: CircleSignInInfoBean) = "今日已有${bean.todayNum}人签到"
}
