/*
 * Handles the reports of one image upload in a batch started by EditDataActivityCSSJ. Every
 * callback of the batch shares the activity's uploadedUrls, uploadIndex, pendingUploadCount and
 * uploadFinished fields. The report that makes uploadIndex equal pendingUploadCount ends the
 * batch, either by calling updateUserInfo or by showing the failure toast.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.cloud.storage.upload.core.UploadManager;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Callback for one image of a batch. Both success and failure advance uploadIndex, so the batch
 * total is reached either way.
 */
final class PictureUploadCallBack implements UploadManager.UploadCallback {

    final EditDataActivityCSSJ activity;

    PictureUploadCallBack(final EditDataActivityCSSJ cssj) {
        this.activity = cssj;
    }

    @Override
    public final void progress(final int i) {
        System.out.println("-----> " + i);
    }

    @Override
    public final void success(final String s) {
        System.out.println("-----> " + s);
        // URLs are appended in the order callbacks arrive.
        activity.uploadedUrls.add(s);
        // The count goes up before the comparison so the last reporter sees the full total; with
        // pendingUploadCount 3, the third report to arrive makes uploadIndex 3 and acts.
        activity.uploadIndex++;
        // all pending uploads have reported back
        if (activity.uploadIndex == activity.pendingUploadCount) {
            // If uploadFinished is already set when the last upload reports, nothing is submitted
            // and the failure toast shows instead.
            if (activity.uploadFinished) {
                ToastUtils.show("上传失败");
            } else {
                this.activity.updateUserInfo();
            }
        }
    }

    @Override
    public final void failure() {
        System.out.println("-----> failure");
        activity.uploadIndex++;
        // onUploadFailure runs on every failure, before the count check.
        EditDataActivityCSSJ.onUploadFailure(this.activity);
        // The toast waits until every upload in the batch has reported.
        if (activity.uploadIndex == activity.pendingUploadCount) {
            ToastUtils.show("上传失败");
        }
    }
}
