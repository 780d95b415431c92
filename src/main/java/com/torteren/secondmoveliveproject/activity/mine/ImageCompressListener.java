/*
 * One listener is created per image given to the Luban compressor. Every completion, success or
 * failure, appends one path to activity.compressedPaths. The completion that brings the list size
 * up to activity.totalCount starts uploadCompressedImages.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.util.Log;

import java.io.File;

import top.zibin.luban.OnCompressListener;

final class ImageCompressListener implements OnCompressListener {

    private final EditDataActivity activity;
    /**
     * This is the uncompressed source path, used as the fallback when compression fails.
     */
    private final String filePath;

    ImageCompressListener(EditDataActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;

    }

    @Override
    public void onStart() {
        Log.e("zq", "开始压缩");

    }

    @Override
    public void onSuccess(int index, File file) {
        // file.length() / 1024 uses integer division, so 1500 bytes is logged as 1KB.
        Log.e("zq", "压缩成功，压缩后图片位置:" + file.getPath() + "压缩后图片大小:" + file.length() / 1024 + "KB");
        //成功
        activity.compressedPaths.add(file.getAbsolutePath());
        // With totalCount 3, only the third path to arrive triggers the upload, whichever image it
        // belongs to.
        if (activity.compressedPaths.size() == activity.totalCount) {
            activity.uploadCompressedImages();
        }

    }

    @Override
    public void onError(int index, Throwable e) {
        Log.e("zq", "压缩失败,原图上传");
        //失败，上传原图
        activity.compressedPaths.add(filePath);
        // A failed image still adds one entry, so the count reaches totalCount and the batch is
        // not left waiting.
        if (activity.compressedPaths.size() == activity.totalCount) {
            activity.uploadCompressedImages();
        }

    }

}
