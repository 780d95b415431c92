/*
 * Shows each found user as an avatar from pic and a nickname; these rows get no click handling of
 * their own here.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.FindUserBean

/**
 * The people strip of the circle section.
 */
class UserAdapter(activity: Activity) : CircleRowAdapter<FindUserBean>(R.layout.circle_item_user) {
    override fun bind(view: View, item: FindUserBean, position: Int) {
        view.image(R.id.iv_avatar, item.pic)
        view.text(R.id.tv_nick, item.nick)
    }
}
