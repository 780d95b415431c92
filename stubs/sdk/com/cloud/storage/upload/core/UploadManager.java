/*
 * Stand-in for the app's upload module (an in-house object-storage uploader that no registry
 * serves). It really sends the file: a POST of its bytes to the backend's "app/upload", which keeps
 * it and answers {code, msg, data:{url}}. com.oss.upload.core.manager.UploadManager is the same
 * service under another name and hands on to this one.
 */
package com.cloud.storage.upload.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The result of one upload, on the main thread. */
    public interface UploadCallback {
        void progress(int percent);

        void success(String url);

        void failure();
    }

    /** The result of readying the uploader, on the main thread. */
    public interface InitCallback {
        void initSucess();

        void initFail();
    }

    public static final class Holder {
        private static final UploadManager INSTANCE = new UploadManager();

        private Holder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }

    private UploadManager() {
    }

    /** Ready once the app has set the server it talks to. */
    public static void init(InitCallback callback) {
        MAIN.post(() -> {
            if (EasyHttp.getBaseUrl() != null) {
                callback.initSucess();
            } else {
                callback.initFail();
            }
        });
    }

    /** Sends the file under the folder dir; the callback gets the raw answer on OkHttp's thread. */
    public void upload(String dir, String path, Callback callback) {
        File file = new File(path);
        HttpUrl url = HttpUrl.get(EasyHttp.getBaseUrl()).resolve("app/upload").newBuilder()
                .addQueryParameter("dir", dir)
                .addQueryParameter("name", file.getName())
                .build();
        Request request = new Request.Builder().url(url)
                .header("token", SharedPreferencesUtils.getString(EasyHttp.getContext(), "token", ""))
                .post(RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        EasyHttp.getOkHttpClient().newCall(request).enqueue(callback);
    }

    /** Sends the file under the folder dir; the callback gets the file's address. */
    public void upload(String dir, String path, UploadCallback callback) {
        upload(dir, path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(callback::failure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                MAIN.post(() -> {
                    try {
                        JSONObject answer = new JSONObject(body);
                        if (answer.getInt("code") == 0) {
                            callback.progress(100);
                            callback.success(answer.getJSONObject("data").getString("url"));
                            return;
                        }
                    } catch (JSONException e) {
                        // not an answer of the backend
                    }
                    callback.failure();
                });
            }
        });
    }
}
