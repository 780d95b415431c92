/*
 * Binds each sign-in post into a post row and sends taps on the row, its like label and its more
 * button to one optional listener; with no listener set, taps do nothing. The like label's text
 * and the flag a tap passes both come from the item's action field as it was at the last bind.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Context
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean

/**
 * A circle's sign-in posts, each with its likes and a "more" menu.
 */
class CircleSignInAdapter(context: Context) : CircleRowAdapter<CircleDynamicBean>(R.layout.circle_item_post) {
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onMoreClick(bean: CircleDynamicBean)
        fun onItemClick(position: Int, bean: CircleDynamicBean)
        /** isLaud: like it (true) or take the like back. */
        fun onLaudClick(position: Int, isLaud: Boolean)
    }

    fun replaceData(data: ArrayList<CircleDynamicBean>) {
        list = data
    }

    override fun bind(view: View, item: CircleDynamicBean, position: Int) {
        view.text(R.id.tv_nick, item.nick)
        view.text(R.id.tv_content, item.content)
        view.text(R.id.tv_tag, item.createTime)
        // Example: action 1 and laudCount 5 show the liked label with 5, and a tap passes isLaud
        // false; any other action shows the plain label and passes true.
        view.text(R.id.tv_like, "${if (item.action == 1) "已赞" else "赞"} ${item.laudCount}")
            .setOnClickListener { onItemClickListener?.onLaudClick(position, item.action != 1) }
        view.findViewById<View>(R.id.tv_more).setOnClickListener { onItemClickListener?.onMoreClick(item) }
        view.setOnClickListener { onItemClickListener?.onItemClick(position, item) }
    }
}
