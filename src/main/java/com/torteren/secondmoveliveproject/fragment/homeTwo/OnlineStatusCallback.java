/*
 * Updates the fragment's isOnline and address from the online-status request sent in initData.
 * Only the first entry of the returned list is read. An error resets the user to offline with an
 * empty address, while a non-zero code or an empty list leaves both fields unchanged.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tuikit.timcommon.UserOnlineBean;

import org.json.JSONObject;

final class OnlineStatusCallback extends SimpleCallBack {
  final PersonalDataFragment fragment;
  
  OnlineStatusCallback(PersonalDataFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onError(ApiException exception) {
    this.fragment.isOnline = false;
    this.fragment.address = "";
  }
  
  @Override
  public void onSuccess(Object result) {
    String json = (String)result;
    try {
      if ((new JSONObject(json)).getInt("code") == 0) {
        UserOnlineBean userOnlineBean = (new Gson()).fromJson(json, UserOnlineBean.class);
        if (userOnlineBean.getData() != null && userOnlineBean.getData().size() > 0) {
          // Status 2 sets isOnline to false; any other value sets it to true.
          if (userOnlineBean.getData().get(0).getOnlinestatus() == 2) {
            this.fragment.isOnline = false;
          } else {
            this.fragment.isOnline = true;
          } 
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append("");
          stringBuilder.append(userOnlineBean.getData().get(0).getRegion());
          this.fragment.address = stringBuilder.toString();
        } 
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
}
