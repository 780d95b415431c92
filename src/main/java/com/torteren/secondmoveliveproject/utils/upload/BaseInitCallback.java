package com.torteren.secondmoveliveproject.utils.upload;

import android.util.Log;

import com.cloud.storage.upload.core.UploadManager;

/**
 * What a screen does once the upload module is ready, or could not be made ready; both are logged.
 */
public class BaseInitCallback implements UploadManager.InitCallback {
    @Override
    public void initSucess() {
        Log.i("upload", "init ok");
    }

    @Override
    public void initFail() {
        Log.e("upload", "init failed");
    }
}
