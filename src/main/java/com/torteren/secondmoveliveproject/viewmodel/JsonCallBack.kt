/*
 * Shared plumbing for the view models: postJson serializes a parameter map with Gson, posts it,
 * and lets a JsonCallBack parse the answer into the given LiveData. wrapperType supplies the full
 * generic type Gson needs, and myId reads the signed-in user's id from the stored profile.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils
import java.lang.reflect.Type

/**
 * Hands a backend answer, parsed as WrapperBean of the given type, to a LiveData; a failed
 * request arrives as a WrapperBean with the error's code and message.
 */
open class JsonCallBack<T>(private val live: MutableLiveData<WrapperBean<T>>, private val type: Type) :
    SimpleCallBack<String>() {
    override fun onSuccess(t: String) {
        live.value = Gson().fromJson(t, type)
    }

    override fun onError(e: ApiException) {
        live.value = WrapperBean<T>().also { it.code = e.code; it.msg = e.message }
    }
}

/**
 * Reified and inline so the anonymous TypeToken keeps T's arguments: wrapperType of ArrayList of
 * CircleBean yields WrapperBean of ArrayList of CircleBean, and Gson builds CircleBean items
 * rather than plain maps.
 */
inline fun <reified T> wrapperType(): Type = object : TypeToken<WrapperBean<T>>() {}.type

/** Posts the parameters as JSON; the answer goes to the LiveData. */
inline fun <reified T> postJson(url: String, params: Map<String, Any?>, live: MutableLiveData<WrapperBean<T>>) {
    // Gson leaves null map values out by default, so a null code in quitCircle does not appear in
    // the JSON.
    EasyHttp.post(url).upJson(Gson().toJson(params)).execute(JsonCallBack(live, wrapperType<T>()))
}

/** The signed-in user's id. */
fun myId(): Int = UserInfoUtils.getUserInfo(BaseAppLication.getAppContext()).data.id
