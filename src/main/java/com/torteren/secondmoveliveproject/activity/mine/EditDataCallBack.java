/*
 * Handles the reply to a profile-edit request. On success it parses the JSON reply and shows the
 * server's msg field as a toast. On error it only hides the loading indicator.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

final class EditDataCallBack extends SimpleCallBack {

    private final EditDataActivity activity;

    EditDataCallBack(EditDataActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onSuccess(Object t) {
        String json = (String) t;
        // The indicator is hidden before parsing, so it is cleared even when the reply is not
        // valid JSON.
        activity.hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("msg");
            // The toast appears for any code, not only success.
            ToastUtils.show(message);

        } catch (JSONException e) {
            // A malformed reply, or one without a code or msg key, ends here with no toast.
            e.printStackTrace();
        }

    }

    @Override
    public void onError(ApiException e) {
        activity.hideLoading();

    }
}
