/*
 * Receives the reports of one video upload for EditDataActivityCSSJ. Progress values and the
 * returned URL are printed to standard output. Success passes the URL to
 * editViewModel.updateVideo, and failure ends the wait for the user.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.cloud.storage.upload.core.UploadManager;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Video upload callback. On success the URL goes to the view model and loading stays shown;
 * loading is hidden only on failure.
 */
final class VideoUploadCallBack implements UploadManager.UploadCallback {

    final EditDataActivityCSSJ activity;

    VideoUploadCallBack(final EditDataActivityCSSJ cssj) {
        this.activity = cssj;
    }

    @Override
    public final void progress(final int i) {
        System.out.println("-----> " + i);
    }

    @Override
    public final void success(final String s) {
        System.out.println("-----> " + s);
        activity.editViewModel.updateVideo(s);
    }

    @Override
    public final void failure() {
        System.out.println("-----> failure");
        ToastUtils.show("上传失败");
        // On failure the toast shows first, and the loading view is hidden after it.
        activity.hideLoading();
    }
}
