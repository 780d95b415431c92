/*
 * Both failure routes hide loading: a failed init and a failed upload. Only the upload failure
 * also shows a toast, so a failed init ends silently for the user. Progress is printed but not
 * shown on screen.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.cloud.storage.upload.core.UploadManager;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.upload.BaseInitCallback;

/**
 * Runs once the upload manager has initialised. It uploads imagePath under the image/ prefix and
 * hands the resulting URL to saveHeadImage.
 */
final class UploadInitCallBack extends BaseInitCallback {

    final EditDataActivityCSSJ activity;
    final String imagePath;

    UploadInitCallBack(final EditDataActivityCSSJ cssj, final String imagePath) {
        this.activity = cssj;
        this.imagePath = imagePath;
    }

    @Override
    public final void initSucess() {
        // The base class handling runs first, before the upload is started.
        super.initSucess();
        UploadManager.Holder.getInstance().upload("image/", this.imagePath, new UploadManager.UploadCallback() {
            @Override
            public final void progress(final int i) {
                // Progress goes only to standard output; nothing on screen changes.
                System.out.println("-----> " + i);
            }

            @Override
            public final void success(final String s) {
                // Unlike failure and initFail, this path does not call hideLoading itself.
                activity.saveHeadImage(s);
            }

            @Override
            public final void failure() {
                ToastUtils.show("上传失败");
                activity.hideLoading();
            }
        });
    }

    @Override
    public final void initFail() {
        super.initFail();
        activity.hideLoading();
    }
}
