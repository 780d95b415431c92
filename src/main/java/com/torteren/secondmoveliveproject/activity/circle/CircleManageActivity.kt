/*
 * Shows the management settings for one circle and keeps four on/off switches in step with the
 * server. onCreate builds the binding by hand, reads a CircleBean from the "data" extra, and sets
 * the join-mode label, switch icons and row visibility from it. Each switch tap flips one field on
 * the bean, records which one in pendingAction and sends the whole bean to
 * CircleViewModel.modifyCircle. handleModifyResult then confirms or undoes that flip and redraws
 * every switch. CircleInfoChangeEvent on EventBus carries the bean out on success, and
 * messageEvent takes updated beans back in.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.CircleManageBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleManageActivity : BaseActivityNew() {

    /**
     * Working copy of the circle, filled from the "data" extra. Toggles change it in place, it is
     * passed unchanged to the child screens, and messageEvent replaces it.
     */
    private var circleBean: CircleBean? = null
    private lateinit var viewModel: CircleViewModel
    private lateinit var binding: CircleManageBinding
    /**
     * Marks which switch was flipped last: 1 share, 2 explicit, 3 online look, 4 sign look. It
     * starts at -1 and is never reset. Only handleModifyResult reads it, to know which field to
     * flip back.
     */
    private var pendingAction = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_circle_manage, null, false)
        // Required views are looked up in layout order; the first missing one aborts with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val ivBack = view.findViewById<ImageView>(R.id.iv_back) ?: throw missingView(R.id.iv_back)
        val ivOnline = view.findViewById<ImageView>(R.id.iv_online) ?: throw missingView(R.id.iv_online)
        val ivShareDynamic = view.findViewById<ImageView>(R.id.iv_share_dynamic) ?: throw missingView(R.id.iv_share_dynamic)
        val ivShow = view.findViewById<ImageView>(R.id.iv_show) ?: throw missingView(R.id.iv_show)
        val ivSignIn = view.findViewById<ImageView>(R.id.iv_sign_in) ?: throw missingView(R.id.iv_sign_in)
        val llGuard = view.findViewById<LinearLayout>(R.id.ll_guard) ?: throw missingView(R.id.ll_guard)
        val llJoinModel = view.findViewById<LinearLayout>(R.id.ll_join_model) ?: throw missingView(R.id.ll_join_model)
        val llNotice = view.findViewById<LinearLayout>(R.id.ll_notice) ?: throw missingView(R.id.ll_notice)
        val llOnline = view.findViewById<LinearLayout>(R.id.ll_online) ?: throw missingView(R.id.ll_online)
        val llPermission = view.findViewById<LinearLayout>(R.id.ll_permission) ?: throw missingView(R.id.ll_permission)
        val llRoot = view.findViewById<RelativeLayout>(R.id.ll_root) ?: throw missingView(R.id.ll_root)
        val llShareDynamic = view.findViewById<LinearLayout>(R.id.ll_share_dynamic) ?: throw missingView(R.id.ll_share_dynamic)
        val llShow = view.findViewById<LinearLayout>(R.id.ll_show) ?: throw missingView(R.id.ll_show)
        val llSignIn = view.findViewById<LinearLayout>(R.id.ll_sign_in) ?: throw missingView(R.id.ll_sign_in)
        val tvJoinModel = view.findViewById<TextView>(R.id.tv_join_model) ?: throw missingView(R.id.tv_join_model)
        val vGuard = view.findViewById<View>(R.id.v_guard) ?: throw missingView(R.id.v_guard)
        val vJoinModel = view.findViewById<View>(R.id.v_join_model) ?: throw missingView(R.id.v_join_model)
        val vNotice = view.findViewById<View>(R.id.v_notice) ?: throw missingView(R.id.v_notice)
        val vOnline = view.findViewById<View>(R.id.v_online) ?: throw missingView(R.id.v_online)
        val vShare = view.findViewById<View>(R.id.v_share) ?: throw missingView(R.id.v_share)
        val vShow = view.findViewById<View>(R.id.v_show) ?: throw missingView(R.id.v_show)
        val vSignIn = view.findViewById<View>(R.id.v_sign_in) ?: throw missingView(R.id.v_sign_in)
        // The root is cast to LinearLayout, so a layout with another root type fails here with a
        // ClassCastException. The views are then handed over in a fixed order.
        binding = CircleManageBinding(
            view as LinearLayout, ivBack, ivOnline, ivShareDynamic, ivShow, ivSignIn,
            llGuard, llJoinModel, llNotice, llOnline, llPermission, llRoot,
            llShareDynamic, llShow, llSignIn, tvJoinModel, vGuard, vJoinModel,
            vNotice, vOnline, vShare, vShow, vSignIn
        )
        setContentView(binding.rootView)

        initRootLayout(binding.llRoot)
        // This registration is balanced by the unregister in onDestroy. While registered,
        // messageEvent receives every CircleInfoChangeEvent, including the one this screen posts
        // itself.
        EventBus.getDefault().register(this)
        viewModel = CircleViewModel()
        // Results published on modifyResult go to handleModifyResult, which also closes the
        // loading state opened by the toggle handlers.
        viewModel.modifyResult.observe(this) { handleModifyResult(it) }

        binding.ivBack.setOnClickListener { onBackClicked(it) }
        binding.llNotice.setOnClickListener { onNoticeClicked(it) }
        binding.ivShareDynamic.setOnClickListener { onShareToggleClicked(it) }
        binding.ivShow.setOnClickListener { onExplicitToggleClicked(it) }
        binding.ivOnline.setOnClickListener { onOnlineLookToggleClicked(it) }
        binding.ivSignIn.setOnClickListener { onSignLookToggleClicked(it) }
        binding.llJoinModel.setOnClickListener { onJoinModelClicked(it) }
        binding.llPermission.setOnClickListener { onPermissionClicked(it) }
        binding.llGuard.setOnClickListener { onGuardClicked(it) }

        // If the extra is missing, setup stops here. The click listeners are already attached, but
        // the label, switch icons and row visibility stay as the layout defines them.
        val serializableExtra = intent.getSerializableExtra("data")
        if (serializableExtra == null) {
            return
        }
        circleBean = serializableExtra as CircleBean
        binding.tvJoinModel.text =
            if (circleBean!!.isMoney == 2) "付费加入" else "免费加入"
        // For each switch, a field value of 1 shows the open icon and any other value shows the
        // closed one.
        if (circleBean!!.isShare == 1) {
            binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_close)
        }
        if (circleBean!!.isExplicit == 1) {
            binding.ivShow.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivShow.setImageResource(R.drawable.mine_switch_close)
        }
        if (circleBean!!.isOnlineLook == 1) {
            binding.ivOnline.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivOnline.setImageResource(R.drawable.mine_switch_close)
        }
        if (circleBean!!.isSignLook == 1) {
            binding.ivSignIn.setImageResource(R.drawable.mine_switch_open)
        } else {
            binding.ivSignIn.setImageResource(R.drawable.mine_switch_close)
        }
        // The three role checks combine as follows. Role 2 shows the join-mode, show, online and
        // sign-in rows. Role 3 leaves join-mode and show as the layout sets them and hides the
        // notice and share rows. Any other role shows only join-mode and show.
        if (circleBean!!.role != 3) {
            binding.llJoinModel.visibility = View.VISIBLE
            binding.vJoinModel.visibility = View.VISIBLE
            binding.llShow.visibility = View.VISIBLE
            binding.vShow.visibility = View.VISIBLE
        }
        if (circleBean!!.role == 2) {
            binding.vOnline.visibility = View.VISIBLE
            binding.llOnline.visibility = View.VISIBLE
            binding.vSignIn.visibility = View.VISIBLE
            binding.llSignIn.visibility = View.VISIBLE
        }
        if (circleBean!!.role == 3) {
            binding.llNotice.visibility = View.GONE
            binding.vNotice.visibility = View.GONE
            binding.llShareDynamic.visibility = View.GONE
            binding.vShare.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs once per modify result. The icons were not changed at tap time, so this is where a
     * switch visibly moves or stays put.
     */
    private fun handleModifyResult(bean: WrapperBean<*>) {
        hideLoading()
        if (bean.code == 0) {
            // Because this activity is registered, the event also reaches its own messageEvent,
            // which reassigns the same bean and refreshes the join label.
            EventBus.getDefault().post(CircleInfoChangeEvent(circleBean))
            ToastUtils.showToast("修改成功")
        } else {
            // The request failed: undo the switch that was toggled locally
            if (pendingAction == 1) {
                // Applies the same flip as the tap handler a second time. For example, isShare
                // tapped from 1 to 2 and then rejected goes back to 1, and the icon below stays
                // open.
                circleBean!!.isShare = if (circleBean!!.isShare == 1) 2 else 1
            } else if (pendingAction == 2) {
                circleBean!!.isExplicit = if (circleBean!!.isExplicit == 1) 2 else 1
            } else if (pendingAction == 3) {
                // The online-look and sign-look fields alternate between 1 and 0, unlike share and
                // explicit, which use 1 and 2.
                circleBean!!.isOnlineLook = if (circleBean!!.isOnlineLook == 1) 0 else 1
            } else if (pendingAction == 4) {
                circleBean!!.isSignLook = if (circleBean!!.isSignLook == 1) 0 else 1
            }
            ToastUtils.showToast(bean.msg)
        }
        // Both branches end here, so all four icons are redrawn from the bean after any undo, not
        // only the switch that was tapped.
        if (circleBean!!.isShare == 1) binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_open)
        else binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_close)
        if (circleBean!!.isExplicit == 1) binding.ivShow.setImageResource(R.drawable.mine_switch_open)
        else binding.ivShow.setImageResource(R.drawable.mine_switch_close)
        if (circleBean!!.isOnlineLook == 1) binding.ivOnline.setImageResource(R.drawable.mine_switch_open)
        else binding.ivOnline.setImageResource(R.drawable.mine_switch_close)
        if (circleBean!!.isSignLook == 1) binding.ivSignIn.setImageResource(R.drawable.mine_switch_open)
        else binding.ivSignIn.setImageResource(R.drawable.mine_switch_close)
    }

    private fun onBackClicked(view: View) { finish() }
    /**
     * Each child screen receives the current bean under the same "data" extra key that this screen
     * reads.
     */
    private fun onNoticeClicked(view: View) { startActivity(Intent(this, CircleNoticeActivity::class.java).putExtra("data", circleBean)) }
    private fun onShareToggleClicked(view: View) {
        // Each toggle follows the same order: record the action, flip the field, show loading,
        // then send the whole bean. If two taps happen before a reply, pendingAction holds only
        // the later one.
        pendingAction = 1
        circleBean!!.isShare = if (circleBean!!.isShare == 1) 2 else 1
        showLoading()
        viewModel.modifyCircle(circleBean!!)
    }

    private fun onExplicitToggleClicked(view: View) {
        pendingAction = 2
        circleBean!!.isExplicit = if (circleBean!!.isExplicit == 1) 2 else 1
        showLoading()
        viewModel.modifyCircle(circleBean!!)
    }

    private fun onOnlineLookToggleClicked(view: View) {
        pendingAction = 3
        // The value moves between 1 and 0. Any value other than 1 becomes 1.
        circleBean!!.isOnlineLook = if (circleBean!!.isOnlineLook == 1) 0 else 1
        showLoading()
        viewModel.modifyCircle(circleBean!!)
    }

    private fun onSignLookToggleClicked(view: View) {
        pendingAction = 4
        circleBean!!.isSignLook = if (circleBean!!.isSignLook == 1) 0 else 1
        showLoading()
        viewModel.modifyCircle(circleBean!!)
    }

    private fun onJoinModelClicked(view: View) { startActivity(Intent(this, CircleJoinModelActivity::class.java).putExtra("data", circleBean)) }
    private fun onPermissionClicked(view: View) { startActivity(Intent(this, CircleReleasePermissionsActivity::class.java).putExtra("data", circleBean)) }
    private fun onGuardClicked(view: View) { startActivity(Intent(this, CircleGuardModifyActivity::class.java).putExtra("data", circleBean)) }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) {
        circleBean = event.bean
        if (circleBean == null) return
        // Only the join-mode label is refreshed here. The switch icons and row visibility keep
        // their current state.
        binding.tvJoinModel.text =
            if (circleBean!!.isMoney == 2)"付费加入" else "免费加入"
    }
}
