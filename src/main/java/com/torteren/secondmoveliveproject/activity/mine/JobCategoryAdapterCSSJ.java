/*
 * Draws the category column of EditDataActivityCSSJ's occupation picker from the activity's
 * zhiyeList and links it to the detail column. Clicking a row makes it zhiyeIndex, rebuilds
 * zhiyeDetailList from that category's getZhiyeList, and redraws both columns, the detail one
 * through the activity's zhiyeDetailAdapter. JobAdapterCSSJ reads the same list and index, so the
 * two columns stay in step only through these activity fields.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter for occupation categories from zhiyeList. The row at zhiyeIndex is black and the others
 * main_text9. Each row's listener keeps its own position.
 */
final class JobCategoryAdapterCSSJ extends BaseRecyclerAdapter {
    final EditDataActivityCSSJ activity;

    /**
     * The raw list is only handed to the base class. Rows read zhiyeList through the activity.
     */
    JobCategoryAdapterCSSJ(EditDataActivityCSSJ activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public final void onBind(BaseViewHolder holder, int i) {
        TextView view = holder.getTextView(R.id.tv_sf_or_City);
        // Every bound position must exist in zhiyeList, and a null name appears as "null".
        view.setText("" + activity.zhiyeList.get(i).getName());
        // Only row 0 makes view_line visible; other rows hide it.
        holder.getView(R.id.view_line).setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        if (activity.zhiyeIndex == i) {
            view.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            view.setTextColor(activity.getResources().getColor(R.color.main_text9));
        }
        view.setOnClickListener(new CategoryClickListener(this, i));
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.recy_left_item_layout;
    }

    static final class CategoryClickListener implements View.OnClickListener {
        final JobCategoryAdapterCSSJ adapter;
        final int position;

        CategoryClickListener(JobCategoryAdapterCSSJ adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // Picking a category empties the detail list and resets its index to 0 before refilling,
            // so zhiyeDetailIndex points into the new list.
            adapter.activity.zhiyeDetailList.clear();
            adapter.activity.zhiyeDetailIndex = 0;
            adapter.activity.zhiyeIndex = position;
            // For example, from category 1 with detail 3 chosen, clicking category 4 gives
            // zhiyeIndex 4, zhiyeDetailIndex 0, and a detail list holding only category 4's
            // entries. A null getZhiyeList makes addAll throw after the list was cleared.
            adapter.activity.zhiyeDetailList.addAll(adapter.activity.zhiyeList.get(position).getZhiyeList());
            adapter.notifyDataSetChanged();
            // The detail column must be told as well, because its list was changed in place.
            adapter.activity.zhiyeDetailAdapter.notifyDataSetChanged();
        }
    }
}
