/*
 * Loads an option list from the server. On code 0 it parses the whole reply with Gson into
 * EditNianShouRuBean and puts its data on activity.nianShouRuList. Otherwise it shows msg as a
 * toast. Request errors are ignored.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.EditNianShouRuBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

final class NianShouRuCallBack extends SimpleCallBack {

    private final EditDataActivity activity;

    NianShouRuCallBack(EditDataActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onSuccess(Object t) {
        String json = (String) t;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");

            if (code == 0) {
                // Gson reads the full reply, while JSONObject above is used only to check code.
                EditNianShouRuBean bean = new Gson().fromJson(json, EditNianShouRuBean.class);
                activity.nianShouRuList.clear();
                // The field is given a new list, so code still holding the old reference keeps the
                // emptied list.
                activity.nianShouRuList = bean.getData();

            } else {

                // getString throws JSONException when msg is absent, so no toast is shown in that
                // case.
                String msg = jsonObject.getString("msg");
                ToastUtils.show(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(ApiException e) {

    }
}
