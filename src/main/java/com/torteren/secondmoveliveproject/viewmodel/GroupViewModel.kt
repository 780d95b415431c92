/*
 * Feeds the circle join screens: refreshGroup and quitGroup post through postJson, while the three
 * nested callbacks bind preview, free-join and paid-join answers for requests built elsewhere.
 * Each answer, or the error's code and message, lands in its own LiveData.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean

/**
 * Joining a circle: its info, its preview, free and paid joins and quitting.
 */
class GroupViewModel : ViewModel() {
    val groupInfoLiveData = MutableLiveData<WrapperBean<GroupInfoBean>>()
    val previewLiveData = MutableLiveData<WrapperBean<GroupPreviewBean>>()
    val applyLiveData = MutableLiveData<WrapperBean<Any>>()
    /** data: a WeChat order (an object) or an Alipay order (a string). */
    val payLiveData = MutableLiveData<WrapperBean<Any>>()
    val quitLiveData = MutableLiveData<WrapperBean<Any>>()

    /** A circle by its id or short id. */
    fun refreshGroup(id: String) = postJson(BaseNetWorkAllApi.GROUP_INFO, mapOf("userId" to myId(), "id" to id), groupInfoLiveData)

    /**
     * Unlike CircleViewModel.quitCircle, no code is sent, and the user is always the signed-in
     * one.
     */
    fun quitGroup(id: String) = postJson(BaseNetWorkAllApi.CIRCLE_QUIT, mapOf("groupId" to id, "userId" to myId()), quitLiveData)

    class GroupPreviewCallback(vm: GroupViewModel) :
        JsonCallBack<GroupPreviewBean>(vm.previewLiveData, wrapperType<GroupPreviewBean>())

    class GroupFreeJoinCallback(vm: GroupViewModel) : JsonCallBack<Any>(vm.applyLiveData, wrapperType<Any>())

    /**
     * Typed Any so Gson fills data with whatever shape the JSON has, a map for an object or a
     * string.
     */
    class GroupPayJoinCallback(vm: GroupViewModel) : JsonCallBack<Any>(vm.payLiveData, wrapperType<Any>())
}
