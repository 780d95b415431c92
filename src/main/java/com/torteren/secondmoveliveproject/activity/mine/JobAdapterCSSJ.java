/*
 * Draws the detail column of EditDataActivityCSSJ's occupation picker from the activity's
 * zhiyeDetailList and zhiyeDetailIndex, not from the raw list given to the base class. Each bind
 * gives the row's TextView a JobClickListener that holds the row's position. A click stores that
 * position and redraws the column. JobCategoryAdapterCSSJ refills the same list and resets the
 * index, so this column follows the category choice.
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
 * Adapter for the occupations inside the chosen category, reading zhiyeDetailList. The row at
 * zhiyeDetailIndex is drawn black and the rest in main_text9.
 */
final class JobAdapterCSSJ extends BaseRecyclerAdapter {
    final EditDataActivityCSSJ activity;

    /**
     * The raw List goes straight to the base class. Rows are never read from it here.
     */
    JobAdapterCSSJ(EditDataActivityCSSJ activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public final void onBind(BaseViewHolder holder, int i) {
        TextView view = holder.getTextView(R.id.tv_sf_or_City);
        // Row 0 alone sets view_line visible; other rows hide it.
        holder.getView(R.id.view_line).setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        if (activity.zhiyeDetailIndex == i) {
            view.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            view.setTextColor(activity.getResources().getColor(R.color.main_text9));
        }
        // Joining with "" prints a null name as the text "null". Every bound position must exist
        // in zhiyeDetailList.
        view.setText("" + activity.zhiyeDetailList.get(i).getName());
        view.setOnClickListener(new JobClickListener(this, i));
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.recy_left_item_layout;
    }

    static final class JobClickListener implements View.OnClickListener {
        final JobAdapterCSSJ adapter;
        final int position;

        JobClickListener(JobAdapterCSSJ adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // Only the detail choice changes; the category and its list stay as they are.
            adapter.activity.zhiyeDetailIndex = position;
            // notifyDataSetChanged repaints every row, so the row that was highlighted before
            // returns to main_text9.
            adapter.notifyDataSetChanged();
        }
    }
}
