/*
 * Holds four LiveData fields, one for each circle request's answer: statistics, sign-in info, a
 * sign-in, and a sent code. Each request passes postJson an endpoint, a body and the LiveData
 * named for that answer. signIn and getSignInInfo answer with the same bean type but fill separate
 * fields, so observers of one never see the other's answers. StatisticsCallback binds JsonCallBack
 * to statisticsLiveData.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.bean.circle.CircleStatisticsBean

/**
 * A circle's statistics, its sign-in info, signing in and the code that dissolving needs.
 */
class Circle2ViewModel : ViewModel() {
    val statisticsLiveData = MutableLiveData<WrapperBean<CircleStatisticsBean>>()
    val signInInfoData = MutableLiveData<WrapperBean<CircleSignInInfoBean>>()
    val signInData = MutableLiveData<WrapperBean<CircleSignInInfoBean>>()
    val codeData = MutableLiveData<WrapperBean<Any>>()

    /**
     * The caller builds the whole body for this request, while signIn and sendCode add the user id
     * from myId themselves.
     */
    fun getSignInInfo(map: HashMap<String, Any>) = postJson(BaseNetWorkAllApi.CIRCLE_SIGN_IN_INFO, map, signInInfoData)

    /** Signs in to a circle for today; the answer is the new sign-in info. */
    fun signIn(groupId: Int) = postJson(BaseNetWorkAllApi.CIRCLE_SIGN_IN, mapOf("userId" to myId(), "groupId" to groupId), signInData)

    /** Sends the signed-in user a verification code. */
    fun sendCode() = postJson(BaseNetWorkAllApi.CIRCLE_SEND_CODE, mapOf("userId" to myId()), codeData)

    /**
     * Passes statisticsLiveData and the wrapper type for CircleStatisticsBean, so a statistics
     * request built elsewhere delivers into this ViewModel.
     */
    class StatisticsCallback(vm: Circle2ViewModel) :
        JsonCallBack<CircleStatisticsBean>(vm.statisticsLiveData, wrapperType<CircleStatisticsBean>())
}
