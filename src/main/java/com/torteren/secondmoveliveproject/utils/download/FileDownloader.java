/*
 * One shared downloader. start resolves the url against EasyHttp's base url and runs the request
 * on EasyHttp's OkHttp client. The body streams into the cache file on OkHttp's thread, and each
 * progress step and the end are posted to the main thread. start copies the listener when it is
 * called, so setListener must come first, and a later setListener does not redirect a download
 * that is already running.
 */
package com.torteren.secondmoveliveproject.utils.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into the app's external cache folder under the given name, reporting its
 * progress and its end to the listener.
 */
public final class FileDownloader {
    private static final FileDownloader instance = new FileDownloader();
    private final Handler main = new Handler(Looper.getMainLooper());
    private DownloadListener listener;

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        return instance;
    }

    public FileDownloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** url: absolute, or a path on the backend. */
    public void start(Activity activity, String url, String fileName) {
        DownloadListener target = listener;
        File file = new File(activity.getExternalCacheDir(), fileName);
        Request request = new Request.Builder().url(HttpUrl.get(EasyHttp.getBaseUrl()).resolve(url)).build();
        EasyHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> ToastUtils.show("下载失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    // A non-2xx answer is closed and sent to the same failure toast, so the
                    // listener gets neither progress nor an end call.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                long total = response.body().contentLength();
                long done = 0;
                int reported = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // With an unknown length, total is -1 and progress stays at 0. With 1000
                        // of 4000 bytes done, percent is 25.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Only a changed percent is posted, so the main thread gets at most 101
                        // progress posts however small the reads are.
                        if (percent != reported) {
                            reported = percent;
                            main.post(() -> target.progress(percent));
                        }
                    }
                }
                // Posted after both streams close, so the file is complete when onComplete runs. A
                // read or write error throws before this line, and then no end is reported.
                main.post(target::onComplete);
            }
        });
    }
}
