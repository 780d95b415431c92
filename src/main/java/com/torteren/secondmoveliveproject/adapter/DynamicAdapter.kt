/*
 * Fills each post row with nick, content, circle name and a like label. It sends circle, like and
 * row taps to onDynamicActionListener, and a tap does nothing while the listener is null.
 */
package com.torteren.secondmoveliveproject.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleRowAdapter
import com.torteren.secondmoveliveproject.bean.FindDynamicBean

/**
 * The post feed of the circle section: each post with its circle and its likes.
 */
class DynamicAdapter(activity: FragmentActivity) : CircleRowAdapter<FindDynamicBean>(R.layout.circle_item_post) {
    var onDynamicActionListener: OnDynamicActionListener? = null

    interface OnDynamicActionListener {
        /** state: the post is liked now. */
        fun onLikeClick(position: Int, state: Boolean)
        fun onItemClick(dynamicData: FindDynamicBean)
        fun onCircleClick(dynamicData: FindDynamicBean)
    }

    override fun bind(view: View, item: FindDynamicBean, position: Int) {
        view.text(R.id.tv_nick, item.nick)
        view.text(R.id.tv_content, item.content)
        view.text(R.id.tv_tag, item.minGroupName).setOnClickListener { onDynamicActionListener?.onCircleClick(item) }
        // The label joins the liked or not-liked text and givenum with a space; with dzstate 1 and
        // givenum 12 it shows the liked text and 12. The tap reports the state as it was when the
        // row was bound.
        view.text(R.id.tv_like, "${if (item.dzstate == 1) "已赞" else "赞"} ${item.givenum}")
            .setOnClickListener { onDynamicActionListener?.onLikeClick(position, item.dzstate == 1) }
        // tv_more is hidden on every bind, so no post row ever shows it.
        view.findViewById<View>(R.id.tv_more).visibility = View.GONE
        view.setOnClickListener { onDynamicActionListener?.onItemClick(item) }
    }
}
