package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;

final class EditDataActivityCSSJ$11$1 implements View.OnClickListener {
    final EditDataActivityCSSJ$11 adapter;
    final int position;

    EditDataActivityCSSJ$11$1(EditDataActivityCSSJ$11 o, int i) {
        adapter = o;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // Only the area choice changes; the city selection and areaList stay as they are.
        adapter.activity.areaIndex = position;
        adapter.notifyDataSetChanged();
    }
}
