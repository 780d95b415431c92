/* Stand-in for the app's HTTP module: the shared part of a request (see EasyHttp). */
package com.tencent.RxRetrofitHttp.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private boolean accessToken;
    private boolean timeStamp;

    BaseRequest(String url) {
        this.url = url;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** Also sends the stored sign-in token as the "token" parameter (it goes as a header always). */
    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return (R) this;
    }

    /** Adds the current time in milliseconds as the "timestamp" parameter. */
    public R timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return (R) this;
    }

    protected abstract Request.Builder build(HttpUrl url);

    public <T> void execute(SimpleCallBack<T> callBack) {
        callBack.onStart();
        String token = SharedPreferencesUtils.getString(EasyHttp.getContext(), "token", "");
        if (accessToken) {
            params.put("token", token);
        }
        if (timeStamp) {
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        // The signed-in user's token is a common header of every request.
        Request.Builder builder = build(HttpUrl.get(EasyHttp.getBaseUrl()).resolve(url)).header("token", token);
        EasyHttp.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callBack.onError(new ApiException(-1, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                int code = response.code();
                response.close();
                MAIN.post(() -> deliver(callBack, code, body));
            }
        });
    }

    private static <T> void deliver(SimpleCallBack<T> callBack, int httpCode, String body) {
        if (httpCode != 200) {
            callBack.onError(new ApiException(httpCode, body));
            return;
        }
        Type type = resultType(callBack.getClass());
        if (type == null || type == String.class) {
            callBack.onSuccess((T) body);
            return;
        }
        T result;
        try {
            result = new Gson().fromJson(body, type);
        } catch (RuntimeException e) {
            callBack.onError(new ApiException(-2, e.getMessage()));
            return;
        }
        callBack.onSuccess(result);
    }

    /** The T of SimpleCallBack<T> as the callback's class gives it; null when raw or unknown. */
    private static Type resultType(Class<?> callbackClass) {
        for (; callbackClass != null && callbackClass != SimpleCallBack.class; callbackClass = callbackClass.getSuperclass()) {
            Type superType = callbackClass.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == SimpleCallBack.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
            }
        }
        return null;
    }
}
