/*
 * Lets the user edit a circle's guard switch and its month, year and forever prices, starting from
 * the CircleBean passed as the "data" extra. onCreate fills the views from that bean and wires the
 * clicks. The switch only flips the local guardState, and save copies the edited values into the
 * bean and posts them as JSON. The server's reply comes back through the view model's
 * modifyResult, whose handler closes the screen on success and broadcasts the changed bean over
 * EventBus.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.CircleGuardModifyBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

import org.greenrobot.eventbus.EventBus

class CircleGuardModifyActivity : BaseActivityNew() {
    private lateinit var binding:CircleGuardModifyBinding
    private lateinit var viewModel: CircleViewModel
    private var circle:CircleBean? = null
    /**
     * Guard flag as the server uses it: 1 means on (open switch image) and 2 means off. It stays 1
     * until the bean is read.
     */
    private var guardState = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircleGuardModifyBinding.inflate(layoutInflater).apply {
            setContentView(rootView)
            fitStatusBar(llRoot)
        }
        viewModel = CircleViewModel()
        viewModel.modifyResult.observe(this) {
            onModifyResult(it)
        }

        /**
         * 返回按钮点击
         */
        binding.ivBack.setOnClickListener {
            onBackClick(it)
        }

        /**
         * 开关点击
         */
        binding.ivGuard.setOnClickListener {
            onGuardSwitchClick(it)
        }

        /**
         * 保存点击
         */
        binding.tvSave.setOnClickListener {
            onSaveClick(it)
        }

        // Without a "data" extra onCreate returns here, so the click listeners are set but the
        // switch and price fields keep their defaults.
        circle = intent.getSerializableExtra("data") as CircleBean? ?: return
        guardState = circle!!.guardState
        if (guardState == 1) binding.ivGuard.setImageResource(R.drawable.mine_switch_open)
        else binding.ivGuard.setImageResource(R.drawable.mine_switch_close)
        binding.etPriceMonth.setText(circle!!.vipMonth)
        binding.etPriceYear.setText(circle!!.vipYear)
        binding.etPriceForever.setText(circle!!.vipEternity)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onModifyResult(bean: WrapperBean<*>) {
        hideLoading()
        // A code of 0 counts as success, and the event carries the bean that onSaveClick already
        // updated. Any other code shows the server's msg and keeps the screen open for another
        // try.
        if (bean.code == 0) {
            EventBus.getDefault().post(CircleInfoChangeEvent(circle))
            ToastUtils.showToast("修改成功")
            finish()
        }else {
            ToastUtils.showToast(bean.msg)
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * 开关点击
     */
    private fun onGuardSwitchClick(v: View) {
        // Flips between 1 and 2 only, and the new value reaches the server only when save is
        // pressed.
        guardState = if (guardState == 1) 2 else 1
        if (guardState == 1) {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivGuard.setImageResource(R.drawable.mine_switch_close)
        }
    }

    private fun onSaveClick(v: View) {
        val month = binding.etPriceMonth.text.toString().trim()
        val year = binding.etPriceYear.text.toString().trim()
        val forever = binding.etPriceForever.text.toString().trim()
        // The bean is changed before the request is sent, so the event posted in onModifyResult
        // carries the edited values.
        circle?.let {
            it.guardState = guardState
            it.vipYear = year
            it.vipMonth = month
            it.vipEternity = forever
        }

        val circleId = circle!!.id.toString()
        val userId = UserInfoUtils.getUserInfo(this).data.id.toString()
        // In the request body, groupId is the circle id as a string. The prices are the trimmed
        // field text, sent as strings with no numeric check here.
        val map = HashMap<String,Any>()
        map["groupId"] = circleId
        map["userId"] = userId
        map["guardState"] = guardState
        map["vipMonth"] = month
        map["vipYear"] = year
        map["vipEternity"] = forever

        // the result is delivered to viewModel.modifyResult
        EasyHttp.post(BaseNetWorkAllApi.APP_CIRCLE_GUARD_MODIFY)
            .upJson(Gson().toJson(map))
            .execute(CircleViewModel.GuardModifyCallBack(viewModel))
    }
}
