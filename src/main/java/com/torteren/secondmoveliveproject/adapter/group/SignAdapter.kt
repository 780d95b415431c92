/*
 * Lists a circle's sign-ins in the same row layout as circle posts, filling nick, content and time
 * and hiding the like and more controls, since this preview offers neither.
 */
package com.torteren.secondmoveliveproject.adapter.group

import android.content.Context
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleRowAdapter
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean

/**
 * The sign-ins a circle's join screen shows.
 */
class SignAdapter(context: Context) : CircleRowAdapter<GroupPreviewBean.Sign>(R.layout.circle_item_post) {
    override fun bind(view: View, item: GroupPreviewBean.Sign, position: Int) {
        view.text(R.id.tv_nick, item.nick)
        view.text(R.id.tv_content, item.content)
        view.text(R.id.tv_tag, item.createTime)
        // Both controls are hidden on every bind and never shown again, so all rows of this
        // adapter look alike.
        view.findViewById<View>(R.id.tv_like).visibility = View.GONE
        view.findViewById<View>(R.id.tv_more).visibility = View.GONE
    }
}
