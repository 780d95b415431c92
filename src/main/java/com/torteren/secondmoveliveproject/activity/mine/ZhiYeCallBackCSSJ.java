/*
 * Handles the reply of the occupation category request for EditDataActivityCSSJ. The callback is
 * declared with a raw SimpleCallBack, so the reply arrives as an Object and is cast to String. It
 * then reads code from a JSONObject, and on code 0 Gson maps the same string into
 * EditDataWorkBean.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads occupation categories into zhiyeList on code 0. Other codes toast the server msg, and
 * network errors are ignored.
 */
final class ZhiYeCallBackCSSJ extends SimpleCallBack {
    final EditDataActivityCSSJ activity;

    ZhiYeCallBackCSSJ(EditDataActivityCSSJ cssj) {
        super();
        activity = cssj;
    }

    @Override
    public final void onSuccess(Object o) {
        // The cast sits outside the try, so a reply that is not a String throws
        // ClassCastException; only JSONException is caught below.
        String json = (String) o;
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("code") == 0) {
                EditDataWorkBean bean = new Gson().fromJson(json, EditDataWorkBean.class);
                // clear() empties the previous list object first. The field then points at the
                // parsed list instead of refilling the old one.
                activity.zhiyeList.clear();
                activity.zhiyeList = bean.getData();
                return;
            }
            // For any code other than 0, zhiyeList is not touched; a missing msg key throws into
            // the catch instead of toasting.
            ToastUtils.showToast(object.getString("msg"));
            return;
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
    }

    @Override
    public final void onError(ApiException exception) {}
}
