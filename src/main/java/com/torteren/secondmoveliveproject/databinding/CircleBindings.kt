/*
 * Builds the circle screens' bindings by hand. Most classes extend CircleViewBinding: a companion
 * inflate() inflates the layout detached, and the constructor then looks up every view at once
 * through v(). A layout lacking one id therefore fails when the binding is made, not when the view
 * is first used. The rest take views found elsewhere as constructor arguments and only return
 * their root. The two fragment bindings with a three-argument inflate() leave parent and attach to
 * the caller.
 */
package com.torteren.secondmoveliveproject.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.torteren.secondmoveliveproject.R

/*
 * The views of the circle screens' layouts, one class a layout, as view binding makes them: each
 * view by its id in camel case.
 */

/** A binding over an inflated layout: finds each view by id, or names the missing one. */
abstract class CircleViewBinding(val rootView: View) : ViewBinding {
    /**
     * Returns the view given to the constructor, which inflate() made; the binding never swaps it.
     */
    override fun getRoot() = rootView

    /**
     * findViewById is generic, so T comes from the declared type of the property being set. A
     * declaration of the wrong type compiles but throws ClassCastException when the binding is
     * built. A null lookup becomes a NullPointerException naming the id, so a missing back button
     * gives a message ending in id/iv_back.
     */
    protected fun <T : View> v(id: Int): T = rootView.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
}

/**
 * With a null parent, inflate cannot resolve the root's layout_ attributes and drops them. Every
 * inflate() helper that uses make passes no parent.
 */
private fun LayoutInflater.make(layout: Int, parent: ViewGroup? = null) = inflate(layout, parent, false)

/**
 * Looks up all of circle_setting's views in its constructor, in declaration order, so the first
 * missing id stops construction with that id's name.
 */
class CircleSettingBinding(root: View) : CircleViewBinding(root) {
    // Typed as plain View, so whatever layout type carries ll_root passes the cast.
    val llRoot: View = v(R.id.ll_root)
    val ivBack: ImageView = v(R.id.iv_back)
    val ivMore: ImageView = v(R.id.iv_more)
    val ivCover: ImageView = v(R.id.iv_cover)
    val tvTitle: TextView = v(R.id.tv_title)
    val tvCircleId: TextView = v(R.id.tv_circle_id)
    val ivModifyInfo: ImageView = v(R.id.iv_modify_info)
    val ivShowNew: ImageView = v(R.id.iv_show_new)
    val ivAvatar: ImageView = v(R.id.iv_avatar)
    val tvNick: TextView = v(R.id.tv_nick)
    val tvAddTime: TextView = v(R.id.tv_add_time)
    val tvExpiration: TextView = v(R.id.tv_expiration)
    val vStatistics: View = v(R.id.v_statistics)
    val rvStatistics: RecyclerView = v(R.id.rv_statistics)
    val llOrder: LinearLayout = v(R.id.ll_order)
    val vOrder: View = v(R.id.v_order)
    val llMember: LinearLayout = v(R.id.ll_member)
    val tvMemberCount: TextView = v(R.id.tv_member_count)
    val vWx: View = v(R.id.v_wx)
    val llWx: LinearLayout = v(R.id.ll_wx)
    val tvWxSet: TextView = v(R.id.tv_wx_set)
    val vManager: View = v(R.id.v_manager)
    val llManager: LinearLayout = v(R.id.ll_manager)
    val vReceive: View = v(R.id.v_receive)
    val llReceive: LinearLayout = v(R.id.ll_receive)
    val llSignIn: LinearLayout = v(R.id.ll_sign_in)
    val llQuestion: LinearLayout = v(R.id.ll_question)

    companion object {
        // Inflates without a parent and without attaching, so the returned root belongs to no view
        // tree until the caller adds it.
        fun inflate(inflater: LayoutInflater) = CircleSettingBinding(inflater.make(R.layout.circle_setting))
    }
}

class CircleGuardModifyBinding(root: View) : CircleViewBinding(root) {
    val llRoot: View = v(R.id.ll_root)
    val ivBack: ImageView = v(R.id.iv_back)
    val ivGuard: ImageView = v(R.id.iv_guard)
    val etPriceMonth: EditText = v(R.id.et_price_month)
    val etPriceYear: EditText = v(R.id.et_price_year)
    val etPriceForever: EditText = v(R.id.et_price_forever)
    val tvSave: TextView = v(R.id.tv_save)

    companion object {
        fun inflate(inflater: LayoutInflater) = CircleGuardModifyBinding(inflater.make(R.layout.circle_guard_modify))
    }
}

/** Over activity_circle_manage; its screen finds the views itself. */
class CircleManageBinding(
    val rootView: LinearLayout, val ivBack: ImageView, val ivOnline: ImageView, val ivShareDynamic: ImageView,
    val ivShow: ImageView, val ivSignIn: ImageView, val llGuard: LinearLayout, val llJoinModel: LinearLayout,
    val llNotice: LinearLayout, val llOnline: LinearLayout, val llPermission: LinearLayout, val llRoot: RelativeLayout,
    val llShareDynamic: LinearLayout, val llShow: LinearLayout, val llSignIn: LinearLayout, val tvJoinModel: TextView,
    val vGuard: View, val vJoinModel: View, val vNotice: View, val vOnline: View, val vShare: View, val vShow: View,
    val vSignIn: View
) : ViewBinding {
    /**
     * Returns the LinearLayout given as rootView. This class finds nothing, so its views are only
     * as right as what the caller passed, and llRoot is a separate RelativeLayout.
     */
    override fun getRoot() = rootView
}

class ActivityCircleSignInListBinding(root: View) : CircleViewBinding(root) {
    val llRoot: View = v(R.id.ll_root)
    val ivBack: ImageView = v(R.id.iv_back)
    val vpSignIn: ViewPager = v(R.id.vp_sign_in)
    val pointerLeft: ImageView = v(R.id.pointer_left)
    val pointerRight: ImageView = v(R.id.pointer_right)
    /**
     * Comes from the SmartRefreshLayout library; if refresh_layout were another view type, the
     * cast at construction would throw ClassCastException.
     */
    val refreshLayout: SmartRefreshLayout = v(R.id.refresh_layout)
    val rvCircleSignIn: RecyclerView = v(R.id.rv_circle_sign_in)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityCircleSignInListBinding(inflater.make(R.layout.activity_circle_sign_in_list))
    }
}

/**
 * Binds activity_group_join's 24 views eagerly, so one missing id fails the whole binding.
 */
class ActivityGroupJoinBinding(root: View) : CircleViewBinding(root) {
    val clEnter: View = v(R.id.cl_enter)
    val ivBack: ImageView = v(R.id.iv_back)
    val ivCover: ImageView = v(R.id.iv_cover)
    val tvTitle: TextView = v(R.id.tv_title)
    val tvCircleId: TextView = v(R.id.tv_circle_id)
    val tvIntro: TextView = v(R.id.tv_intro)
    val tvPrice: TextView = v(R.id.tv_price)
    val tvDuration: TextView = v(R.id.tv_duration)
    val tvModel: TextView = v(R.id.tv_model)
    val tvBrowserNum: TextView = v(R.id.tv_browser_num)
    val tvSignInNum: TextView = v(R.id.tv_sign_in_num)
    /**
     * Property and id both keep the spelling onlien. Renaming the id in the layout means changing
     * R.id.tv_onlien_num here too, or this line stops compiling.
     */
    val tvOnlienNum: TextView = v(R.id.tv_onlien_num)
    val tvDiamond: TextView = v(R.id.tv_diamond)
    val tvPrizePool: TextView = v(R.id.tv_prize_pool)
    val pbDiamond: ProgressBar = v(R.id.pb_diamond)
    val rvUser: RecyclerView = v(R.id.rv_user)
    val rvSign: RecyclerView = v(R.id.rv_sign)
    val llPay: LinearLayout = v(R.id.ll_pay)
    val llWchat: LinearLayout = v(R.id.ll_wchat)
    val ivWchat: ImageView = v(R.id.iv_wchat)
    val llZfb: LinearLayout = v(R.id.ll_zfb)
    val ivZfb: ImageView = v(R.id.iv_zfb)
    val llQuit: LinearLayout = v(R.id.ll_quit)
    val tvSave: TextView = v(R.id.tv_save)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityGroupJoinBinding(inflater.make(R.layout.activity_group_join))
    }
}

class CircleListBinding(root: View) : CircleViewBinding(root) {
    val rvCircle: RecyclerView = v(R.id.rv_circle)

    companion object {
        fun inflate(inflater: LayoutInflater) = CircleListBinding(inflater.make(R.layout.circle_list))
    }
}

class CirclePayBinding(root: View) : CircleViewBinding(root) {
    val tvCancel: TextView = v(R.id.tv_cancel)
    val tvConfirm: TextView = v(R.id.tv_confirm)
    val ivOpenPay: ImageView = v(R.id.iv_open_pay)
    val etPrice: EditText = v(R.id.et_price)
    val llImage: LinearLayout = v(R.id.ll_image)
    val cbImage: CheckBox = v(R.id.cb_image)
    val tvTextImage: TextView = v(R.id.tv_text_image)
    val etTotal: EditText = v(R.id.et_total)

    companion object {
        fun inflate(inflater: LayoutInflater) = CirclePayBinding(inflater.make(R.layout.circle_pay))
    }
}

class CirclePayModelBinding(root: View) : CircleViewBinding(root) {
    val tvCancel: TextView = v(R.id.tv_cancel)
    val llMonth: LinearLayout = v(R.id.ll_month)
    val llYear: LinearLayout = v(R.id.ll_year)
    val llForever: LinearLayout = v(R.id.ll_forever)

    companion object {
        fun inflate(inflater: LayoutInflater) = CirclePayModelBinding(inflater.make(R.layout.circle_pay_model))
    }
}

class CircleSetMoreBinding(root: View) : CircleViewBinding(root) {
    val tvConfirm: TextView = v(R.id.tv_confirm)
    val tvCancel: TextView = v(R.id.tv_cancel)

    companion object {
        fun inflate(inflater: LayoutInflater) = CircleSetMoreBinding(inflater.make(R.layout.circle_set_more))
    }
}

class CircleSignInBinding(root: View) : CircleViewBinding(root) {
    /**
     * The only view looked up is tvConfirm, so other ids in circle_sign_in can change without
     * touching this class.
     */
    val tvConfirm: TextView = v(R.id.tv_confirm)

    companion object {
        fun inflate(inflater: LayoutInflater) = CircleSignInBinding(inflater.make(R.layout.circle_sign_in))
    }
}

class CircleSignInSuccessBinding(root: View) : CircleViewBinding(root) {
    val tvDiamondNumber: TextView = v(R.id.tv_diamond_number)

    companion object {
        fun inflate(inflater: LayoutInflater) = CircleSignInSuccessBinding(inflater.make(R.layout.circle_sign_in_success))
    }
}

/** Over fragment_msg_circle_update, whose root is its refresh layout. */
class FragmentJoinCircleBinding(
    val rootView: SmartRefreshLayout, val llSearch: RelativeLayout, val rvJoin: RecyclerView, val refreshLayout: SmartRefreshLayout
) : ViewBinding {
    /**
     * Returns rootView; refreshLayout is a separate argument of the same type, and nothing here
     * checks whether the two are one object.
     */
    override fun getRoot() = rootView
}

/**
 * Same constructor shape as FragmentJoinCircleBinding, but a separate type, so one cannot stand in
 * where the other is declared.
 */
class FragmentMsgCircleJoinBinding(
    val rootView: SmartRefreshLayout, val llSearch: RelativeLayout, val rvJoin: RecyclerView, val refreshLayout: SmartRefreshLayout
) : ViewBinding {
    override fun getRoot() = rootView
}

class FragmentMsgCircleRecommendBinding(
    val rootView: ConstraintLayout, val recommendRecycler: RecyclerView, val refreshLayout: SmartRefreshLayout,
    val tvJoin: TextView, val tvRefresh: TextView
) : ViewBinding {
    override fun getRoot() = rootView
}

class FragmentMyCreateCircleBinding(val rootView: LinearLayout, val rv: RecyclerView, val refreshLayout: SmartRefreshLayout) :
    ViewBinding {
    /**
     * Returns the LinearLayout root; rv and refreshLayout are whatever the caller found.
     */
    override fun getRoot() = rootView
}

class FragmentMsgCircleFindBinding(root: View) : CircleViewBinding(root) {
    val rvRefreshLayout: SmartRefreshLayout = v(R.id.rv_refresh_layout)
    val nsView: NestedScrollView = v(R.id.ns_view)
    val rvUser: RecyclerView = v(R.id.rv_user)
    val rvRecommend: RecyclerView = v(R.id.rv_recommend)
    val tvBackToTop: TextView = v(R.id.tv_back_to_top)

    companion object {
        // Passes parent and attach to inflate as given. With attach true, inflate returns parent
        // rather than the layout, so getRoot() and every lookup start from parent. Pass false from
        // onCreateView to get the layout itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentMsgCircleFindBinding(inflater.inflate(R.layout.fragment_msg_circle_find, parent, attach))
    }
}

class FragmentMsgCircleBinding(root: View) : CircleViewBinding(root) {
    val appBarLayout: AppBarLayout = v(R.id.app_bar_layout)

    companion object {
        // Same pattern: attach true makes the root the parent, while false makes it the layout.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentMsgCircleBinding(inflater.inflate(R.layout.fragment_msg_circle, parent, attach))
    }
}

class DialogInviteBinding(root: View) : CircleViewBinding(root) {
    val contentLayout: LinearLayout = v(R.id.content_layout)
    val tvTitle: TextView = v(R.id.tv_title)
    val tvContent: TextView = v(R.id.tv_content)
    val tvCircle: TextView = v(R.id.tv_circle)

    companion object {
        // The class name follows no layout: it inflates circle_dialog_invite, so look for that
        // file when changing these views.
        fun inflate(inflater: LayoutInflater) = DialogInviteBinding(inflater.make(R.layout.circle_dialog_invite))
    }
}

class DialogVerifyCodeBinding(root: View) : CircleViewBinding(root) {
    val etCode: EditText = v(R.id.et_code)
    val tvGetCode: TextView = v(R.id.tv_get_code)
    /**
     * Typed TextView, so a Button at btn_submit also passes, since Button extends TextView.
     */
    val btnSubmit: TextView = v(R.id.btn_submit)

    companion object {
        fun inflate(inflater: LayoutInflater) = DialogVerifyCodeBinding(inflater.make(R.layout.circle_dialog_verify_code))
    }
}
