/*
 * Handles the reply to the authorization-status request. On code 0 it parses the JSON into
 * UserAuth, puts its list in place of the fragment's authList, and redraws the auth grid. An error
 * or any other code leaves the list as it was.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.UserAuth;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthListCallback extends SimpleCallBack {
  final PersonalDataFragment fragment;
  
  AuthListCallback(PersonalDataFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onError(ApiException exception) {}
  
  @Override
  public void onSuccess(Object result) {
    String json = (String)result;
    try {
      if ((new JSONObject(json)).optInt("code") == 0) {
        UserAuth userAuth = (new Gson()).fromJson(json, UserAuth.class);
        // Clear and addAll keep the same list object that authAdapter was built on, so
        // notifyDataSetChanged picks up the new items.
        this.fragment.authList.clear();
        this.fragment.authList.addAll(userAuth.getData());
        this.fragment.authAdapter.notifyDataSetChanged();
        return;
      } 
    } catch (JSONException e) {
      e.printStackTrace();
    } 
  }
}
