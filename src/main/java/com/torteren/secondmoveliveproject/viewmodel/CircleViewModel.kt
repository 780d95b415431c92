/*
 * Turns each circle request into a parameter map and hands it to postJson, which posts it as JSON
 * and puts the parsed WrapperBean, or the error's code and message, into one LiveData per kind of
 * answer. Nothing is kept between calls except those LiveData, and some requests share one: both
 * post marks land in markDynamicData, and the guard callback shares modifyResult with
 * modifyCircle. Every call that uses myId reads the stored profile at call time, so a user must be
 * signed in first. The two nested callbacks bind a LiveData for requests built outside this class.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.FindDynamicBean
import com.torteren.secondmoveliveproject.bean.FindUserBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean

/**
 * Circles: the user's lists, recommendations, one circle, its settings, quitting, its posts, and
 * the people and posts of the circle section. Each answer goes to its LiveData.
 */
class CircleViewModel : ViewModel() {
    /**
     * Each field holds the last answer of its request; after a failure it holds a WrapperBean with
     * the error's code and message and no data.
     */
    val quitLiveData = MutableLiveData<WrapperBean<Any>>()
    val modifyResult = MutableLiveData<WrapperBean<Any>>()
    val circleLiveData = MutableLiveData<WrapperBean<CircleBean>>()
    val dynamicListData = MutableLiveData<WrapperBean<ArrayList<CircleDynamicBean>>>()
    val laudData = MutableLiveData<WrapperBean<Int>>()
    val cancelLaudData = MutableLiveData<WrapperBean<Any>>()
    val deleteDynamicData = MutableLiveData<WrapperBean<Any>>()
    /**
     * Shared by setDynamicTop and setDynamicEssence, so an observer cannot tell from the value
     * which mark was set.
     */
    val markDynamicData = MutableLiveData<WrapperBean<Any>>()
    /**
     * joinedCircleList, joinDataLiveData and createdCircleList all come from CIRCLE_LIST; they
     * differ only in who fills the map and which observer reads the answer.
     */
    val joinedCircleList = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val joinDataLiveData = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val createdCircleList = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val recommendDataLiveData = MutableLiveData<WrapperBean<ArrayList<CircleBean>>>()
    val userListLiveData = MutableLiveData<WrapperBean<ArrayList<FindUserBean>>>()
    val dynamicListLiveData = MutableLiveData<WrapperBean<ArrayList<FindDynamicBean>>>()

    /** Leaves a circle; its owner dissolves it, which needs the code sent by sendCode. */
    fun quitCircle(groupId: String, userId: String, code: String?) =
        postJson(BaseNetWorkAllApi.CIRCLE_QUIT, mapOf("groupId" to groupId, "userId" to userId, "code" to code), quitLiveData)

    /**
     * Sends every setting of the bean, not only the changed one, so a caller changes one field and
     * passes the whole circle; userId is always the signed-in user.
     */
    fun modifyCircle(circle: CircleBean) = postJson(
        BaseNetWorkAllApi.CIRCLE_MODIFY, mapOf(
            "groupId" to circle.id, "userId" to myId(), "isShare" to circle.isShare,
            "isExplicit" to circle.isExplicit, "isOnlineLook" to circle.isOnlineLook,
            "isSignLook" to circle.isSignLook, "isMoney" to circle.isMoney, "cycleNum" to circle.cycleNum
        ), modifyResult
    )

    /** A circle by its id or short id. */
    fun loadCircle(id: String) = postJson(BaseNetWorkAllApi.GROUP_INFO, mapOf("userId" to myId(), "id" to id), circleLiveData)

    /**
     * Takes a map the caller builds, unlike the paged overload below, which asks a different
     * endpoint and fills dynamicListLiveData instead.
     */
    fun getDynamicList(map: HashMap<String, Any>) = postJson(BaseNetWorkAllApi.CIRCLE_DYNAMIC_LIST, map, dynamicListData)

    fun laudDynamic(id: String, userId: String) =
        postJson(BaseNetWorkAllApi.CIRCLE_DYNAMIC_LAUD, mapOf("id" to id, "userId" to userId), laudData)

    fun cancelLaudDynamic(id: String, userId: String) =
        postJson(BaseNetWorkAllApi.CIRCLE_DYNAMIC_LAUD_CANCEL, mapOf("id" to id, "userId" to userId), cancelLaudData)

    fun deleteDynamic(id: String, userId: String) =
        postJson(BaseNetWorkAllApi.CIRCLE_DYNAMIC_DELETE, mapOf("id" to id, "userId" to userId), deleteDynamicData)

    /**
     * Each of these two sends only its own flag, so a request that sets top carries no essence
     * value and the reverse.
     */
    fun setDynamicTop(id: String, userId: String, isTop: Int) =
        postJson(BaseNetWorkAllApi.CIRCLE_DYNAMIC_MARK, mapOf("id" to id, "userId" to userId, "isTop" to isTop), markDynamicData)

    fun setDynamicEssence(id: String, userId: String, isEssence: Int) =
        postJson(BaseNetWorkAllApi.CIRCLE_DYNAMIC_MARK, mapOf("id" to id, "userId" to userId, "isEssence" to isEssence), markDynamicData)

    /** type 1: the circles the user joined; type 2: those the user created. */
    fun loadJoinedCircles(page: Int, pageSize: Int) = postJson(
        BaseNetWorkAllApi.CIRCLE_LIST, mapOf("userId" to myId(), "page" to page, "pageSize" to pageSize, "type" to 1), joinedCircleList
    )

    /**
     * The map is sent as given, so the caller supplies userId and type, for example userId 1 with
     * type 2.
     */
    fun loadJoinList(map: HashMap<String, Any?>) = postJson(BaseNetWorkAllApi.CIRCLE_LIST, map, joinDataLiveData)

    fun loadCircleList(map: HashMap<String, Any>) = postJson(BaseNetWorkAllApi.CIRCLE_LIST, map, createdCircleList)

    /** The first batch of circles the user is not in; RefreshCallback gets the next batch. */
    fun loadRecommendList() = postJson(BaseNetWorkAllApi.CIRCLE_LIST_RECOMMEND, mapOf("userId" to myId()), recommendDataLiveData)

    /**
     * The page size is fixed at 10 whatever the caller shows.
     */
    fun getUserList(page: Int) =
        postJson(BaseNetWorkAllApi.CIRCLE_FIND_USERS, mapOf("userId" to myId(), "page" to page, "pageSize" to 10), userListLiveData)

    fun getDynamicList(page: Int, pageSize: Int) = postJson(
        BaseNetWorkAllApi.CIRCLE_FIND_DYNAMICS, mapOf("userId" to myId(), "page" to page, "pageSize" to pageSize), dynamicListLiveData
    )

    /**
     * Writes to modifyResult, the LiveData modifyCircle also fills, so one observer handles both
     * answers.
     */
    class GuardModifyCallBack(vm: CircleViewModel) : JsonCallBack<Any>(vm.modifyResult, wrapperType<Any>())

    /**
     * Writes each answer into recommendDataLiveData, replacing whatever batch loadRecommendList
     * put there.
     */
    class RefreshCallback(vm: CircleViewModel) :
        JsonCallBack<ArrayList<CircleBean>>(vm.recommendDataLiveData, wrapperType<ArrayList<CircleBean>>())
}
