package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Context;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean;

import java.util.List;

/**
 * Adapter for the occupations inside the chosen category, reading zhiyeDetailList. The row at
 * zhiyeDetailIndex is drawn black and the rest in main_text9.
 */
final class EditDataActivityCSSJ$18 extends BaseRecyclerAdapter {
    final EditDataActivityCSSJ activity;

    EditDataActivityCSSJ$18(EditDataActivityCSSJ activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public final void onBind(BaseViewHolder holder, int i) {
        TextView view = holder.getTextView(R.id.tv_sf_or_City);
        // Row 0 alone sets view_line visible (0 is View.VISIBLE); other rows hide it (4 is
        // View.INVISIBLE).
        holder.getView(R.id.view_line).setVisibility(i == 0 ? 0 : 4);
        if (activity.zhiyeDetailIndex == i) {
            view.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            view.setTextColor(activity.getResources().getColor(R.color.main_text9));
        }
        view.setText("" + ((EditDataWorkBean.DataBean.ZhiyeListBean) activity.zhiyeDetailList.get(i)).getName());
        view.setOnClickListener(new EditDataActivityCSSJ$18$1(this, i));
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.recy_left_item_layout;
    }
}
