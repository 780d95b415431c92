/*
 * A read-only forwarder to utils.user.UserInfoUtils. Writes must go through that class or one of
 * the other forwarders.
 */
package com.torteren.secondmoveliveproject.utils.userinfo;

import android.content.Context;

import com.torteren.secondmoveliveproject.bean.MinePersonalBean;

/**
 * The kept profile under this package's names; utils.user.UserInfoUtils keeps it.
 */
public final class UserInfoUtils {
    private UserInfoUtils() {
    }

    public static MinePersonalBean getUserInfo(Context context) {
        return com.torteren.secondmoveliveproject.utils.user.UserInfoUtils.getUserInfo(context);
    }
}
