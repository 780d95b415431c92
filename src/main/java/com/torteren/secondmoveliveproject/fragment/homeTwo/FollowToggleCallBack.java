/*
 * Handles the response to an unfollow request sent from AttentionFragment. A code of 0 removes the
 * tapped row from the fragment's dataList and redraws the adapter. Every outcome hides the loading
 * indicator.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.bean.AttentionDataBean;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowToggleCallBack extends SimpleCallBack {
    final AttentionFragment fragment;
    final AttentionDataBean.DataBean row;

    FollowToggleCallBack(AttentionFragment fragment, int position) {
        super();
        this.fragment = fragment;
        // The row is captured when the request is sent, so the removal does not depend on the
        // row's position when the response arrives.
        this.row = fragment.dataList.get(position);
    }

    @Override
    public final void onSuccess(Object response) {
        String json = (String) response;
        this.fragment.hideLoading();
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("code") == 0) {
                // The row tapped is removed, wherever it now stands, and only when the code is 0.
                // Any other code leaves the list unchanged.
                this.fragment.dataList.remove(this.row);
                this.fragment.baseRVAdapter.notifyDataSetChanged();
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onError(ApiException exception) {
        // On an error, the list and the adapter are left unchanged.
        this.fragment.hideLoading();
    }
}
