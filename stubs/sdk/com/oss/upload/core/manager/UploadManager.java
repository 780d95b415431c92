/*
 * Stand-in for the app's upload module under the name one screen uses: the same service as
 * com.cloud.storage.upload.core.UploadManager, to which it hands on.
 */
package com.oss.upload.core.manager;

public final class UploadManager {
    public static final Companion Companion = new Companion();
    private static final UploadManager INSTANCE = new UploadManager();

    /** The result of one upload, on the main thread. */
    public interface UploadCallback {
        void progress(int percent);

        void success(String url);

        void failure();
    }

    public static final class Companion {
        private Companion() {
        }

        public UploadManager getInstance() {
            return INSTANCE;
        }
    }

    private UploadManager() {
    }

    public void upload(String dir, String path, UploadCallback callback) {
        com.cloud.storage.upload.core.UploadManager.Holder.getInstance().upload(dir, path,
                new com.cloud.storage.upload.core.UploadManager.UploadCallback() {
                    @Override
                    public void progress(int percent) {
                        callback.progress(percent);
                    }

                    @Override
                    public void success(String url) {
                        callback.success(url);
                    }

                    @Override
                    public void failure() {
                        callback.failure();
                    }
                });
    }
}
