/*
 * Watches the result of a user-info update. It hides the loading indicator, then on status 0
 * passes the data string to activity.handleUpdateResult. Otherwise it shows one of two failure
 * toasts, chosen by whether data is empty.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.torteren.secondmoveliveproject.bean.BaseObjectBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

final class UserInfoChangeObserver implements Observer {

    private final EditDataActivity activity;

    UserInfoChangeObserver(EditDataActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onChanged(Object o) {
        // The observed value is assumed to be a BaseObjectBean; any other type causes a
        // ClassCastException here.
        BaseObjectBean bean = (BaseObjectBean) o;
        activity.hideLoading();
        if (bean.getStatus() == 0) {
            // On success, data is expected to be a String; it is cast before being handed on.
            activity.handleUpdateResult((String) bean.getData());
        } else {
            // TextUtils.isEmpty is true for both null and "", so either one gives the
            // delete-failed text, while non-empty data gives the modify-failed text.
            if (TextUtils.isEmpty((CharSequence) bean.getData())) {
                ToastUtils.show("删除失败");
            } else {
                ToastUtils.show("修改失败");
            }
        }

    }
}
