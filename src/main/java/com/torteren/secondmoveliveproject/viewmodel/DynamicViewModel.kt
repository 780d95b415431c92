/*
 * Turns the server's answer to a post like or unlike into a LikeResult tied to the list position,
 * so the list can redraw just that row.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.WrapperBean

/**
 * Likes of the circle section's posts.
 */
class DynamicViewModel : ViewModel() {
    val likeLiveData = MutableLiveData<WrapperBean<LikeResult>>()

    /** The post at position is now liked (likeState 1) or not (0). */
    class LikeResult(val position: Int, val likeState: Int)

    /** The answer of a like (type "1") or unlike (type "2") of a post; data is the new state. */
    class LikeCallBack(private val vm: DynamicViewModel, val dynamicId: String, private val position: Int, val type: String) :
        SimpleCallBack<String>() {
        override fun onSuccess(t: String) {
            // The answer is parsed as WrapperBean of Int and rebuilt with the same code and msg;
            // data is set only on code 0, so observers must check code before reading it.
            val answer = Gson().fromJson<WrapperBean<Int>>(t, wrapperType<Int>())
            vm.likeLiveData.value = WrapperBean<LikeResult>().also {
                it.code = answer.code
                it.msg = answer.msg
                if (answer.code == 0) it.data = LikeResult(position, answer.data)
            }
        }

        override fun onError(e: ApiException) {
            // A failed request carries no data, only the error's code and message.
            vm.likeLiveData.value = WrapperBean<LikeResult>().also { it.code = e.code; it.msg = e.message }
        }
    }
}
