/*
 * Fetches the list held in activity.nianshouruList. On code 0 the whole reply is parsed with Gson
 * into EditNianShouRuBean, and its data replaces the field. Any other code shows the server's msg.
 * Network errors are ignored and leave the current list unchanged.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.EditNianShouRuBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

final class NianShouRuListCallBack extends SimpleCallBack {

    final EditDataActivityCSSJ activity;

    NianShouRuListCallBack(final EditDataActivityCSSJ editDataActivityCSSJ) {
        this.activity = editDataActivityCSSJ;
    }

    @Override
    public final void onSuccess(final Object o) {
        final String s = (String) o;
        try {
            final JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getInt("code") == 0) {
                final EditNianShouRuBean editNianShouRuBean = new Gson().fromJson(s, EditNianShouRuBean.class);
                // clear empties the old list object before the field is repointed, so any other
                // reference to that old list sees it empty.
                this.activity.nianshouruList.clear();
                this.activity.nianshouruList = editNianShouRuBean.getData();
                return;
            }
            ToastUtils.show(jsonObject.getString("msg"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onError(final ApiException ex) {
    }
}
