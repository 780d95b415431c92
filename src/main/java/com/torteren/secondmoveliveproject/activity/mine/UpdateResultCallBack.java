/*
 * Handles a plain profile-update reply. It hides loading on success and on error alike; on success
 * it shows the server's msg whatever the code.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateResultCallBack extends SimpleCallBack {

    final EditDataActivityCSSJ activity;

    UpdateResultCallBack(final EditDataActivityCSSJ cssj) {
        this.activity = cssj;
    }

    @Override
    public final void onSuccess(final Object o) {
        final String s = (String) o;
        activity.hideLoading();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // The value is discarded, but a missing or non-numeric code still throws JSONException
            // here and so skips the toast.
            jsonObject.getInt("code");
            ToastUtils.show(jsonObject.getString("msg"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onError(final ApiException ex) {
        activity.hideLoading();
    }
}
