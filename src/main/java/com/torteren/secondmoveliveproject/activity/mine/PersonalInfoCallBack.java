/*
 * Handles the server's reply to the personal-info request for EditDataActivity and writes every
 * result back into that activity's fields and views. The reply text is read twice. JSONObject
 * reads it first to find code and msg. On code 0, Gson then parses the whole text into the
 * activity's mineBean. From mineBean the callback fills the activity's existing userDataBean,
 * mirrors four values into shared preferences, updates the stored row, and pushes avatar, nickname
 * and level to the IM profile. It then calls the activity's amt and finally sets the
 * voice-signature label, tip and row. Only JSONException is caught, so a null inside the parsed
 * bean escapes the method.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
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
 * Handles the personal-info response. Code 0 stores the profile, updates the IM profile and the
 * voice-signature views. Code 1001 clears the local login and opens quick login. Any non-zero code
 * shows the server's msg.
 */
final class PersonalInfoCallBack extends SimpleCallBack<String> {

    /**
     * The activity is kept because results are written into its fields and views, not returned.
     */
    PersonalInfoCallBack(EditDataActivity activity){
        this.activity=activity;
    }

    final EditDataActivity activity;

    @Override
    public final void onSuccess(String response) {
        // The loading indicator is hidden first, so it also closes when the JSON parse below
        // fails.
        this.activity.hideLoading();
        try {
            // The whole response must be a JSON object. Otherwise the constructor throws
            // JSONException and nothing after it runs.
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws JSONException if "code" is missing or not numeric. The catch below
            // then only prints the trace.
            int code = jsonObject.getInt("code");
            if(code==0){
                // The raw response is saved before it is parsed with Gson.
                UserInfoUtils.saveUserInfo(this.activity,response);
                Gson gson = new Gson();
                // mineBean is replaced on every success, and the rest of this branch reads only
                // from it. getData() must be non-null, or the first copy below throws
                // NullPointerException.
                this.activity.mineBean = gson.fromJson(response, MinePersonalBean.class);

                // The dao comes from the DaoManager instance keyed "USER_DATA_BEAN", the same key
                // the 1001 branch uses to delete the user rows.
                UserDataBeanDao userDataBeanDao = DaoManager.getInstance(this.activity, "USER_DATA_BEAN").userDataBeanDao;

                // states is set to 1 here, but a later line overwrites it with the server value,
                // so the server value is what gets kept.
                this.activity.userDataBean.states=1;
                // Values joined with "" are stored as text. An object getter that returns null
                // stores "null", not an empty value.
                this.activity.userDataBean.charmvalue=""+this.activity.mineBean.getData().getCharmvalue();
                // Fields are written into the activity's existing userDataBean, not a new object,
                // so any field not listed here keeps its earlier value.
                this.activity.userDataBean.code=this.activity.mineBean.getData().getCode();
                this.activity.userDataBean.createtime=this.activity.mineBean.getData().getCreatetime();
                this.activity.userDataBean.diamonds=""+this.activity.mineBean.getData().getDiamonds();
                this.activity.userDataBean.dongtai=""+this.activity.mineBean.getData().getDongtai();
                this.activity.userDataBean.dongtaiall=""+this.activity.mineBean.getData().getDongtaiall();
                this.activity.userDataBean.endonlinetime=""+this.activity.mineBean.getData().getEndonlinetime();
                this.activity.userDataBean.fansnumall=""+this.activity.mineBean.getData().getFansnumall();
                this.activity.userDataBean.giftfunction=""+this.activity.mineBean.getData().getGiftfunction();
                this.activity.userDataBean.guanzhu=""+this.activity.mineBean.getData().getGuanzhu();
                this.activity.userDataBean.invitationcode=""+this.activity.mineBean.getData().getInvitationcode();
                this.activity.userDataBean.jinbi=""+this.activity.mineBean.getData().getJinbi();
                this.activity.userDataBean.loginname=""+this.activity.mineBean.getData().getLoginname();
                this.activity.userDataBean.messagealert=""+this.activity.mineBean.getData().getMessagealert();
                this.activity.userDataBean.mi=""+this.activity.mineBean.getData().getMi();
                this.activity.userDataBean.nearfunction=""+this.activity.mineBean.getData().getNearfunction();
                this.activity.userDataBean.onlinestatus=""+this.activity.mineBean.getData().getOnlinestatus();
                // status and states are separate fields, and only status feeds the Shimingrenzheng
                // preference below.
                this.activity.userDataBean.status=this.activity.mineBean.getData().getStatus();
                this.activity.userDataBean.pic=""+this.activity.mineBean.getData().getPic();
                this.activity.userDataBean.sex=""+this.activity.mineBean.getData().getSex();
                this.activity.userDataBean.shipinstate=""+this.activity.mineBean.getData().getShipinstate();
                this.activity.userDataBean.shipinzb=""+this.activity.mineBean.getData().getShipinzb();
                this.activity.userDataBean.states=this.activity.mineBean.getData().getStates();
                this.activity.userDataBean.teenagers=""+this.activity.mineBean.getData().getTeenagers();
                this.activity.userDataBean.usercode=""+this.activity.mineBean.getData().getUsercode();
                this.activity.userDataBean.yinpinzb=""+this.activity.mineBean.getData().getYinpinzb();
                // From here on, fields are copied without joining to "", so a null from the server
                // stays null in the record.
                this.activity.userDataBean.address=this.activity.mineBean.getData().getAddress();
                this.activity.userDataBean.xingxiang=this.activity.mineBean.getData().getXingxiang();
                this.activity.userDataBean.birthday=this.activity.mineBean.getData().getBirthday();
                this.activity.userDataBean.mysign=this.activity.mineBean.getData().getMysign();
                this.activity.userDataBean.nick=this.activity.mineBean.getData().getNick();
                // The record's userId is taken from the profile's id.
                this.activity.userDataBean.userId=this.activity.mineBean.getData().getId();
                this.activity.userDataBean.tengxuncode=this.activity.mineBean.getData().getTengxuncode();
                this.activity.userDataBean.fansnum=this.activity.mineBean.getData().getFansnum();
                this.activity.userDataBean.lat=this.activity.mineBean.getData().getLat();
                this.activity.userDataBean.lon=this.activity.mineBean.getData().getLon();
                this.activity.userDataBean.biaoqianname=this.activity.mineBean.getData().getBiaoqianname();
                this.activity.userDataBean.nianshouru=this.activity.mineBean.getData().getNianshouru();
                this.activity.userDataBean.shengao=this.activity.mineBean.getData().getShengao();
                this.activity.userDataBean.zhiyename=this.activity.mineBean.getData().getZhiyename();
                this.activity.userDataBean.tizhong=this.activity.mineBean.getData().getTizhong();
                this.activity.userDataBean.isguizu=this.activity.mineBean.getData().getIsguizu();
                this.activity.userDataBean.medal=this.activity.mineBean.getData().getMedal();
                this.activity.userDataBean.guizutime=this.activity.mineBean.getData().getGuizutime();
                this.activity.userDataBean.nobleid=this.activity.mineBean.getData().getNobleid();
                this.activity.userDataBean.headWear=this.activity.mineBean.getData().getHeadWear();
                this.activity.userDataBean.roomcollectnum=this.activity.mineBean.getData().getRoomcollectnum();
                this.activity.userDataBean.iswanshan=this.activity.mineBean.getData().getIswanshan();
                this.activity.userDataBean.issendimg=this.activity.mineBean.getData().getIssendimg();
                this.activity.userDataBean.minimgmoney=this.activity.mineBean.getData().getMinimgmoney();
                // getVipMap() must be non-null here. A NullPointerException is not caught by the
                // JSONException handler.
                this.activity.userDataBean.isVip=this.activity.mineBean.getData().getVipMap().getIsVip();

                // These preferences are written before the row update, so they keep the new values
                // even if update throws.
                SharedPreferencesUtils.saveInt(this.activity,"isSendFile",this.activity.mineBean.getData().getIssendimg());
                SharedPreferencesUtils.saveString(this.activity,"isSendFileExplain",this.activity.mineBean.getData().getMinimgmoney());
                // Shimingrenzheng takes the status field, not states.
                SharedPreferencesUtils.saveInt(this.activity,"Shimingrenzheng",this.activity.userDataBean.status);
                SharedPreferencesUtils.saveInt(this.activity,"UserSex",this.activity.mineBean.getData().getSex());

                // update runs after every field copy, so the stored row matches this whole
                // response rather than part of it.
                userDataBeanDao.update(this.activity.userDataBean);

                V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                // Avatar and nickname are set only when non-empty, so blank server values are not
                // put into the IM profile.
                if (!TextUtils.isEmpty(this.activity.mineBean.getData().getPic())){
                    v2TIMUserFullInfo.setFaceUrl(this.activity.mineBean.getData().getPic());
                    // ChatUserManager gets the new avatar at once, whatever the IM call below
                    // later reports.
                    ChatUserManager.getInstance().setAvatar(this.activity.mineBean.getData().getPic());
                }
                if (!TextUtils.isEmpty(this.activity.mineBean.getData().getNick())){
                    v2TIMUserFullInfo.setNickname(this.activity.mineBean.getData().getNick());
                }
                // isVip is parsed as an integer for the IM level. A non-numeric value is caught
                // and the level stays unset.
                try {
                    // For example, a VIP value of 1 gives IM level 1.
                    v2TIMUserFullInfo.setLevel(Integer.valueOf(this.activity.mineBean.getData().getVipMap().getIsVip()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The result of setSelfInfo is ignored, and the rest of this method does not wait
                // for it.
                V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });

                // amt runs after both mineBean and userDataBean hold the new data and before the
                // voice views are set.
                this.activity.amt();

                // The list must be non-null. Only entries with AuthNameEn "VOICE" change the
                // views, and if several match, the last one wins.
                List<MinePersonalBean.DataBean.UserAuthDtoListBean> userAuthDtoList = this.activity.mineBean.getData().getUserAuthDtoList();
                // An empty list leaves the record label, tip and row exactly as they were.
                for(int i=0;i<userAuthDtoList.size();i++){
                    // equals is called on getAuthNameEn, so an entry with a null name throws
                    // NullPointerException.
                    if(userAuthDtoList.get(i).getAuthNameEn().equals("VOICE")){
                        int status = userAuthDtoList.get(i).getStatus();
                        // Status 2 shows the re-record label and the signature row. Status 1 shows
                        // the in-review label. Any other value shows the record label.
                        if(status==2){
                            this.activity.tvRecordVoice.setText("重新录制");

                            this.activity.tvSignTip.setVisibility(View.GONE);
                            this.activity.rlVoiceSign.setVisibility(View.VISIBLE);

                        }else if(status==1){
                            this.activity.tvRecordVoice.setText("审核中");

                            this.activity.tvSignTip.setVisibility(View.VISIBLE);
                            this.activity.rlVoiceSign.setVisibility(View.GONE);

                            // Only status 1 disables the button. The other branches never turn
                            // clicking back on.
                            this.activity.tvRecordVoice.setClickable(false);

                        }else{
                            this.activity.rlVoiceSign.setVisibility(View.GONE);
                            this.activity.tvSignTip.setVisibility(View.VISIBLE);

                            this.activity.tvRecordVoice.setText("去录制");
                        }
                    }
                }
                // This runs after the loop, so a missing signature hides rlVoiceSign even when
                // status 2 showed it.
                if(this.activity.mineBean.getData().getSignatureDto()==null){
                    this.activity.rlVoiceSign.setVisibility(View.GONE);//隐藏
                }else{
                    // A null or empty voice URL leaves tvVoiceSignTip, voiceUrl and tvTimeLength
                    // as they were.
                    if(!TextUtils.isEmpty(this.activity.mineBean.getData().getSignatureDto().getVoiceUrl())){
                        this.activity.tvVoiceSignTip.setVisibility(View.GONE);
                        // voiceUrl changes only when the server sends one. Otherwise the earlier
                        // value stays. For example, seconds 12 shows "12s".
                        this.activity.voiceUrl = this.activity.mineBean.getData().getSignatureDto().getVoiceUrl();
                        this.activity.tvTimeLength.setText(""+this.activity.mineBean.getData().getSignatureDto().getSeconds()+"s");

                    }
                }

            }else{

                // 1001 clears stored preferences, finishes every activity and opens
                // QuickLoginActivity. The toast below is still shown.
                if (code == 1001){
                    // The same key as the success branch, so the rows deleted are the ones that
                    // branch updates.
                    DaoManager daoManager = DaoManager.getInstance(this.activity, "USER_DATA_BEAN");

                    daoManager.userDataBeanDao.deleteAll();

                    SharedPreferencesUtils.SharedPreRemove(this.activity);
                    AppManager.finishAllActivity();
                    Intent intent = new Intent(this.activity, QuickLoginActivity.class);
                    this.activity.startActivity(intent);
                }

                // If "msg" is missing, getString throws and the catch handles it.
                ToastUtils.showToast(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A JSON failure is only printed. No toast appears and the views stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(ApiException e) {
        // On an API error only the loading indicator is hidden. No message is shown to the user.
        this.activity.hideLoading();
    }
}
