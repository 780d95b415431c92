/*
 * Lists circles with their cover and name, and reports a tap with the row's position and circle to
 * itemListener; a tap does nothing while itemListener is null.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleBean

/**
 * Circles to pick from; a tap goes to itemListener.
 */
class CircleListAdapter(activity: AppCompatActivity, circles: ArrayList<CircleBean>) :
    CircleRowAdapter<CircleBean>(R.layout.circle_item_circle) {
    var itemListener: OnItemListener? = null

    init {
        // The adapter keeps the caller's ArrayList itself, so changes the caller makes to it show
        // once the adapter is notified.
        list = circles
    }

    interface OnItemListener {
        fun onItemClick(position: Int, circle: CircleBean)
    }

    override fun bind(view: View, item: CircleBean, position: Int) {
        view.image(R.id.iv_cover, item.groupHeads)
        view.text(R.id.tv_name, item.minGroupName)
        view.setOnClickListener { itemListener?.onItemClick(position, item) }
    }
}
