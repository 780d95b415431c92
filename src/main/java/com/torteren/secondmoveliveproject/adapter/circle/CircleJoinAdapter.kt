/*
 * Shows each joined circle as a cover and a name. gridMode decides the row's orientation on every
 * bind, and a tap opens CircleDetailActivity for that circle.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleBean

/**
 * The circles the user joined; a tap opens the circle.
 */
class CircleJoinAdapter(private val activity: FragmentActivity) : CircleRowAdapter<CircleBean>(R.layout.circle_item_circle) {
    /** Cells of a grid (cover above name) rather than rows (cover beside name). */
    var gridMode = true

    override fun bind(view: View, item: CircleBean, position: Int) {
        (view as LinearLayout).orientation = if (gridMode) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        view.image(R.id.iv_cover, item.groupHeads)
        view.text(R.id.tv_name, item.minGroupName)
        view.setOnClickListener {
            // The circle's id is passed as a String under circle_id.
            activity.startActivity(Intent(activity, CircleDetailActivity::class.java).putExtra("circle_id", item.id.toString()))
        }
    }
}
