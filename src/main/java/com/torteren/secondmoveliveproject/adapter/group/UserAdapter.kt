/*
 * Shows each online member of the join preview as an avatar and nickname, using the same cell
 * layout as the circle section's people strip.
 */
package com.torteren.secondmoveliveproject.adapter.group

import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleRowAdapter
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean

/**
 * The online members a circle's join screen shows.
 */
class UserAdapter : CircleRowAdapter<GroupPreviewBean.User>(R.layout.circle_item_user) {
    override fun bind(view: View, item: GroupPreviewBean.User, position: Int) {
        view.image(R.id.iv_avatar, item.pic)
        view.text(R.id.tv_nick, item.nick)
    }
}
