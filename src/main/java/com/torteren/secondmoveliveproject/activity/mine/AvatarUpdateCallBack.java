/*
 * Handles the server reply after a new avatar URL is submitted. On success it hides loading and
 * shows the server's msg. Only when code is 0 does it show the URL in image_heard and write it
 * into both the stored user record and the cached personal info, keeping the two copies in step.
 * On error it hides loading and shows a fixed failure toast.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.storage.UserInfoUtils;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUpdateCallBack extends SimpleCallBack {

    final EditDataActivityCSSJ activity;
    final String url;

    AvatarUpdateCallBack(final EditDataActivityCSSJ cssj, final String url) {
        this.activity = cssj;
        this.url = url;
    }

    @Override
    public final void onSuccess(final Object o) {
        final String s = (String) o;
        activity.hideLoading();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            final int code = jsonObject.getInt("code");
            // msg is read before the code check, so a reply without msg throws JSONException here
            // and skips every update below, even when code is 0.
            ToastUtils.show(jsonObject.getString("msg"));
            if (code == 0) {
                ImageLoader2.loadImage(this.activity, this.url, this.activity.image_heard);
                this.activity.userDataBean.pic = this.url;
                activity.userInfoDao.save(this.activity.userDataBean);
                final MinePersonalBean personalBean = UserInfoUtils.getPersonalInfo(this.activity);
                personalBean.getData().setPic(this.url);
                UserInfoUtils.savePersonalInfo(this.activity, personalBean);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onError(final ApiException ex) {
        activity.hideLoading();
        ToastUtils.show("上传失败");
    }
}
