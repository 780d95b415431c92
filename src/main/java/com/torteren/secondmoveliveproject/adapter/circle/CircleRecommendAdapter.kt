/*
 * Shows recommended circles with a cover and a name. A circle's background shows whether it is
 * selected, and a tap makes it the selected one.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleBean

/**
 * Recommended circles; a tap selects one (selectedPosition, -1 for none).
 */
class CircleRecommendAdapter(activity: FragmentActivity) : CircleRowAdapter<CircleBean>(R.layout.circle_item_circle) {
    var selectedPosition = -1

    override fun bind(view: View, item: CircleBean, position: Int) {
        view.image(R.id.iv_cover, item.groupHeads)
        view.text(R.id.tv_name, item.minGroupName)
        // Both backgrounds are set on each bind, so a recycled row never keeps a highlight that
        // belongs to another position.
        view.setBackgroundResource(
            if (position == selectedPosition) R.drawable.circle_shape_release_pay_select_bg else R.drawable.circle_shape_release_pay_bg
        )
        view.setOnClickListener {
            selectedPosition = position
            // Every row is bound again, so the earlier selected row gets the plain background
            // back.
            notifyDataSetChanged()
        }
    }
}
