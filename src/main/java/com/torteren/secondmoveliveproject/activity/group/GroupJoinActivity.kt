/*
 * Shows a group before the user joins it, and runs the free join, the paid join through WeChat or
 * Alipay, and quitting. onCreate reads the intent extras and calls refreshGroup. The
 * groupInfoLiveData observer then does one of two things. It may open the group chat and finish,
 * or it fills the header, works out isFreeJoin and posts a preview request; previewLiveData then
 * fills the member grid, the sign-in list and the jackpot stats. The save button sends a free-join
 * or pay-join request, and a successful payment from either channel reloads the group and posts
 * CircleRefreshListEvent.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.by.im.event.QuitGroupEvent
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.adapter.group.SignAdapter
import com.torteren.secondmoveliveproject.adapter.group.UserAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WXPayBean
import com.torteren.secondmoveliveproject.bean.WxPayEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.databinding.ActivityGroupJoinBinding
import com.torteren.secondmoveliveproject.viewmodel.GroupViewModel
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.PayResult
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils
import com.torteren.secondmoveliveproject.utils.WxPayHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 加入星球界面
 */
open class GroupJoinActivity : BaseActivityNew() {
    /**
     * Read from the "circle_from" extra. When true, a user who has already joined stays on this
     * screen with the quit panel instead of being sent into the chat.
     */
    private var fromCircle = false // 是否是从群里进过来的
    /**
     * Read from the "circle_role" extra and used only when fromCircle is true; a value of 2 hides
     * both the quit and pay panels.
     */
    private var role = 0

    private lateinit var binding: ActivityGroupJoinBinding
    private lateinit var groupVM: GroupViewModel
    private lateinit var userAdapter: UserAdapter
    private lateinit var signAdapter: SignAdapter

    /**
     * Stays 1 in the code shown, so every preview result replaces the sign-in list instead of
     * appending to it.
     */
    private var page = 1

    /**
     * Latest group from groupInfoLiveData. It is null until the first successful load, and the
     * click handlers and payment callbacks return early while it is null.
     */
    private var groupInfo: GroupInfoBean? = null

    /**
     * Recomputed on each group load; it decides whether tvSave posts the free-join request or the
     * pay-join request.
     */
    private var isFreeJoin = false

    private var wxPayHelper: WxPayHelper? = null

    /**
     * Created on the main thread, so Alipay results sent from the background pay thread are
     * handled on the main thread.
     */
    private val mHandler: Handler = object : Handler() {
        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message) {
            // 10001 is the what value set by the Alipay runnable; any other message is ignored.
            if (msg.what != 10001) return
            // msg.obj is the map returned by PayTask.payV2.
            val payResult = PayResult(msg.obj as Map<String?, String?>)
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                val info = groupInfo ?: return
                // Reloading the group lets the groupInfoLiveData observer see the new join state.
                // When fromCircle is false and isJoin is now 2, it moves the user into the chat.
                groupVM.refreshGroup(info.shortId)
                // Lets other screens reload their circle list for this group id.
                EventBus.getDefault().post(CircleRefreshListEvent("${info.id}"))
            } else {
                Log.e("===支付失败===", "==" + payResult)
                ToastUtil.toastLongMessage("支付失败")
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupJoinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTopLayout(binding.clEnter)
        // Registered here and unregistered in onDestroy; the WxPayEvent subscriber below depends
        // on it.
        EventBus.getDefault().register(this)
        // WeChat is selected by default, so a paid join can go ahead without the user choosing a
        // channel.
        binding.ivWchat.isSelected = true
        wxPayHelper = WxPayHelper(this)

        // init
        groupVM = GroupViewModel()
        groupVM.previewLiveData.observe(this) { result ->
            if (result.code == 0) {
                // Only members with onlinestatus 1 are listed, in place of those listed before.
                userAdapter.list.clear()
                // Members whose onlinestatus is not 1 are left out of the grid.
                userAdapter.list.addAll(result.data.allGroupUser.filter { it.onlinestatus == 1 })
                userAdapter.notifyDataSetChanged()

                // Jackpot data is optional; when it is null, these labels keep whatever text they
                // already had.
                result.data.rongMinGroupJackpot?.let { info ->
                    binding.tvModel.text = when (info.taskType) {
                        1 -> "发布图文帖子"
                        3 -> "发布语音帖子"
                        else -> "发布视频帖子"
                    }
                    binding.tvBrowserNum.text = "${info.visitNum}"
                    binding.tvSignInNum.text = "${info.signinNum}"
                    binding.tvOnlienNum.text = "${info.onlineNum}"
                    binding.tvDiamond.text = "${info.surplusDia}"
                    // sex 2 shows woManDia, and any other value shows manDia.
                    if (UserInfoUtils.getUserInfo(this).data.sex == 2)
                        binding.tvPrizePool.text = "${info.woManDia}"
                    else
                        binding.tvPrizePool.text = "${info.manDia}"
                    // The bar shows how much of the total is left, e.g. surplusDia 30 and
                    // receiveDia 70 give max 100 and progress 30.
                    binding.pbDiamond.max = info.surplusDia + info.receiveDia
                    binding.pbDiamond.progress = info.surplusDia
                }

                if (page == 1)
                    signAdapter.list.clear()
                signAdapter.list.addAll(result.data.signInList)
                signAdapter.notifyDataSetChanged()
            } else {
                ToastUtils.showToast(result.msg)
            }
        }
        groupVM.groupInfoLiveData.observe(this) { result ->
            if (result.code == 0) {
                // Stored before the null check, so a successful response with null data clears
                // groupInfo and disables the buttons.
                groupInfo = result.data
                val data = result.data ?: return@observe
                if (fromCircle) {
                    when (role) {
                        2 -> {
                            binding.llQuit.visibility = View.GONE
                            binding.llPay.visibility = View.GONE
                        }
                        else -> {
                            // Only isJoin 2 changes the panels here; otherwise they keep their
                            // layout defaults.
                            if (data.isJoin == 2) {
                                binding.llQuit.visibility = View.VISIBLE
                                binding.llPay.visibility = View.GONE
                            }
                        }
                    }
                } else if (data.isJoin == 2) {
                    // 进入群聊
                    //进入星球后 设置  myShortId
                    val  myShortId = UserInfoUtils.getUserInfo(this).data.societyShortId
                    // societyShortId is written only when the stored user has none, so an existing
                    // value is never replaced.
                    if(myShortId.isNullOrBlank()){
                        val userInfo = UserInfoUtils.getUserInfo(this)
                        userInfo.data.societyShortId =  data.shortId
                        UserInfoUtils.saveUserInfo(this, userInfo)
                    }
                    // The activity finishes before the chat is started; the chat is opened by name
                    // through TUICore with chatType 2.
                    setResult(RESULT_OK)
                    finish()
                    val bundle = Bundle()
                    bundle.putInt("chatType", 2)
                    bundle.putString("chatId", "${data.id}")
                    bundle.putString("chatName", data.minGroupName)
                    bundle.putString("faceUrl", data.groupHeads)
                    TUICore.startActivity("GroupChatActivity", bundle)
                    return@observe
                }

                // The preview request is sent directly with EasyHttp, and GroupPreviewCallback
                // delivers its result to previewLiveData.
                val userId = "${UserInfoUtils.getUserInfo(this).data.id}"
                val societyId = "${data.id}"
                val previewParams = HashMap<String, Any>()
                previewParams["userId"] = userId
                previewParams["societyId"] = societyId
                previewParams["page"] = page
                previewParams["pageSize"] = 10
                EasyHttp.post(BaseNetWorkAllApi.GROUP_PREVIEW_DETAIL)
                    .upJson(Gson().toJson(previewParams))
                    .execute(GroupViewModel.GroupPreviewCallback(groupVM))
                ImageLoader.load(data.groupHeads, binding.ivCover)

                binding.tvIntro.text = data.content
                binding.tvTitle.text = data.minGroupName
                binding.tvCircleId.text = "ID: " + data.shortId

                // 星球是否允许付费加入
                isFreeJoin = true
                // isMoney 1 always means free. Otherwise sex 1 checks nanMoney and sex 2 checks
                // nvMoney, and any other sex stays free. The checks are exact string matches:
                // nanMoney "0.0" is free, while "9.9" or "0.00" counts as paid.
                if (data.isMoney != 1) {
                    if (UserInfoUtils.getUserInfo(this).data.sex == 1) {
                        isFreeJoin = data.nanMoney == null
                                || data.nanMoney.isBlank()
                                || data.nanMoney == "0"
                                || data.nanMoney == "0.0"
                    } else if (UserInfoUtils.getUserInfo(this).data.sex == 2) {
                        isFreeJoin = data.nvMoney == null
                                || data.nvMoney.isBlank()
                                || data.nvMoney == "0"
                                || data.nvMoney == "0.0"
                    }
                }
                if (isFreeJoin) {
                    binding.tvPrice.visibility = View.GONE
                    binding.tvDuration.visibility = View.GONE
                } else {
                    binding.tvPrice.visibility = View.VISIBLE
                    binding.tvDuration.visibility = View.VISIBLE
                    // Any sex other than 1 is shown nvMoney, including values that skipped the
                    // price check above.
                    if (UserInfoUtils.getUserInfo(this).data.sex == 1) {
                        binding.tvPrice.text = data.nanMoney
                    } else {
                        binding.tvPrice.text = data.nvMoney
                    }
                }
            } else {
                ToastUtils.showToast(result.msg)
            }
        }
        groupVM.payLiveData.observe(this) { result ->
            if (result.code == 0) {
                // pay
                try {
                    val gson = Gson()
                    // The same selection decides the type sent with the pay-join request, so the
                    // response is parsed for the same channel.
                    if (binding.ivWchat.isSelected) {
                        //微信
                        val bean =
                            gson.fromJson(Gson().toJson(result.data), WXPayBean.DataBean::class.java)
                        wxPayHelper?.pay(
                            bean.partnerid + "",
                            bean.prepayid + "",
                            bean.packageX + "",
                            bean.noncestr + "",
                            bean.timestamp + "",
                            bean.sign + ""
                        )
                    } else if (!binding.ivWchat.isSelected) {
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and
                        // its result map goes back through mHandler.
                        val payRunnable = Runnable {
                            val alipay = PayTask(this@GroupJoinActivity)
                            val payMap = alipay.payV2(result.data.toString(), true)
                            val msg = Message()
                            msg.what = 10001
                            msg.obj = payMap
                            mHandler.sendMessage(msg)
                        }
                        val payThread = Thread(payRunnable)
                        payThread.start()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    ToastUtil.toastLongMessage("支付失败")
                }
            } else {
                ToastUtils.showToast(result.msg)
            }
        }
        groupVM.applyLiveData.observe(this) { result ->
            if (result.code == 0) {
                // The group is reloaded before finishing, and the success toast is shown whatever
                // the reload returns.
                groupInfo?.let { info -> groupVM.refreshGroup(info.shortId) }
                ToastUtils.showToast("已申请加入店铺")
                finish()
            } else {
                ToastUtils.showToast(result.msg)
            }
        }
        groupVM.quitLiveData.observe(this) { result ->
            ToastUtils.showToast(result.msg)
            if (result.code == 0) {
                finish()
                // QuitGroupEvent is posted after finish, so other screens can react to the quit.
                EventBus.getDefault().post(QuitGroupEvent())
            }
        }

        // click
        binding.ivBack.setOnClickListener { finish() }
        binding.tvSave.setOnClickListener {
            groupInfo ?: return@setOnClickListener
            if (isFreeJoin) {
                // The free join needs only userId and shortId; GroupFreeJoinCallback delivers the
                // result to applyLiveData.
                val groupId = "${groupInfo!!.shortId}"
                val joinParams = HashMap<String, Any>()
                joinParams["userId"] = UserInfoUtils.getUserInfo(BaseAppLication.getAppContext()).data.id
                joinParams["shortId"] = groupId
                EasyHttp.post(BaseNetWorkAllApi.APPLY_GROUP_FREE_JOIN)
                    .upJson(Gson().toJson(joinParams))
                    .execute(GroupViewModel.GroupFreeJoinCallback(groupVM))
            } else {
                if (binding.ivWchat.isSelected || binding.ivZfb.isSelected) {
                    val groupId = "${groupInfo!!.shortId}"
                    // type 1 is WeChat and 2 is Alipay; the response arrives through payLiveData.
                    val type = if (binding.ivWchat.isSelected) 1 else 2
                    val joinParams = HashMap<String, Any>()
                    joinParams["userId"] = UserInfoUtils.getUserInfo(BaseAppLication.getAppContext()).data.id
                    joinParams["shortId"] = groupId
                    joinParams["type"] = type
                    EasyHttp.post(BaseNetWorkAllApi.APPLY_GROUP_PAY_JOIN)
                        .upJson(Gson().toJson(joinParams))
                        .execute(GroupViewModel.GroupPayJoinCallback(groupVM))
                } else {
                    ToastUtils.showToast("请选择支付方式")
                }
            }
        }
        // These two listeners always leave exactly one channel selected.
        binding.llWchat.setOnClickListener {
            binding.ivWchat.isSelected = true
            binding.ivZfb.isSelected = false
        }
        binding.llZfb.setOnClickListener {
            binding.ivWchat.isSelected = false
            binding.ivZfb.isSelected = true
        }
        binding.llQuit.setOnClickListener {
            if (groupInfo != null)
                groupVM.quitGroup("${groupInfo!!.id}")
        }

        // pre
        userAdapter = UserAdapter()
        binding.rvUser.adapter = userAdapter
        // Five members per row.
        binding.rvUser.layoutManager = GridLayoutManager(this, 5)

        signAdapter = SignAdapter(this)
        binding.rvSign.adapter = signAdapter
        binding.rvSign.layoutManager = LinearLayoutManager(this)

        fromCircle = intent.getBooleanExtra("circle_from", false)
        role = intent.getIntExtra("circle_role", 0)
        // Without a "circle_id" extra, nothing is loaded and the screen stays empty.
        val circleId = intent.getStringExtra("circle_id") ?: return
        groupVM.refreshGroup(circleId)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun WxPayEvent(event: WxPayEvent) {
        if (event.isResult()) {
            val info = groupInfo ?: return
            groupVM.refreshGroup(info.shortId)
            EventBus.getDefault().post(CircleRefreshListEvent("${info.id}"))
        }
    }
}
