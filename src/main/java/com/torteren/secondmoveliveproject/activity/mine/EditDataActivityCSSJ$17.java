package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Context;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean;

import java.util.List;

/**
 * Adapter for occupation categories from zhiyeList. The row at zhiyeIndex is black and the others
 * main_text9. Each row's listener keeps its own position.
 */
final class EditDataActivityCSSJ$17 extends BaseRecyclerAdapter {
    final EditDataActivityCSSJ activity;

    EditDataActivityCSSJ$17(EditDataActivityCSSJ activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public final void onBind(BaseViewHolder holder, int i) {
        TextView view = holder.getTextView(R.id.tv_sf_or_City);
        view.setText("" + ((EditDataWorkBean.DataBean) activity.zhiyeList.get(i)).getName());
        // Only row 0 makes view_line visible (0 is View.VISIBLE); other rows hide it (4 is
        // View.INVISIBLE).
        holder.getView(R.id.view_line).setVisibility(i == 0 ? 0 : 4);
        if (activity.zhiyeIndex == i) {
            view.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            view.setTextColor(activity.getResources().getColor(R.color.main_text9));
        }
        view.setOnClickListener(new EditDataActivityCSSJ$17$1(this, i));
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.recy_left_item_layout;
    }
}
