/*
 * Binds each circle to a cover-and-name cell. An item marked isCreate shows the create label
 * instead of a name, and only real circles open the detail screen, with their id sent as a string.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleBean

/**
 * The circles the user created, then the "create a circle" item.
 */
class MyCreateCircleAdapter(private val activity: FragmentActivity) : CircleRowAdapter<CircleBean>(R.layout.circle_item_circle) {
    override fun bind(view: View, item: CircleBean, position: Int) {
        view.image(R.id.iv_cover, item.groupHeads)
        view.text(R.id.tv_name, if (item.isCreate) "+ 创建圈子" else item.minGroupName)
        // The listener is set on every bind, null for the create item, so a recycled cell that
        // last showed a circle does not keep opening that circle.
        view.setOnClickListener(if (item.isCreate) null else View.OnClickListener {
            activity.startActivity(Intent(activity, CircleDetailActivity::class.java).putExtra("circle_id", item.id.toString()))
        })
    }
}
