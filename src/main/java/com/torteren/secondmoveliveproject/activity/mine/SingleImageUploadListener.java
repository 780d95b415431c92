package com.torteren.secondmoveliveproject.activity.mine;

import com.oss.upload.core.manager.UploadManager;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Callback for a single-image upload; the returned URL goes straight to the presenter.
 */
final class SingleImageUploadListener implements UploadManager.UploadCallback {
    private final EditDataActivity activity;

    SingleImageUploadListener(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(int percent) {
        System.out.println("-----> " + percent);
    }

    @Override
    public void success(String url) {
        System.out.println("-----> " + url);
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
