/*
 * Finishes a profile-picture change once the server replies. On code 0 it applies the new url in
 * three places, in this order: the image view, the pic field of the activity's user record (then
 * the database), and the cached personal bean. On any other code it only shows msg. A request
 * error shows a fixed upload-failed toast.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.cache.UserInfoUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

final class HeadUploadCallBack extends SimpleCallBack {

    private final EditDataActivity activity;
    /**
     * This is the image address supplied when the request was made, and all three updates reuse
     * it.
     */
    private final String url;

    HeadUploadCallBack(EditDataActivity activity, String url) {
        this.activity = activity;
        this.url = url;

    }

    @Override
    public void onSuccess(Object t) {
        String json = (String) t;

        activity.hideLoading();

        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("msg");
            ToastUtils.show(message);
            // Only code 0 changes the view, the database or the cache; any other code leaves them
            // as they were.
            if (code == 0) {
                //修改成功业
                //修改页面数据
                ImageLoader2.load(activity, url, activity.image_heard);
                //修改数据库数据
                activity.userDataBean.pic = url;
                // The database is written from the in-memory userDataBean, so pic has to be
                // assigned on the line above first.
                activity.userInfoDao.update(activity.userDataBean);
                //修改本地缓存
                MinePersonalBean personalBean = UserInfoUtils.getPersonalBean(activity);
                // This is a read-modify-write of the cached bean; only the pic field is changed
                // before it is saved back.
                personalBean.getData().setPic(url);
                UserInfoUtils.savePersonalBean(activity, personalBean);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(ApiException e) {
        activity.hideLoading();
        // A transport failure also hides the loading indicator first, so the screen does not stay
        // blocked.
        ToastUtils.show("上传失败");

    }
}
