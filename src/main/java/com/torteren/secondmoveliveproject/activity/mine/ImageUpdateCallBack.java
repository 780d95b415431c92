/*
 * Handles the reply to an image-set update. It hides loading and shows the server's msg. Only when
 * code is 0 and the activity's updateType is 5 does it rebuild selectList from the returned paths,
 * refresh baseRVAdapter and save the path string as xingxiang in the stored user record.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.luck.picture.lib.entity.LocalMedia;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ImageUpdateCallBack extends SimpleCallBack {

    final EditDataActivityCSSJ activity;

    ImageUpdateCallBack(final EditDataActivityCSSJ cssj) {
        this.activity = cssj;
    }

    @Override
    public final void onSuccess(final Object o) {
        final String s = (String) o;
        activity.hideLoading();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            final int code = jsonObject.getInt("code");
            ToastUtils.show(jsonObject.getString("msg"));
            if (code == 0 && activity.updateType == 5) {
                final String data = jsonObject.getString("data");
                activity.selectList.clear();
                final List<LocalMedia> list = new ArrayList<LocalMedia>();
                // the server returns the image paths comma-separated
                if (data.contains(",")) {
                    final String[] split = data.split(",");
                    for (int i = 0; i < split.length; ++i) {
                        final LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(split[i]);
                        list.add(localMedia);
                    }
                } else {
                    final LocalMedia localMedia2 = new LocalMedia();
                    localMedia2.setPath(data);
                    list.add(localMedia2);
                    activity.selectList.clear();
                }
                activity.selectList.addAll(list);
                // An empty LocalMedia is appended after the parsed entries, so selectList holds
                // one more item than the paths returned, for example three for two paths.
                activity.selectList.add(new LocalMedia());
                activity.baseRVAdapter.notifyDataSetChanged();
                // The raw comma-separated string is stored here, not the split list.
                activity.userDataBean.xingxiang = data;
                activity.userInfoDao.save(activity.userDataBean);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onError(final ApiException ex) {
        activity.hideLoading();
    }
}
