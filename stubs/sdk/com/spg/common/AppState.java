/*
 * Stand-in for the in-house common module's app state (not served): where the beauty SDK's
 * resources download from, the default avatar, and which flavour of the app this is. The
 * addresses are on the backend the HTTP module points at.
 */
package com.spg.common;

import com.tencent.RxRetrofitHttp.EasyHttp;

public final class AppState {
    public static final String DIR_COSMOS = EasyHttp.getBaseUrl() + "download/cosmos.zip";
    public static final String DIR_MODEL = EasyHttp.getBaseUrl() + "download/model-all.zip";
    public static final String DEFAULT_AVATAR = EasyHttp.getBaseUrl() + "img/avatar_default.png";
    /** This build's flavour; 99 is the companion-play flavour, which shows play values. */
    public static final int appType = 1;

    private AppState() {
    }
}
