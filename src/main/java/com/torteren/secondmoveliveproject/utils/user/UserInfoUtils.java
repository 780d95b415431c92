/*
 * Stores the profile as Gson JSON in shared preferences under one key and reads it back. It also
 * builds the share page address from EasyHttp's base url. Every other UserInfoUtils forwards its
 * calls here.
 */
package com.torteren.secondmoveliveproject.utils.user;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;

/**
 * The signed-in user's last profile response, kept in the settings (signing out clears it).
 */
public final class UserInfoUtils {
    private static final String KEY = "userInfo";

    private UserInfoUtils() {
    }

    /** The kept profile; before any is kept, one with an empty data part. */
    public static MinePersonalBean getUserInfo(Context context) {
        return new Gson().fromJson(SharedPreferencesUtils.getString(context, KEY, "{\"data\":{}}"),
                MinePersonalBean.class);
    }

    public static void saveUserInfo(Context context, String json) {
        // Stores the JSON string as given, so a caller can keep a server answer without parsing it
        // first. getUserInfo must later be able to parse it into MinePersonalBean.
        SharedPreferencesUtils.saveString(context, KEY, json);
    }

    public static void saveUserInfo(Context context, MinePersonalBean bean) {
        saveUserInfo(context, new Gson().toJson(bean));
    }

    /** The app's share page, on the backend. */
    public static String getShareUrl() {
        return EasyHttp.getBaseUrl() + BaseNetWorkAllApi.HTML_SHARE;
    }
}
