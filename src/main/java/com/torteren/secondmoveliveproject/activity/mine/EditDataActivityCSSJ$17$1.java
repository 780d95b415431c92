package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

import com.torteren.secondmoveliveproject.bean.EditDataWorkBean;

final class EditDataActivityCSSJ$17$1 implements View.OnClickListener {
    final EditDataActivityCSSJ$17 adapter;
    final int position;

    EditDataActivityCSSJ$17$1(EditDataActivityCSSJ$17 o, int i) {
        adapter = o;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // Picking a category empties the detail list and resets its index to 0 before refilling,
        // so zhiyeDetailIndex points into the new list.
        adapter.activity.zhiyeDetailList.clear();
        adapter.activity.zhiyeDetailIndex = 0;
        adapter.activity.zhiyeIndex = position;
        adapter.activity.zhiyeDetailList.addAll(((EditDataWorkBean.DataBean) adapter.activity.zhiyeList.get(position)).getZhiyeList());
        adapter.notifyDataSetChanged();
        adapter.activity.zhiyeDetailAdapter.notifyDataSetChanged();
    }
}
