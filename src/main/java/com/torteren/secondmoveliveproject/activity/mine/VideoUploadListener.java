/*
 * Receives the reports of one video upload for EditDataActivity through the oss UploadManager
 * callback. Progress percentages and the returned URL are printed to standard output, and success
 * passes the URL to editViewModel.updateVideo.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.oss.upload.core.manager.UploadManager;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Callback for the video upload; the returned URL goes straight to the view model.
 */
final class VideoUploadListener implements UploadManager.UploadCallback {
    private final EditDataActivity activity;

    VideoUploadListener(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(int percent) {
        System.out.println("-----> " + percent);
    }

    @Override
    public void success(String url) {
        System.out.println("-----> " + url);
        // Nothing else happens on success, so the loading view stays up until other code hides it.
        activity.editViewModel.updateVideo(url);
    }

    @Override
    public void failure() {
        System.out.println("-----> failure");
        // Only failure dismisses the loading view here; success leaves it showing.
        ToastUtils.show("上传失败");
        activity.hideLoading();
    }
}
