/*
 * Receives one compression result per image and records the path to upload: the compressed file's
 * absolute path on success, the original path on failure. Whichever callback brings
 * compressedPaths up to pendingUploadCount starts uploadPictures, so the batch uploads once, after
 * every image has reported.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.util.Log;

import java.io.File;

import top.zibin.luban.OnCompressListener;

final class CompressCallBack implements OnCompressListener {

    final EditDataActivityCSSJ activity;
    final String path;

    CompressCallBack(final EditDataActivityCSSJ cssj, final String path) {
        this.activity = cssj;
        this.path = path;
    }

    @Override
    public final void onStart() {
        Log.e("zq", "开始压缩");
    }

    @Override
    public final void onSuccess(final int index, final File file) {
        Log.e("zq", new StringBuilder().append("压缩成功，压缩后图片位置:").append(file.getPath()).append("压缩后图片大小:").append(file.length() / 1024L).append("KB").toString());
        activity.compressedPaths.add(file.getAbsolutePath());
        // Upload starts only once every pending image has reported. For example, with
        // pendingUploadCount 3 the third callback calls uploadPictures.
        if (activity.compressedPaths.size() == activity.pendingUploadCount) {
            this.activity.uploadPictures();
        }
    }

    @Override
    public final void onError(final int index, final Throwable t) {
        Log.e("zq", "压缩失败,原图上传");
        // fall back to uploading the original file
        activity.compressedPaths.add(this.path);
        // Equality is tested, so compressedPaths must hold no entries from an earlier batch;
        // otherwise the count can pass pendingUploadCount without ever matching it.
        if (activity.compressedPaths.size() == activity.pendingUploadCount) {
            this.activity.uploadPictures();
        }
    }
}
