/*
 * Waits for the upload manager to initialise, then uploads one file under the "image/" prefix. On
 * success the returned string goes to activity.onImageUploaded. On init failure or upload failure
 * the loading indicator is hidden, and an upload failure also shows a toast.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.oss.upload.core.manager.UploadManager;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.upload.BaseInitCallback;

final class ImageUploadInitCallBack extends BaseInitCallback {

    private final EditDataActivity activity;
    private final String filePath;

    ImageUploadInitCallBack(EditDataActivity activity, String path) {
        this.activity = activity;
        filePath = path;

    }

    @Override
    public void initSucess() {
        // Calls the base class first to keep its own handling before starting the upload.
        super.initSucess();
        // The upload is started only from here, so it never runs unless initialisation succeeded.
        UploadManager.Companion.getInstance().upload("image/", filePath,
                new UploadManager.UploadCallback() {
                    @Override
                    public void progress(int i) {

                        // Progress is only printed; nothing on screen changes.
                        System.out.println("-----> " + i);

                    }

                    @Override
                    public void success(String s) {
                        activity.onImageUploaded(s);

                    }

                    @Override
                    public void failure() {
                        //上传失败
                        ToastUtils.show("上传失败");
                        activity.hideLoading();

                    }
                });

    }

    @Override
    public void initFail() {
        super.initFail();
        // An init failure hides the indicator without any toast.
        activity.hideLoading();

    }

}
