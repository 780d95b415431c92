/*
 * Handles the server reply after a picture list is saved. When code is 0 and dataType is 5, the
 * comma-separated data string is split into paths. activity.selectList is rebuilt from those
 * paths, the grid adapter is refreshed, and the raw string is stored as userDataBean.xingxiang in
 * the database. Any other case only shows msg.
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

final class ImageListCallBack extends SimpleCallBack {

    private final EditDataActivity activity;

    ImageListCallBack(EditDataActivity activity) {
        this.activity = activity;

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
            if (code == 0) {
                // For other dataType values a successful reply does nothing beyond the toast.
                if (activity.dataType == 5) {
                    // data holds one or more paths joined by commas.
                    String data = jsonObject.getString("data");
                    //修改页面数据
                    activity.selectList.clear();
                    List<LocalMedia> medias = new ArrayList<>();
                    // "a,b,c" gives three entries and "a" gives one. String.split drops trailing
                    // empty pieces, so "a,b," gives two.
                    if (data.contains(",")) {
                        String[] split = data.split(",");
                        for (int j = 0; j < split.length; j++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(split[j]);
                            medias.add(localMedia);

                        }


                    } else {

                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(data);
                        medias.add(localMedia);
                        activity.selectList.clear();
                    }
                    activity.selectList.addAll(medias);
                    // An extra LocalMedia with no path is always appended after the real entries,
                    // so it ends up last in the list.
                    activity.selectList.add(new LocalMedia());
                    activity.baseRVAdapter.notifyDataSetChanged();
                    //更新数据库数据
                    activity.userDataBean.xingxiang = data;
                    activity.userInfoDao.update(activity.userDataBean);

                }
            }

        } catch (
                JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(ApiException e) {
        activity.hideLoading();

    }
}
