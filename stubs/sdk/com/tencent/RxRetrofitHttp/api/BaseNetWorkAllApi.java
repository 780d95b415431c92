/*
 * Stand-in for the app's HTTP module: the backend's endpoints, as paths under the base URL the
 * app sets from its settings. The backend replacement (stubs/server) answers each of them.
 */
package com.tencent.RxRetrofitHttp.api;

public final class BaseNetWorkAllApi {
    private BaseNetWorkAllApi() {
    }

    // sign-in (the stand-in for the one-tap sign-in service) and the own profile
    public static final String APP_quickLogin = "app/quickLogin";
    public static final String APP_getMessage = "app/getMessage";

    // the endpoints the screens name
    public static final String APP_YOUTH_MODE_STATUS = "app/YOUTH_MODE_STATUS";
    public static final String APP_qiandao = "app/qiandao";
    public static final String APP_VIP_LIST = "app/VIP_LIST";
    public static final String APP_openVip = "app/openVip";
    public static final String APP_lookTinfo = "app/lookTinfo";
    public static final String APP_appguanzhuandfensi = "app/appguanzhuandfensi";
    public static final String APP_beckoningGift = "app/beckoningGift";
    public static final String APP_getTgiftQiang = "app/getTgiftQiang";
    public static final String APP_USERAUTHSTATUS = "app/USERAUTHSTATUS";
    public static final String getUserOnLine = "app/getUserOnLine";
    public static final String APP_guanzhulist = "app/guanzhulist";
    public static final String APP_updateDongtaiLike = "app/updateDongtaiLike";
    public static final String APP_getZhiYe = "app/getZhiYe";
    public static final String APP_getShengao = "app/getShengao";
    public static final String APP_getTizhong = "app/getTizhong";
    public static final String APP_getNianShouRu = "app/getNianShouRu";
    public static final String APP_saveaddress = "app/saveaddress";
    public static final String APP_upzhiye = "app/upzhiye";
    public static final String APP_upbirthday = "app/upbirthday";
    public static final String APP_upshengao = "app/upshengao";
    public static final String APP_uptizhong = "app/uptizhong";
    public static final String APP_upnianshouru = "app/upnianshouru";
    public static final String APP_upsex = "app/upsex";
    public static final String APP_upxingxiang = "app/upxingxiang";
    public static final String APP_delxxpic = "app/delxxpic";
    public static final String APP_UPPIC_NEW = "app/UPPIC_NEW";
    public static final String APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH = "app/GET_CIRCLE_LIST_RECOMMEND_REFRESH";
    public static final String APP_CIRCLE_GUARD_MODIFY = "app/CIRCLE_GUARD_MODIFY";
    public static final String CIRCLE_STATISTICS = "app/CIRCLE_STATISTICS";
    public static final String GROUP_PREVIEW_DETAIL = "app/GROUP_PREVIEW_DETAIL";
    public static final String APPLY_GROUP_FREE_JOIN = "app/APPLY_GROUP_FREE_JOIN";
    public static final String APPLY_GROUP_PAY_JOIN = "app/APPLY_GROUP_PAY_JOIN";
    public static final String HTML_VIP_AGREEMENT = "html/vipAgreement";

    // the own profile's settings (viewmodel.DisturbViewModel)
    public static final String APP_setDisturb = "app/setDisturb";
    public static final String APP_upvideo = "app/upvideo";
    public static final String APP_updefinition = "app/updefinition";

    // the profile screens: gifts, a user's dynamics, the share page
    public static final String APP_giftList = "app/giftList";
    public static final String APP_sendGift = "app/sendGift";
    public static final String APP_userDongtaiList = "app/userDongtaiList";
    public static final String HTML_SHARE = "html/share";

    // edit profile: the address list and the child screens' fields
    public static final String APP_getCityList = "app/getCityList";
    public static final String APP_upnick = "app/upnick";
    public static final String APP_upmysign = "app/upmysign";
    public static final String APP_upbiaoqian = "app/upbiaoqian";

    // messages: the message tab's entries, and likes and comments on one's dynamics
    public static final String APP_getMessageHome = "app/getMessageHome";
    public static final String APP_getDynamicNotification = "app/getDynamicNotification";

    // circles: what their view models ask
    public static final String CIRCLE_LIST = "app/CIRCLE_LIST";
    public static final String CIRCLE_LIST_RECOMMEND = "app/CIRCLE_LIST_RECOMMEND";
    public static final String GROUP_INFO = "app/GROUP_INFO";
    public static final String CIRCLE_MODIFY = "app/CIRCLE_MODIFY";
    public static final String CIRCLE_QUIT = "app/CIRCLE_QUIT";
    public static final String CIRCLE_SEND_CODE = "app/CIRCLE_SEND_CODE";
    public static final String CIRCLE_SIGN_IN_INFO = "app/CIRCLE_SIGN_IN_INFO";
    public static final String CIRCLE_SIGN_IN = "app/CIRCLE_SIGN_IN";
    public static final String CIRCLE_DYNAMIC_LIST = "app/CIRCLE_DYNAMIC_LIST";
    public static final String CIRCLE_DYNAMIC_LAUD = "app/CIRCLE_DYNAMIC_LAUD";
    public static final String CIRCLE_DYNAMIC_LAUD_CANCEL = "app/CIRCLE_DYNAMIC_LAUD_CANCEL";
    public static final String CIRCLE_DYNAMIC_DELETE = "app/CIRCLE_DYNAMIC_DELETE";
    public static final String CIRCLE_DYNAMIC_MARK = "app/CIRCLE_DYNAMIC_MARK";
    public static final String CIRCLE_FIND_USERS = "app/CIRCLE_FIND_USERS";
    public static final String CIRCLE_FIND_DYNAMICS = "app/CIRCLE_FIND_DYNAMICS";

    // the home tab: its banners, notices and online count, nearby people, hot dynamics
    public static final String APP_homePage = "app/homePage";
    public static final String APP_fujinList = "app/fujinList";
    public static final String APP_hotDongtaiList = "app/hotDongtaiList";
}
