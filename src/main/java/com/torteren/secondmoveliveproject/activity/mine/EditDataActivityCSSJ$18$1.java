package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

final class EditDataActivityCSSJ$18$1 implements View.OnClickListener {
    final EditDataActivityCSSJ$18 adapter;
    final int position;

    EditDataActivityCSSJ$18$1(EditDataActivityCSSJ$18 o, int i) {
        adapter = o;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // Only the detail choice changes; the category and its list stay as they are.
        adapter.activity.zhiyeDetailIndex = position;
        adapter.notifyDataSetChanged();
    }
}
