/*
 * Sends changes to the user's own settings and reports them through four LiveData, exposed
 * read-only and written through casts to MutableLiveData. setDisturb reports only its flag or the
 * server's refusal. updateVideo and updateDefinition share update, which on success copies video,
 * videostate and definition from the answer into the stored profile before any observer hears of
 * it. The class is a plain object, not an androidx ViewModel, so its LiveData live as long as
 * whoever holds it.
 */
package com.torteren.secondmoveliveproject.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.BaseObjectBean;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils;

/**
 * The signed-in user's own settings that change in place: do-not-disturb, the profile video and
 * the declared purpose. Each change goes to the server; the kept profile follows a success.
 */
public class DisturbViewModel {
    /** Do-not-disturb after a change: data true when it is on. */
    public final LiveData<BaseObjectBean> disturbData = new MutableLiveData<>();
    /** The kept profile changed: the screen redraws from it. */
    public final LiveData<Object> refreshEvent = new MutableLiveData<>();
    /** The server's answer to a change, for its message. */
    public final LiveData<WrapperBean> messageEvent = new MutableLiveData<>();
    /** A video change: status 0 with the kept video, else the code with the address asked for. */
    public final LiveData<BaseObjectBean> videoData = new MutableLiveData<>();

    /** "2" turns do-not-disturb on, "1" turns it off. */
    public void setDisturb(String isdisturb) {
        EasyHttp.post(BaseNetWorkAllApi.APP_setDisturb)
                .params("isdisturb", isdisturb)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<WrapperBean<Boolean>>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(WrapperBean<Boolean> bean) {
                        // A code 0 answer carries the new flag; any other code goes only to
                        // messageEvent so the screen can show the server's msg.
                        if (bean.code == 0) {
                            ((MutableLiveData<BaseObjectBean>) disturbData).setValue(new BaseObjectBean(0, bean.data));
                        } else {
                            ((MutableLiveData<WrapperBean>) messageEvent).setValue(bean);
                        }
                    }
                });
    }

    /** A new video address, or "" to remove the video. */
    public void updateVideo(String url) {
        update(BaseNetWorkAllApi.APP_upvideo, "video", url);
    }

    public void updateDefinition(String definition) {
        update(BaseNetWorkAllApi.APP_updefinition, "definition", definition);
    }

    /** Sends one field; the server answers with the profile's new state, which is kept. */
    private void update(String url, String key, String value) {
        EasyHttp.post(url)
                .params(key, value)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request becomes a WrapperBean with code -1 and a fixed message,
                        // so messageEvent observers handle it like any refusal.
                        WrapperBean<Object> failed = new WrapperBean<>();
                        failed.code = -1;
                        failed.msg = "网络错误";
                        ((MutableLiveData<WrapperBean>) messageEvent).setValue(failed);
                        // Only video changes answer on videoData; the -1 status carries the
                        // requested address so the screen can tell which one failed.
                        if (url.equals(BaseNetWorkAllApi.APP_upvideo)) {
                            ((MutableLiveData<BaseObjectBean>) videoData).setValue(new BaseObjectBean(-1, value));
                        }
                    }

                    @Override
                    public void onSuccess(String body) {
                        // The body is parsed here with an explicit TypeToken so data comes out as
                        // a MinePersonalBean.DataBean.
                        WrapperBean<MinePersonalBean.DataBean> bean = new Gson().fromJson(body,
                                new TypeToken<WrapperBean<MinePersonalBean.DataBean>>() {
                                }.getType());
                        // The profile is saved before refreshEvent fires, and messageEvent fires
                        // for every answer, success or not, so the server's msg is always shown.
                        if (bean.code == 0) {
                            // Both endpoints answer with the profile's video and definition
                            // fields, so all three are copied whichever one changed; the rest of
                            // the stored profile is kept.
                            MinePersonalBean info = UserInfoUtils.getUserInfo(BaseAppLication.getAppContext());
                            info.getData().video = bean.data.video;
                            info.getData().videostate = bean.data.videostate;
                            info.getData().definition = bean.data.definition;
                            UserInfoUtils.saveUserInfo(BaseAppLication.getAppContext(), info);
                            ((MutableLiveData<Object>) refreshEvent).setValue(bean.data);
                        }
                        ((MutableLiveData<WrapperBean>) messageEvent).setValue(bean);
                        // Example: an address the server refuses with code 3 gives
                        // BaseObjectBean(3, that address); on code 0 it carries the server's video
                        // instead of the one sent.
                        if (url.equals(BaseNetWorkAllApi.APP_upvideo)) {
                            ((MutableLiveData<BaseObjectBean>) videoData).setValue(
                                    new BaseObjectBean(bean.code, bean.code == 0 ? bean.data.video : value));
                        }
                    }
                });
    }
}
