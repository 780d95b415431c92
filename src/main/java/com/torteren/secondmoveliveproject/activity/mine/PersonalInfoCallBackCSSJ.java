/*
 * Processes the personal-info reply for EditDataActivityCSSJ and stores everything it learns in
 * that activity's fields and views. On code 0 the text is parsed twice: JSONObject reads code, and
 * Gson reads the whole reply into personalBean. personalBean then feeds userDataBean, preferences,
 * the database row, the IM profile, fillUserInfo and the voice-signature views, in that order.
 * Other codes toast the server's msg, and 1001 performs a full logout before the toast.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.TXKit.ChatUserManager;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.base.AppManager;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the personal-info response. On code 0 it copies the profile into the local user record,
 * preferences and IM profile, then refreshes the voice-signature views. Code 1001 logs the user
 * out.
 */
final class PersonalInfoCallBackCSSJ extends SimpleCallBack {
    final EditDataActivityCSSJ activity;

    /**
     * The activity is the only state kept. Results go into its fields rather than being returned.
     */
    PersonalInfoCallBackCSSJ(EditDataActivityCSSJ cssj) {
        super();
        activity = cssj;
    }

    @Override
    public final void onSuccess(Object o) {
        // SimpleCallBack is used raw, so the result arrives as Object. The cast comes before
        // hideLoading, so a non-String result throws ClassCastException while the indicator is
        // still shown.
        String json = (String) o;
        // The loading indicator is hidden first so it goes away on every path, including a parse
        // failure.
        activity.hideLoading();
        try {
            // A body that is not a JSON object throws here, and the catch leaves every view
            // untouched.
            JSONObject object = new JSONObject(json);
            // A missing or non-numeric "code" also lands in the catch, and no toast is shown.
            int code = object.getInt("code");
            if (code == 0) {
                // The raw JSON is stored before it is parsed into personalBean, so it is kept even
                // if a later step throws.
                UserInfoUtils.saveUserInfo(activity, json);
                Gson gson = new Gson();
                // personalBean is replaced on every success. getData() must be non-null, since
                // every copy below calls it.
                activity.personalBean = gson.fromJson(json, MinePersonalBean.class);
                // Uses the same DaoManager key as the 1001 branch, so both paths work on the same
                // dao.
                UserDataBeanDao userDataBeanDao = DaoManager.getInstance(activity, "USER_DATA_BEAN").userDataBeanDao;
                // This value is replaced by getStates() further down; the later assignment wins.
                activity.userDataBean.states = 1;
                // Concatenating with "" turns numbers into text and turns a null into the string
                // "null" rather than null.
                activity.userDataBean.charmvalue = "" + activity.personalBean.getData().getCharmvalue();
                // The record is the activity's existing userDataBean, so fields not assigned here
                // keep their earlier values.
                activity.userDataBean.code = activity.personalBean.getData().getCode();
                activity.userDataBean.createtime = activity.personalBean.getData().getCreatetime();
                activity.userDataBean.diamonds = "" + activity.personalBean.getData().getDiamonds();
                activity.userDataBean.dongtai = "" + activity.personalBean.getData().getDongtai();
                activity.userDataBean.dongtaiall = "" + activity.personalBean.getData().getDongtaiall();
                activity.userDataBean.endonlinetime = "" + activity.personalBean.getData().getEndonlinetime();
                activity.userDataBean.fansnumall = "" + activity.personalBean.getData().getFansnumall();
                activity.userDataBean.giftfunction = "" + activity.personalBean.getData().getGiftfunction();
                activity.userDataBean.guanzhu = "" + activity.personalBean.getData().getGuanzhu();
                activity.userDataBean.invitationcode = "" + activity.personalBean.getData().getInvitationcode();
                activity.userDataBean.jinbi = "" + activity.personalBean.getData().getJinbi();
                activity.userDataBean.loginname = "" + activity.personalBean.getData().getLoginname();
                activity.userDataBean.messagealert = "" + activity.personalBean.getData().getMessagealert();
                activity.userDataBean.mi = "" + activity.personalBean.getData().getMi();
                activity.userDataBean.nearfunction = "" + activity.personalBean.getData().getNearfunction();
                activity.userDataBean.onlinestatus = "" + activity.personalBean.getData().getOnlinestatus();
                // Only status, not states, goes into the Shimingrenzheng preference below.
                activity.userDataBean.status = activity.personalBean.getData().getStatus();
                activity.userDataBean.pic = "" + activity.personalBean.getData().getPic();
                activity.userDataBean.sex = "" + activity.personalBean.getData().getSex();
                activity.userDataBean.shipinstate = "" + activity.personalBean.getData().getShipinstate();
                activity.userDataBean.shipinzb = "" + activity.personalBean.getData().getShipinzb();
                activity.userDataBean.states = activity.personalBean.getData().getStates();
                activity.userDataBean.teenagers = "" + activity.personalBean.getData().getTeenagers();
                activity.userDataBean.usercode = "" + activity.personalBean.getData().getUsercode();
                activity.userDataBean.yinpinzb = "" + activity.personalBean.getData().getYinpinzb();
                // From here on, fields are copied as they are, so a null stays null and does not
                // become "null".
                activity.userDataBean.address = activity.personalBean.getData().getAddress();
                activity.userDataBean.xingxiang = activity.personalBean.getData().getXingxiang();
                activity.userDataBean.birthday = activity.personalBean.getData().getBirthday();
                activity.userDataBean.mysign = activity.personalBean.getData().getMysign();
                activity.userDataBean.nick = activity.personalBean.getData().getNick();
                // userId takes the profile's id.
                activity.userDataBean.userId = activity.personalBean.getData().getId();
                activity.userDataBean.tengxuncode = activity.personalBean.getData().getTengxuncode();
                activity.userDataBean.fansnum = activity.personalBean.getData().getFansnum();
                activity.userDataBean.lat = activity.personalBean.getData().getLat();
                activity.userDataBean.lon = activity.personalBean.getData().getLon();
                activity.userDataBean.biaoqianname = activity.personalBean.getData().getBiaoqianname();
                activity.userDataBean.nianshouru = activity.personalBean.getData().getNianshouru();
                activity.userDataBean.shengao = activity.personalBean.getData().getShengao();
                activity.userDataBean.zhiyename = activity.personalBean.getData().getZhiyename();
                activity.userDataBean.tizhong = activity.personalBean.getData().getTizhong();
                activity.userDataBean.isguizu = activity.personalBean.getData().getIsguizu();
                activity.userDataBean.medal = activity.personalBean.getData().getMedal();
                activity.userDataBean.guizutime = activity.personalBean.getData().getGuizutime();
                activity.userDataBean.nobleid = activity.personalBean.getData().getNobleid();
                activity.userDataBean.headWear = activity.personalBean.getData().getHeadWear();
                activity.userDataBean.roomcollectnum = activity.personalBean.getData().getRoomcollectnum();
                activity.userDataBean.iswanshan = activity.personalBean.getData().getIswanshan();
                activity.userDataBean.issendimg = activity.personalBean.getData().getIssendimg();
                activity.userDataBean.minimgmoney = activity.personalBean.getData().getMinimgmoney();
                // getVipMap() must be non-null. A NullPointerException here escapes the
                // JSONException handler and stops the method before the preferences and the
                // database row are written.
                activity.userDataBean.isVip = activity.personalBean.getData().getVipMap().getIsVip();
                // Image-sending, verification status and sex are also mirrored to preferences; the
                // status is taken from the record just filled.
                SharedPreferencesUtils.saveInt(activity, "isSendFile", activity.personalBean.getData().getIssendimg());
                SharedPreferencesUtils.saveString(activity, "isSendFileExplain", activity.personalBean.getData().getMinimgmoney());
                SharedPreferencesUtils.saveInt(activity, "Shimingrenzheng", activity.userDataBean.status);
                SharedPreferencesUtils.saveInt(activity, "UserSex", activity.personalBean.getData().getSex());
                // The database row is updated before any IM call, so local data is current even if
                // the IM update fails.
                userDataBeanDao.update(activity.userDataBean);
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                // Avatar and nickname are set only when non-empty; otherwise that field is left
                // out of the IM update.
                if (!TextUtils.isEmpty(activity.personalBean.getData().getPic())) {
                    info.setFaceUrl(activity.personalBean.getData().getPic());
                    // ChatUserManager's avatar is set whether or not the IM call later succeeds.
                    ChatUserManager.getInstance().setAvatar(activity.personalBean.getData().getPic());
                }
                if (!TextUtils.isEmpty(activity.personalBean.getData().getNick())) {
                    info.setNickname(activity.personalBean.getData().getNick());
                }
                // If the VIP value cannot be converted to an Integer, the exception is printed and
                // the level stays unset. The rest of the update still goes out.
                try {
                    // For example, a VIP value of 1 becomes IM level 1.
                    info.setLevel(Integer.valueOf(activity.personalBean.getData().getVipMap().getIsVip()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // setSelfInfo hands the work to the IM SDK, and this method carries on without
                // waiting for SelfInfoCallback.
                V2TIMManager.getInstance().setSelfInfo(info, new SelfInfoCallback(this));
                // Runs only after both personalBean and userDataBean hold the new response.
                activity.fillUserInfo();
                // The list must be non-null, because the loop calls size() on it. An empty list
                // leaves the voice views as they were.
                List<MinePersonalBean.DataBean.UserAuthDtoListBean> userAuthDtoList = activity.personalBean.getData()
                        .getUserAuthDtoList();
                // Only entries whose authNameEn is "VOICE" change the record button. Status 2
                // shows the voice-signature row. Status 1 marks the button red and makes it
                // unclickable. Any other status hides the row and shows the tip. If several
                // entries match, the last one wins.
                for (int i = 0; i < userAuthDtoList.size(); i++) {
                    // equals is called on getAuthNameEn, so an entry with a null name throws
                    // NullPointerException.
                    if (userAuthDtoList.get(i).getAuthNameEn().equals("VOICE")) {
                        int status = userAuthDtoList.get(i).getStatus();
                        if (status == 2) {
                            activity.tvRecordVoice.setText("重新录制");
                            activity.tvSignTip.setVisibility(View.GONE);
                            activity.rlVoiceSign.setVisibility(View.VISIBLE);
                        } else if (status == 1) {
                            activity.tvRecordVoice.setText("审核中");
                            // Text color and clickability change only in this branch. The other
                            // branches leave both as they were.
                            activity.tvRecordVoice.setTextColor(activity.getColor(R.color.red));
                            activity.tvSignTip.setVisibility(View.VISIBLE);
                            activity.rlVoiceSign.setVisibility(View.GONE);
                            activity.tvRecordVoice.setClickable(false);
                        } else {
                            activity.rlVoiceSign.setVisibility(View.GONE);
                            activity.tvSignTip.setVisibility(View.VISIBLE);
                            activity.tvRecordVoice.setText("去录制");
                        }
                    }
                }
                // Without a signature object the row is hidden, whatever the VOICE status set
                // above.
                if (activity.personalBean.getData().getSignatureDto() == null) {
                    activity.rlVoiceSign.setVisibility(View.GONE);
                    // The early return also skips the voice URL check below.
                    return;
                }
                // An empty voice URL leaves voiceUrl, the tip and the length text untouched.
                if (!TextUtils.isEmpty(activity.personalBean.getData().getSignatureDto().getVoiceUrl())) {
                    activity.tvVoiceSignTip.setVisibility(View.GONE);
                    activity.voiceUrl = activity.personalBean.getData().getSignatureDto().getVoiceUrl();
                    // The duration is shown with an "s" suffix; for example, 12 becomes "12s".
                    activity.tvTimeLength.setText(activity.personalBean.getData().getSignatureDto().getSeconds() + "s");
                }
                return;
            }
            // Code 1001 clears the stored user, all preferences and every open activity, then
            // opens the quick-login screen. The server message is still toasted afterwards.
            if (code == 1001) {
                // The rows removed are the ones the success path updates through the same key.
                DaoManager.getInstance(activity, "USER_DATA_BEAN").userDataBeanDao.deleteAll();
                SharedPreferencesUtils.SharedPreRemove(activity);
                AppManager.finishAllActivities();
                activity.startActivity(new Intent(activity, QuickLoginActivity.class));
            }
            // Every non-zero code reaches this toast with the server's msg.
            ToastUtils.showToast(object.getString("msg"));
            return;
        } catch (JSONException e1) {
            // A JSON error is only printed. No toast or view change follows.
            e1.printStackTrace();
            return;
        }
    }

    @Override
    public final void onError(ApiException e1) {
        // A network failure only hides the loading indicator.
        activity.hideLoading();
    }

    /**
     * Neither outcome of the IM profile update is acted on; the local record was already saved by
     * then.
     */
    static final class SelfInfoCallback implements V2TIMCallback {
        final PersonalInfoCallBackCSSJ parent;

        SelfInfoCallback(PersonalInfoCallBackCSSJ parent) {
            this.parent = parent;
        }

        @Override
        public final void onError(int i, String s) {}

        @Override
        public final void onSuccess() {}
    }
}
