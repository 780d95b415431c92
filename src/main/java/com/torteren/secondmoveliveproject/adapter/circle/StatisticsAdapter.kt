/*
 * Fills a value-over-title cell for each statistic; both parts arrive as ready strings, so any
 * number formatting happens before the items are built.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.View
import com.torteren.secondmoveliveproject.R

/**
 * A circle's statistics, one figure a cell.
 */
class StatisticsAdapter : CircleRowAdapter<StatisticsAdapter.StatisticItem>(R.layout.circle_item_statistic) {
    class StatisticItem(val title: String, val value: String)

    override fun bind(view: View, item: StatisticItem, position: Int) {
        view.text(R.id.tv_value, item.value)
        view.text(R.id.tv_title, item.title)
    }
}
