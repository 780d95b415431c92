/*
 * Shows the settings page of one circle, taken as a serialized CircleBean from the launching
 * Intent, and lets the user open the related screens or leave the circle. onCreate wires the
 * observers and click listeners first, then reads the circle, fires the statistics request when
 * role is 2, and renders through updateCircleInfo. The listeners read the circle field only when
 * clicked, so they see the latest value, including the one that CircleInfoChangeEvent replaces
 * through messageEvent. The quit result comes back through CircleViewModel.quitLiveData, and the
 * statistics come back through Circle2ViewModel.statisticsLiveData.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.adapter.circle.StatisticsAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.CircleSettingBinding
import com.torteren.secondmoveliveproject.dialog.InviteDialog
import com.torteren.secondmoveliveproject.dialog.circle.CircleSetMoreDialog
import com.torteren.secondmoveliveproject.dialog.circle.VerifyCodeDialog
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils
import com.torteren.secondmoveliveproject.viewmodel.Circle2ViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleDetailSettingActivity : BaseActivityNew() {

    private lateinit var binding: CircleSettingBinding
    private lateinit var circle2VM: Circle2ViewModel
    private lateinit var vm: CircleViewModel
    /**
     * Null until onCreate reads the "data" extra; every click handler and updateCircleInfo reads
     * this field at the moment it runs.
     */
    private var circle: CircleBean? = null

    /**
     * Created in onCreate before the statistics request is sent, so the statistics observer can
     * use it when the response arrives.
     */
    private lateinit var adapter: StatisticsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircleSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootLayout(binding.llRoot)
        // Registered here and unregistered in onDestroy, so messageEvent is delivered only while
        // the activity exists.
        EventBus.getDefault().register(this)

        circle2VM = Circle2ViewModel()
        vm = CircleViewModel()

        vm.quitLiveData.observe(this@CircleDetailSettingActivity, Observer<WrapperBean<*>> {
            if (it.code == 0) {
                // The event carries the circle id and whether the current user owns the circle,
                // which is the same test that chooses the dialog label in the more-menu.
                EventBus.getDefault().post(CircleQuitEvent(circle!!.id, circle!!.userId == UserInfoUtils.getUserInfo(this).data.id))
                finish()
            } else {
                ToastUtils.show(it.msg.toString())
            }
        })
        circle2VM.statisticsLiveData.observe(this@CircleDetailSettingActivity, Observer {
            if (it.code == 0) {
                val data = it.data
                // Clearing first means a repeated response replaces the ten rows instead of adding
                // ten more.
                adapter.list.clear()
                // Each of the ten rows takes its value from one field of the response and falls
                // back to "0" when that field is null.
                adapter.list.add(StatisticsAdapter.StatisticItem("\u5168\u90e8\u4ed8\u8d39\u7528\u6237", data.allPayUser ?: "0"))
                adapter.list.add(StatisticsAdapter.StatisticItem("\u7d2f\u8ba1\u603b\u6536\u5165", data.allMoney ?: "0"))
                adapter.list.add(StatisticsAdapter.StatisticItem("\u7d2f\u8ba1\u5b88\u62a4\u6536\u5165", data.allGuardMoney ?: "0"))
                adapter.list.add(StatisticsAdapter.StatisticItem("\u7d2f\u8ba1\u4ed8\u8d39\u76f8\u518c\u6536\u5165", data.allTrendsMoney ?: "0"))
                adapter.list.add(StatisticsAdapter.StatisticItem("\u7d2f\u8ba1\u89e3\u9501\u5fae\u4fe1\u6536\u5165", data.allWechatMoney ?: "0"))
                adapter.list.add(StatisticsAdapter.StatisticItem("\u7d2f\u8ba1\u4f1a\u5458\u63d0\u6210", data.allVipMoney ?: "0"))
                adapter.list.add(StatisticsAdapter.StatisticItem("\u7d2f\u8ba1\u94bb\u77f3\u63d0\u6210", data.allDiaMoney ?: "0"))
                adapter.list.add(StatisticsAdapter.StatisticItem("\u7d2f\u8ba1\u8fdb\u4ed6\u4eba\u5708\u63d0\u6210", data.allJoinOtherMoney ?: "0"))
                adapter.list.add(StatisticsAdapter.StatisticItem("\u6628\u65e5\u6536\u5165", data.yesterdayMoney ?: "0"))
                adapter.list.add(StatisticsAdapter.StatisticItem("\u8fc7\u53bb\u4e03\u65e5\u6536\u5165", data.sevenDayMoney ?: "0"))
                // With the three-column grid set below, the ten rows fill four lines: three,
                // three, three and one.
                adapter.notifyDataSetChanged()
            } else {
                ToastUtils.show(it.msg.toString())
            }
        })

        binding.ivBack.setOnClickListener { finish() }
        binding.ivModifyInfo.setOnClickListener {
            startActivity(
                Intent(
                    this, CircleModifyProfileActivity::class.java
                ).putExtra("data", circle)
            )
        }
        binding.llOrder.setOnClickListener {
            startActivity(
                Intent(
                    this, CircleOrderActivity::class.java
                ).putExtra("data", circle)
            )
        }
        binding.ivMore.setOnClickListener {
            val dialog = CircleSetMoreDialog(this)
            // The confirm label depends on ownership, and the confirm handler below branches on
            // that same label text, so these two strings must stay identical to the ones compared
            // there.
            if (circle!!.userId == UserInfoUtils.getUserInfo(this).data.id) {
                dialog.binding.tvConfirm.text = "\u89e3\u6563\u8be5\u5708\u5b50"
            } else {
                dialog.binding.tvConfirm.text = "\u9000\u51fa\u8be5\u5708\u5b50"
            }
            dialog.binding.tvConfirm.setOnClickListener {
                // Owner path: a second dialog asks for a code, and quitCircle runs only with a
                // non-blank code.
                if (dialog.binding.tvConfirm.text.toString().trim() == "\u89e3\u6563\u8be5\u5708\u5b50") {
                    val verifyDialog = VerifyCodeDialog(this)
                    verifyDialog.binding.btnSubmit.setOnClickListener {
                        val code = verifyDialog.binding.etCode.text.toString().trim()
                        // The text is already trimmed, so input made only of spaces also gets the
                        // toast, and the verify dialog stays open.
                        if (code.isNullOrBlank()) {
                            ToastUtils.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801")
                        } else {
                            vm.quitCircle(
                                circle?.id.toString(),
                                UserInfoUtils.getUserInfo(this).data.id.toString(),
                                code,
                            )
                            verifyDialog.dialog.dismiss()
                        }
                    }
                    verifyDialog.dialog.show()
                }
                // Non-owner path: quitCircle is sent at once with a null code, and the result
                // arrives through quitLiveData.
                if (dialog.binding.tvConfirm.text.toString().trim() == "\u9000\u51fa\u8be5\u5708\u5b50") {
                    vm.quitCircle(
                        circle?.id.toString(),
                        UserInfoUtils.getUserInfo(this).data.id.toString(),
                        null,
                    )
                }
            }
            dialog.dialog.show()
        }
        binding.llMember.setOnClickListener {
            startActivity(
                Intent(
                    this, CircleMemberActivity::class.java
                ).putExtra("data", circle)
            )
        }
        binding.llWx.setOnClickListener {
            startActivity(
                Intent(
                    this, CircleWChatSetActivity::class.java
                ).putExtra("data", circle)
            )
        }
        binding.llManager.setOnClickListener {
            startActivity(
                Intent(
                    this, CircleManageActivity::class.java
                ).putExtra("data", circle)
            )
        }
        binding.llReceive.setOnClickListener {
            val inviteDialog = InviteDialog(this)
            inviteDialog.circle = circle
            inviteDialog.binding.contentLayout.visibility = View.VISIBLE
            inviteDialog.setTitle("${circle!!.userNick}\u9080\u8bf7\u4f60\u52a0\u5165\u5708\u5b50")
            // A null or blank description falls back to a fixed text, so the invite dialog never
            // shows empty content.
            if (circle?.content.isNullOrBlank()) {
                inviteDialog.setContent("\u5708\u4e3b\u592a\u5fc3\u6025\uff0c\u5fd8\u4e86\u4ecb\u7ecd\u5708\u5b50~")
            } else {
                inviteDialog.setContent(circle?.content!!)
            }
            inviteDialog.dialog.show()
        }
        binding.llSignIn.setOnClickListener {
            startActivity(Intent(this, CircleSignInSettingActivity::class.java).putExtra("data", circle))
        }

        adapter = StatisticsAdapter()
        binding.rvStatistics.adapter = adapter
        binding.rvStatistics.layoutManager = GridLayoutManager(this, 3)

        // Without a "data" extra, circle stays null and updateCircleInfo changes nothing.
        if (intent.getSerializableExtra("data") != null) {
            circle = intent.getSerializableExtra("data") as CircleBean
            // Only role 2 sends the statistics request; for other roles the statistics list stays
            // empty.
            if (circle!!.role == 2) {
                // http request
                val paras = hashMapOf<String, Any>()
                paras["userId"] = UserInfoUtils.getUserInfo(this).data.id
                paras["groupId"] = circle!!.id
                // The body is JSON built from the map, for example {"userId":…, "groupId":…}, and
                // StatisticsCallback passes the reply into circle2VM, which feeds
                // statisticsLiveData.
                EasyHttp.post(BaseNetWorkAllApi.CIRCLE_STATISTICS)
                    .upJson(Gson().toJson(paras))
                    .execute(Circle2ViewModel.StatisticsCallback(circle2VM))
            }
        }
        updateCircleInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fills the header and shows or hides rows based on the circle's role, the user's sex field
     * and ownership. It is called once from onCreate and again after each CircleInfoChangeEvent.
     */
    private fun updateCircleInfo() {
        if (circle != null) {
            ImageLoader.loadImage(circle?.groupHeads, binding.ivCover)
            binding.tvTitle.text = circle!!.minGroupName
            binding.tvCircleId.text = "ID: ${circle!!.shortId}"
            // entries shown or hidden depending on the user's role in the circle
            when (circle!!.role) {
                1 -> {
                    binding.llMember.visibility = View.GONE
                    binding.vManager.visibility = View.GONE
                    binding.llManager.visibility = View.GONE
                    binding.vReceive.visibility = View.GONE
                    binding.llQuestion.visibility = View.GONE
                    binding.llWx.visibility = View.GONE
                    binding.vWx.visibility = View.GONE
                    binding.ivShowNew.visibility = View.GONE
                    binding.ivModifyInfo.visibility = View.GONE
                }
                2 -> {
                    binding.llOrder.visibility = View.VISIBLE
                    binding.vOrder.visibility = View.VISIBLE

                    binding.llSignIn.visibility = View.VISIBLE
                    binding.vStatistics.visibility = View.VISIBLE
                }
                3 -> {
                    binding.llQuestion.visibility = View.GONE
                    binding.llWx.visibility = View.GONE
                }
                4 -> {
                    binding.llQuestion.visibility = View.GONE
                    binding.llWx.visibility = View.GONE

                    binding.llOrder.visibility = View.VISIBLE
                    binding.vOrder.visibility = View.VISIBLE
                }
            }
            // This runs after the role branch, so it hides the question and wx rows for any role
            // whenever the user's sex field is not 2.
            if (UserInfoUtils.getUserInfo(this).data.sex != 2) {
                binding.llQuestion.visibility = View.GONE
                binding.llWx.visibility = View.GONE
            }
            if (circle!!.userId == UserInfoUtils.getUserInfo(this).data.id) {
                // split(" ")[0] keeps the text before the first space, so "X Y" becomes "X"; a
                // value with no space is kept whole.
                binding.tvAddTime.text = "${circle!!.createTime.split(" ")[0]}\u521b\u5efa\u6b64\u5708\u5b50"
            } else {
                // isMoney == 1 selects one label; every other value selects the other label and
                // also fills tvExpiration.
                if (circle!!.isMoney == 1) {
                    binding.tvAddTime.text = "\u514d\u8d39\u52a0\u5165\u5708\u5b50"
                } else {
                    binding.tvAddTime.text = "\u4ed8\u8d39\u52a0\u5165\u5708\u5b50"
                    // The expiry text is the date part of joinTime, a dash, then one of three
                    // suffixes: one for cycleNum 1, one for 2, and one for any other value.
                    binding.tvExpiration.text = "${circle!!.joinTime.split(" ")[0]}-${
                        if (circle!!.cycleNum == 1) {
                            "\u4e00\u4e2a\u6708"
                        } else if (circle!!.cycleNum == 2) {
                            "\u4e00\u5e74"
                        } else {
                            "\u6c38\u4e45"
                        }
                    }"
                }
            }

            ImageLoader.loadImage(UserInfoUtils.getUserInfo(this).data.pic, binding.ivAvatar)
            binding.tvNick.text = UserInfoUtils.getUserInfo(this).data.nick
            binding.tvMemberCount.text = circle!!.userNum.toString()
            binding.tvWxSet.text = if (circle!!.isLookWechat == 1) "\u663e\u793a" else "\u4e0d\u663e\u793a"
            // The invite row is shown only when isShare is 1, so the llReceive click handler can
            // run only for such circles.
            if (circle!!.isShare == 1) {
                binding.llReceive.visibility = View.VISIBLE
            } else {
                binding.llReceive.visibility = View.GONE
            }
        }
    }

    /**
     * Runs on the main thread, so replacing circle and re-rendering the views here are safe to do
     * together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) {
        circle = event.bean
        updateCircleInfo()
    }
}
