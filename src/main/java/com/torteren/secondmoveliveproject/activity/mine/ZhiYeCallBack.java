/*
 * Handles the reply of the occupation category request for EditDataActivity. The reply string is
 * parsed twice: once as a JSONObject to read code and msg, and then as a whole by Gson into
 * EditDataWorkBean, whose data becomes workList.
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
 * Loads the occupation categories into the activity's workList.
 */
final class ZhiYeCallBack extends SimpleCallBack<String> {
    ZhiYeCallBack(EditDataActivity activity){
        this.activity=activity;
    }

    final EditDataActivity activity;

    @Override
    public final void onSuccess(String response) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            // getInt throws JSONException if code is missing or is not a number; the catch below
            // then leaves workList unchanged.
            int code = jsonObject.getInt("code");
            if(code==0){
                Gson gson = new Gson();
                // For a reply such as {"code":0,"data":[...]}, fromJson.getData() returns the
                // parsed data array as a list.
                EditDataWorkBean fromJson = gson.fromJson(response, EditDataWorkBean.class);
                this.activity.workList.clear();
                // workList is replaced by the response's list object rather than filled in place.
                this.activity.workList = fromJson.getData();
            }else{
                // Failures in the response show the server's msg. A parse error only prints the
                // trace.
                ToastUtils.showToast(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request errors are ignored, and workList keeps its previous contents.
     */
    @Override
    public final void onError(ApiException e) {

    }
}
