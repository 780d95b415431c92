/*
 * Reacts to a delete result delivered as a BaseObjectBean. It hides loading, then on status 0
 * passes the data, cast to String, to showVideo.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.torteren.secondmoveliveproject.bean.BaseObjectBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

final class DeleteResultObserver implements Observer {

    final EditDataActivityCSSJ activity;

    DeleteResultObserver(final EditDataActivityCSSJ editDataActivityCSSJ) {
        this.activity = editDataActivityCSSJ;
    }

    @Override
    public final void onChanged(final Object o) {
        final BaseObjectBean baseObjectBean = (BaseObjectBean) o;
        this.activity.hideLoading();
        if (baseObjectBean.getStatus() == 0) {
            this.activity.showVideo((String) baseObjectBean.getData());
        } else if (TextUtils.isEmpty((CharSequence) baseObjectBean.getData())) {
            ToastUtils.show("删除失败");
        } else {
            ToastUtils.show("修改失败");
        }
    }
}
