/*
 * The same sign-in screen for the owner, whose summary shows today's count over memberNum, for
 * example 12/40.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean

/**
 * The owner's view of today's sign-ins: how many of the members signed in.
 */
class CircleSignInManagerFragment : CircleSignInFragment() {
    override fun describe(bean: CircleSignInInfoBean) = "今日签到 ${bean.todayNum}/${bean.memberNum} 人"
}
