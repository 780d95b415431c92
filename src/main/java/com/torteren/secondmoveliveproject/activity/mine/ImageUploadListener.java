/*
 * One callback is shared by every file in a batch upload. Each success or failure increments
 * activity.uploadedCount. The completion that makes the count equal totalCount decides the result:
 * save the user info if no item failed, otherwise show a toast.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.oss.upload.core.manager.UploadManager;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

final class ImageUploadListener implements UploadManager.UploadCallback {
    private final EditDataActivity activity;

    ImageUploadListener(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(int percent) {
        System.out.println("-----> " + percent);
    }

    @Override
    public void success(String url) {
        System.out.println("-----> " + url);
        // URLs are appended in completion order, which can differ from the order the files were
        // submitted.
        activity.uploadedUrls.add(url);
        activity.uploadedCount++;

        if (activity.uploadedCount == activity.totalCount) {
            // With 3 files and one failure, the third completion reaches 3 and, with uploadFailed
            // set on the activity, shows the toast instead of saving.
            if (activity.uploadFailed) {
                ToastUtils.show("上传失败");
            } else {
                activity.saveUserInfo();
            }
        }
    }

    @Override
    public void failure() {
        System.out.println("-----> failure");
        activity.uploadedCount++;
        // The count is incremented before the activity is notified, so failures count toward
        // totalCount as well.
        activity.onUploadItemFailed();
        if (activity.uploadedCount == activity.totalCount) {
            ToastUtils.show("上传失败");
        }
    }
}
