/*
 * Drives the signed-in user's own profile screen. Views are bound by ButterKnife, and most rows
 * open another activity when tapped. Each time the fragment resumes it posts to the message
 * endpoint and copies the response field by field into userDataBean. It then persists that data
 * through the DAO and several SharedPreferences keys, pushes it to the Tencent IM profile and
 * renders it. A do-not-disturb switch shares disturbStatus between that render, the
 * DisturbViewModel observer and the click handler, and the handler ignores taps until a status has
 * arrived. Other flows download two beauty archives before opening the beauty screen, run a
 * sign-in request that shows a reward dialog, and prompt for missing profile items when the
 * fragment is set up or shown again.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.cosmos.YZBeautyActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.TXKit.ChatUserManager;
import com.torteren.secondmoveliveproject.TXLive.service.CallService;
import com.torteren.secondmoveliveproject.activity.FollowersAndFansActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.GreetingActivity;
import com.torteren.secondmoveliveproject.activity.MobileShowConfigActivity;
import com.torteren.secondmoveliveproject.activity.MyBackpackActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.SetSayHiActivity;
import com.torteren.secondmoveliveproject.activity.TaskCenterActivity;
import com.torteren.secondmoveliveproject.activity.dongtai.ReleaseDynamicNewActivity;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.activity.mine.AccountSafetyActivity;
import com.torteren.secondmoveliveproject.activity.mine.AgreementSetActivity;
import com.torteren.secondmoveliveproject.activity.mine.ChargeSettingsActivity;
import com.torteren.secondmoveliveproject.activity.mine.DressUpMallActivity;
import com.torteren.secondmoveliveproject.activity.mine.EditDataActivity;
import com.torteren.secondmoveliveproject.activity.mine.InviteActivity;
import com.torteren.secondmoveliveproject.activity.mine.InviteFriendsNewActivity;
import com.torteren.secondmoveliveproject.activity.mine.LiveRuleActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.mine.MineRoomCollectActivity;
import com.torteren.secondmoveliveproject.activity.mine.MyTeamActivity;
import com.torteren.secondmoveliveproject.activity.mine.MyWalletActivity;
import com.torteren.secondmoveliveproject.activity.mine.PrivateSettingActivity;
import com.torteren.secondmoveliveproject.activity.mine.SettingActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.mine.VipNewActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.mine.auth.MyAuthenticationActivity;
import com.torteren.secondmoveliveproject.activity.mine.youthmode.YouthModeActivity;
import com.torteren.secondmoveliveproject.activity.mine.youthmode.YouthModeOpenActivity;
import com.torteren.secondmoveliveproject.base.AppManager;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.BaseObjectBean;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.dialog.CompleteProfileDialog;
import com.torteren.secondmoveliveproject.dialog.ProgressDialog;
import com.torteren.secondmoveliveproject.dialog.SignInDialog;
import com.torteren.secondmoveliveproject.viewmodel.DisturbViewModel;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils;
import com.torteren.secondmoveliveproject.utils.download.DownloadListener;
import com.torteren.secondmoveliveproject.utils.download.FileDownloader;
import com.spg.common.AppState;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.RxRetrofitHttp.utils.DoubleUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides getLayoutId, initView and initData from BaseFragment. The showLoading, hideLoading and
 * userDataBean members it uses are not declared here, so they are inherited; userDataBean is the
 * single object that onResume overwrites and the whole screen is drawn from.
 */
public class MineFourFragmentCSSJ1 extends BaseFragment {

    /**
     * Loaded through ImageLoader2 from userDataBean.pic on every successful onResume response.
     */
    @BindView(R.id.head_image_mine)
    SimpleDraweeView head_image_mine;

    @BindView(R.id.tv_nicheng)
    TextView tv_nicheng;//昵称

    @BindView(R.id.tv_usercodeid)
    TextView tv_usercodeid;//用户ID

    @BindView(R.id.sex_image)
    ImageView sex_image;//性别图片

    /**
     * This and the next three count views are filled from the string forms of guanzhu, fansNumAll,
     * dongtaiAll and roomcollectnum, so a null number shows as the text "null".
     */
    @BindView(R.id.tv_guanzhuNum)
    TextView tv_guanzhuNum;//关注数量

    @BindView(R.id.tv_fensiNum)
    TextView tv_fensiNum;//粉丝数量

    @BindView(R.id.tv_dongtai)
    TextView tv_dongtai;//动态数量

    @BindView(R.id.tv_RoomSCNum)
    TextView tv_RoomSCNum;//房间收藏数量

    /**
     * Set from userDataBean.isReal, where only 0, 1 and 2 map to a label; any other value leaves
     * the previous text in place.
     */
    @BindView(R.id.tv_shimingrenrz)
    TextView tv_shimingrenrz;//是否实名认证

    @BindView(R.id.iv_disturb)
    ImageView ivDisturb;

    /**
     * Hidden when the sex value is "1" or "2"; the fallback sex branch in onResume does not change
     * it.
     */
    @BindView(R.id.ll_disturb)
    LinearLayout llDisturb;

    @BindView(R.id.llPrivateSetting)
    LinearLayout llPrivateSetting;

    /**
     * Filled from shipinState "0", "1" or "2"; a null or other state leaves the text untouched.
     */
    @BindView(R.id.tv_videoRz)
    TextView tv_videoRz;//视频认证

    @BindView(R.id.tv_dongtaiadd)
    TextView tv_dongtaiadd;

    @BindView(R.id.tv_fensiadd)
    TextView tv_fensiadd;//粉丝

    @BindView(R.id.tv_guanzhu)
    TextView tv_guanzhu;//关注

    @BindView(R.id.banner)
    XBanner banner;

    @BindView(R.id.tv_guizudengji)
    TextView tv_guizudengji;//贵族等级

    @BindView(R.id.iv_GuiZU_image)
    ImageView iv_GuiZU_image;//贵族等级图片

    /**
     * Only loaded when headWear is non-empty, so a frame from an earlier response stays visible if
     * the field later comes back empty.
     */
    @BindView(R.id.iv_headFram)
    ImageView iv_headFram;

    /**
     * Bound as a TextView; besides taking taps through ll_guizu(), its text is switched to the
     * renewal label when isVip is "1".
     */
    @BindView(R.id.ll_guizu)
    TextView ll_guizu;

    @BindView(R.id.ivVip)
    ImageView ivVip;

    /**
     * This row and the three after it, plus llShowMobile, are shown only when the sex value is "2"
     * and hidden otherwise.
     */
    @BindView(R.id.llChargeSettings)
    LinearLayout llChargeSettings;

    @BindView(R.id.ll_show_mobile)
    LinearLayout llShowMobile;

    @BindView(R.id.llAiChatSetting)
    LinearLayout llAiChatSetting;

    @BindView(R.id.ll_auto_match)
    LinearLayout ll_auto_match;


    /**
     * Holds the banner pages in display order; the position XBanner reports on click indexes this
     * order, so reordering it changes which tag onBannerClick sends.
     */
    private List<BannerImageItem> imageList = new ArrayList<>();


    public MineFourFragmentCSSJ1() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears every local trace of the session and then opens the login screen; being static, it
     * can be called with any Context that is able to start an activity.
     */
    public static void logout(Context context) {
        ChatUserManager.getInstance().setToken("");
        ChatUserManager.getInstance().setAutoLogin(false);
        // Empties the whole user table, not just the current user's row, so later reads of the DAO
        // find no profile.
        UserDataBeanDao dao = DaoManager.getInstance(context, "USER_DATA_BEAN").userDataBeanDao;
        dao.deleteAll();
        // The token is overwritten with an empty string before the preferences are removed
        // entirely.
        SharedPreferencesUtils.saveString(context, "token", "");
        SharedPreferencesUtils.SharedPreRemove(context);
        // The IM logout is asynchronous and both callbacks are empty, so its outcome is never
        // checked and the login screen opens without waiting for it.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {

            }
        });
        // Stops the call service so no call handling keeps running for the logged-out user.
        CallService.stop(context);
        context.startActivity(new Intent(context, QuickLoginActivity.class));
    }//logout

    private DisturbViewModel disturbModel;
    int disturbStatus; // 0:未加载，1:未开启，2:已开启

    /**
     * Sets up the disturb observer and the two-page banner; each call appends two more items to
     * imageList.
     */
    @Override
    public void initData() {

        disturbModel = new DisturbViewModel();
        // The observer is tied to this fragment's lifecycle, so applyDisturbState only runs while
        // the fragment is at least started, and each emitted bean replaces disturbStatus.
        disturbModel.disturbData.observe(this, this::applyDisturbState);

        // Index 0 becomes banner page 0, which opens the rule screen with tag "3"; index 1 opens
        // it with tag "1".
        imageList.add(new BannerImageItem(R.drawable.banner_cssj_1));
        imageList.add(new BannerImageItem(R.drawable.banner_cssj_2));

        initBanner(imageList);

    }//initData


    private void initBanner(List<BannerImageItem> imageList1) {


        banner.setBannerData(imageList1);
        // Pages are drawn by loadBannerItem from local drawables, so no image URL is ever loaded
        // for the banner.
        banner.loadImage(MineFourFragmentCSSJ1::loadBannerItem);

        // Uses the library's default page transition; autoplay is started and stopped separately
        // in onResume and onStop.
        banner.setPageTransformer(com.stx.xhb.xbanner.transformers.Transformer.Default);
        banner.setOnItemClickListener(this::onBannerClick);


    }//initBanner


    /**
     * Casts the model back to BannerImageItem and the page view to ImageView; a banner layout
     * whose page view is not an ImageView would throw a ClassCastException here.
     */
    private static void loadBannerItem(XBanner banner, Object model, View view, int position) {
        BannerImageItem item = (BannerImageItem) model;

        ImageView iv = (ImageView) view;

        iv.setImageResource(item.resId);
    }//loadBannerItem


    /**
     * Maps page position to the rule screen's tag: 0 sends "3", 1 sends "1", and any other
     * position does nothing.
     */
    private void onBannerClick(XBanner banner, Object model, View view, int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), LiveRuleActivityCSSJ.class).putExtra("tag", "3"));
                break;
            case 1:
                startActivity(new Intent(getActivity(), LiveRuleActivityCSSJ.class).putExtra("tag", "1"));
                break;
        }//switch
    }//onBannerClick


    @Override
    public void initView() {

        // The loading indicator opened here is closed by either callback of the onResume request,
        // which is the first request that returns after setup.
        showLoading();

        ivDisturb.setOnClickListener(this::onDisturbClick);

        // Runs the profile check once at setup; onHiddenChanged repeats it whenever the fragment
        // becomes visible again.
        checkProfileComplete();

    }//initView


    /**
     * Ignores taps until a status is known, then asks for the opposite state: for example, status
     * 1 (off) sends "2" and status 2 (on) sends "1". The icon is not changed here; it changes only
     * when applyDisturbState or onResume receives a new status.
     */
    private void onDisturbClick(View _v) {
        if (disturbStatus == 0) return;
        // A second tap within the double-tap interval is dropped.
        if (DoubleUtils.isFastDoubleClick()) return;
        disturbModel.setDisturb(disturbStatus == 1 ? "2" : "1");
    }//onDisturbClick


    /**
     * Reads the bean's data as a Boolean: true stores status 2 and shows the open switch, false
     * stores 1 and shows the closed switch. Data that is null or not a Boolean makes the cast
     * throw.
     */
    private void applyDisturbState(BaseObjectBean bean) {
        disturbStatus = (boolean) bean.getData() ? 2 : 1;
        if ((boolean) bean.getData()) {
            ivDisturb.setImageResource(R.drawable.mine_switch_open);
        } else {
            ivDisturb.setImageResource(R.drawable.mine_switch_close);
        }//if
    }//applyDisturbState


    @OnClick(R.id.ll_young_mode)
    public void ll_young_mode() {
        // Asks the server for the youth-mode state before choosing a screen; request errors and
        // non-zero codes are silently ignored, so the tap then does nothing.
        EasyHttp.post(BaseNetWorkAllApi.APP_YOUTH_MODE_STATUS)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            // The callback is raw, so the response arrives as Object and is cast
                            // to String before parsing.
                            JSONObject object = new JSONObject((String) response);
                            if (object.optInt("code") == 0) {
                                // A youngMode of "0" opens the screen for turning the mode on; any
                                // other value, including a missing field read as an empty string,
                                // opens the regular youth-mode screen. Both screens get the same
                                // "status" extra.
                                if ("0".equals(object.optJSONObject("data").optString("youngMode"))) {
                                    startActivity(new Intent(getActivity(), YouthModeOpenActivity.class).putExtra("status", "youngMode"));
                                } else {
                                    startActivity(new Intent(getActivity(), YouthModeActivity.class).putExtra("status", "youngMode"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shared by both download paths. It is created on the first download and reused by
     * downloadBeautyModel, so a chained download of both archives shows a single dialog.
     */
    ProgressDialog progressDialog;

    /**
     * Opens the beauty screen only after both archives exist in the external cache directory. If
     * cosmos.zip is missing it is downloaded first and then, if needed, the model archive. If only
     * the model is missing, just that archive is downloaded. If both exist, the screen opens at
     * once.
     */
    @OnClick(R.id.ll_meiyan)
    public void ll_meiyan() {
        String cacheCosmos = requireContext().getExternalCacheDir().getAbsolutePath() + "/cosmos.zip";
        File cosmosFile = new File(cacheCosmos);

        String cacheModel = requireContext().getExternalCacheDir().getAbsolutePath() + "/model-all.zip";
        File modelFile = new File(cacheModel);
        if (!cosmosFile.exists()) {
            progressDialog = new ProgressDialog(requireActivity());
            progressDialog.dialog.show();
            // FileDownloader is a shared instance whose listener is replaced on each setListener
            // call, so this listener stays in effect until downloadBeautyModel installs its own.
            FileDownloader.getInstance()
                    .setListener(new DownloadListener() {
                        @Override
                        public void progress(int progress) {
                            progressDialog.setProgress(progress);
                        }

                        @Override
                        public void onComplete() {
                            // The download is written under a .temp name and renamed on
                            // completion, so cosmos.zip only exists once a download has finished.
                            // The rename looks for the temp file in the external cache directory.
                            String cacheTmp = requireContext().getExternalCacheDir().getAbsolutePath() + "/cosmos.zip.temp";
                            File zipTmp = new File(cacheTmp);
                            boolean isSuccess = zipTmp.renameTo(new File(requireContext().getExternalCacheDir().getAbsolutePath() + "/cosmos.zip"));
                            // If the rename fails, the dialog is neither dismissed nor replaced
                            // and the beauty screen does not open.
                            if (isSuccess) {
                                String cacheModel = requireContext().getExternalCacheDir().getAbsolutePath() + "/model-all.zip";
                                File modelFile = new File(cacheModel);
                                // With both archives now present the dialog closes and the screen
                                // opens; otherwise the model download starts and reuses the open
                                // dialog.
                                if (modelFile.exists()) {
                                    if (progressDialog != null) {
                                        progressDialog.dialog.dismiss();
                                    }
                                    openBeautyActivity();
                                } else {
                                    downloadBeautyModel();
                                }
                            }
                        }
                    })
                    .start(requireActivity(),
                            AppState.DIR_COSMOS,
                            "cosmos.zip.temp");
        } else {
            if (!modelFile.exists()) {
                downloadBeautyModel();
            } else {
                openBeautyActivity();
            }
        }
    }

    /**
     * Uses requireActivity(), which throws if the fragment is no longer attached when a download
     * finishes.
     */
    void openBeautyActivity() {
        startActivity(new Intent(requireActivity(), YZBeautyActivity.class));
    }

    /**
     * Downloads model-all.zip under a .temp name. Before starting, it creates the progress dialog
     * if none exists yet, or shows an existing one again if it was dismissed.
     */
    void downloadBeautyModel() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(requireActivity());
            progressDialog.dialog.show();
        } else {
            if (!progressDialog.dialog.isShowing()) {
                progressDialog.dialog.show();
            }
        }
        FileDownloader.getInstance()
                .setListener(new DownloadListener() {
                    @Override
                    public void progress(int progress) {
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onComplete() {
                        // Same completion rule as the cosmos download: only a successful rename of
                        // the temp file dismisses the dialog and opens the beauty screen.
                        String cacheTmp = requireContext().getExternalCacheDir().getAbsolutePath() + "/model-all.zip.temp";
                        File zipTmp = new File(cacheTmp);
                        boolean isSuccess = zipTmp.renameTo(new File(requireContext().getExternalCacheDir().getAbsolutePath() + "/model-all.zip"));
                        if (isSuccess) {
                            if (progressDialog != null) {
                                progressDialog.dialog.dismiss();
                            }
                            openBeautyActivity();
                        }
                    }
                })
                .start(requireActivity(),
                        AppState.DIR_MODEL,
                        "model-all.zip.temp");
    }

    /**
     * Both the VIP row and the VIP card open the same membership screen.
     */
    @OnClick({R.id.ll_vip, R.id.rl_vip_card})
    public void ll_vip() {
        startActivity(new Intent(getActivity(), VipNewActivityCSSJ.class));
    }

    @OnClick(R.id.ll_release_dynamic)
    public void ll_release_dynamic() {
        startActivity(new Intent(getActivity(), ReleaseDynamicNewActivity.class));
    }

    /**
     * Tapping either the edit row or the header block opens the user's own detail page, marked by
     * the "self" extra.
     */
    @OnClick({R.id.ll_editData, R.id.rl_head_info})
    public void ll_editData() {


        startActivity(new Intent(getActivity(), PersonalDetailsActivityCSSJ.class).putExtra("isSelfOrOther", "self"));
    }

    /**
     * The "Follower" and "Fans" extra values tell the shared list screen which list to show.
     */
    @OnClick(R.id.rl_guanzhu)
    public void rl_guanzhu() {
        startActivity(new Intent(getActivity(), FollowersAndFansActivityCSSJ.class).putExtra("isFollowerOrFans", "Follower"));
    }

    @OnClick(R.id.rl_fensi)
    public void rl_fensi() {
        startActivity(new Intent(getActivity(), FollowersAndFansActivityCSSJ.class).putExtra("isFollowerOrFans", "Fans"));
    }

    @OnClick(R.id.linear_account_safety)
    public void linear_account_safety() {
        startActivity(new Intent(getActivity(), AccountSafetyActivity.class));
    }

    /**
     * Opens the same self detail page as ll_editData, with the same extra.
     */
    @OnClick(R.id.rl_dongtaiMine)
    public void rl_dongtaiMine() {
        startActivity(new Intent(getActivity(), PersonalDetailsActivityCSSJ.class).putExtra("isSelfOrOther", "self"));
    }

    @OnClick(R.id.ll_video_shiming)
    public void ll_video_shiming() {
    }

    @OnClick(R.id.ll_show_mobile)
    public void ll_show_mobile() {
        startActivity(new Intent(getActivity(), MobileShowConfigActivity.class));
    }

    @OnClick(R.id.rl_RoomShoucang)
    public void rl_RoomShoucang() {
        startActivity(new Intent(getActivity(), MineRoomCollectActivity.class));
    }

    @OnClick(R.id.ll_mybeibao)
    public void ll_mybeibao() {
        startActivity(new Intent(getActivity(), MyBackpackActivity.class));
    }

    @OnClick(R.id.llChargeSettings)
    public void llChargeSettings() {
        startActivity(new Intent(getActivity(), ChargeSettingsActivity.class));
    }

    @OnClick(R.id.llPrivateSetting)
    public void llPrivateSetting() {
        startActivity(new Intent(getActivity(), PrivateSettingActivity.class));
    }

    @OnClick(R.id.llAiChatSetting)
    public void toSetAiChat() {
        startActivity(new Intent(getActivity(), SetSayHiActivity.class));
    }

    @OnClick(R.id.ll_auto_match)
    public void llAutoMatch() {
        startActivity(new Intent(getActivity(), GreetingActivity.class));
    }

    /**
     * Opens the same membership screen as ll_vip, but builds the intent from getContext() instead
     * of getActivity().
     */
    @OnClick(R.id.ll_guizu)
    public void ll_guizu() {
        startActivity(new Intent(getContext(), VipNewActivityCSSJ.class));
    }//ll_guizu

    @OnClick(R.id.ll_myWallet)
    public void ll_myWallet() {
        startActivity(new Intent(getActivity(), MyWalletActivity.class));
    }

    @OnClick(R.id.ll_zhuangbanShop)
    public void ll_zhuangbanShop() {
        startActivity(new Intent(getActivity(), DressUpMallActivity.class));
    }

    @OnClick(R.id.ll_autony_shiming)
    public void ll_autony_shiming() {
        startActivity(new Intent(getActivity(), MyAuthenticationActivity.class));
    }


    @OnClick(R.id.ll_taskCenter)
    public void ll_taskCenter() {
        startActivity(new Intent(getActivity(), TaskCenterActivity.class));
    }

    @OnClick(R.id.ll_yaoqing)
    public void ll_yaoqing() {
        startActivity(new Intent(getActivity(), InviteActivity.class));
    }

    @OnClick(R.id.ll_yaoqing_new)
    public void ll_yaoqing_new() {
        startActivity(new Intent(getActivity(), InviteFriendsNewActivity.class));
    }

    @OnClick(R.id.ll_myTeam)
    public void ll_myTeam() {
        startActivity(new Intent(getActivity(), MyTeamActivity.class));
    }

    @OnClick(R.id.ll_setting)
    public void ll_setting() {
        startActivity(new Intent(getActivity(), SettingActivityCSSJ.class));
    }

    @OnClick(R.id.ll_xieyi)
    public void ll_xieyi() {
        startActivity(new Intent(getActivity(), AgreementSetActivity.class));
    }

    /**
     * Posts a sign-in request with token and timestamp and shows the loader until either callback
     * hides it. A code other than 0 shows the server's msg as a toast.
     */
    @OnClick(R.id.ll_signIn)
    public void ll_signIn() {
        showLoading();
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_qiandao)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        // The data field is read as a string, and only its first run of digits is
                        // displayed.
                        String jinbi = jsonObject.getString("data");
                        SignInDialog signInDialog = new SignInDialog(getActivity());
                        // The window feature has to be requested before setContentView, otherwise
                        // the dialog framework rejects it.
                        signInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        signInDialog.setContentView(R.layout.activity_signin_dialog);
                        // Not cancelable, so back and outside taps are ignored and only the two
                        // icons below close the dialog.
                        signInDialog.setCancelable(false);
                        TextView tv_title_sign = signInDialog.findViewById(R.id.tv_title_sign);
                        tv_title_sign.setText("");
                        // Extracts the first run of digits: for example, data "+20 today" gives
                        // "20", and data with no digits leaves the number empty, so the title
                        // shows the suffix alone.
                        Pattern compile = Pattern.compile("\\d+");
                        Matcher matcher = compile.matcher(jinbi);
                        String jinbi_num = "";
                        if (matcher.find()) {
                            jinbi_num = matcher.group(0);
                        }

                        // Html.fromHtml honours the font colour, so the label renders black and
                        // the amount red; the size attribute is passed along in the markup.
                        String title = "<font size='15' color='#000000'>恭喜您获得</font>" + "<font size='15' color='#FF4848'>" + jinbi_num + "金币</font>";
                        tv_title_sign.setText(Html.fromHtml(title));

                        signInDialog.findViewById(R.id.iv_closeIcon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                signInDialog.dismiss();
                            }
                        });

                        signInDialog.findViewById(R.id.iv_shouru).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                signInDialog.dismiss();
                            }
                        });
                        signInDialog.show();

                        // Parses the data string as JSON. Any parse failure is caught by the
                        // general catch below and only printed, and the dialog is already showing
                        // by then.
                        JSONObject json = new JSONObject(jinbi);

                    } else {
                        ToastUtils.show(jsonObject.getString("msg") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Counterpart of the banner.startAutoPlay() call at the end of onResume.
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the whole profile on every resume, including the first, with a
        // token-authenticated POST. The result is handled asynchronously, after this method has
        // already started the banner.
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_getMessage)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Hides the loader on failure too, so the indicator opened in initView never stays
                // up after a network error.
                hideLoading();

            }

            @Override
            public void onSuccess(String s) {
                hideLoading();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The code selects one of three paths: 0 refreshes and renders the profile,
                    // 1001 clears the session and goes to login, and anything else only shows the
                    // server message.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        // Gson parses the same raw string a second time into the typed bean. Every
                        // field copied below comes from getData(), so a response without data
                        // would throw at the first access.
                        MinePersonalBean minePersonalBean = new Gson().fromJson(s, MinePersonalBean.class);
                        UserDataBeanDao userDataBeanDao = DaoManager.getInstance(getActivity(), "USER_DATA_BEAN").userDataBeanDao;
                        // states is set to 1 here and later overwritten with the server value, so
                        // the stored row carries the server's states.
                        userDataBean.states = 1;
                        userDataBean.isReal = minePersonalBean.getData().getIsReal();
                        // Numeric fields are turned into strings with + "", so a null boxed value
                        // is stored as the text "null" rather than as null.
                        userDataBean.charmvalue = minePersonalBean.getData().getCharmvalue() + "";
                        userDataBean.code = minePersonalBean.getData().getCode();
                        userDataBean.createtime = minePersonalBean.getData().getCreatetime();
                        userDataBean.diamonds = minePersonalBean.getData().getDiamonds() + "";
                        userDataBean.dongtai = minePersonalBean.getData().getDongtai() + "";
                        userDataBean.dongtaiAll = minePersonalBean.getData().getDongtaiall() + "";
                        userDataBean.endonlinetime = minePersonalBean.getData().getEndonlinetime() + "";
                        userDataBean.fansNumAll = minePersonalBean.getData().getFansnumall() + "";
                        userDataBean.giftFunction = minePersonalBean.getData().getGiftfunction() + "";
                        userDataBean.guanzhu = minePersonalBean.getData().getGuanzhu() + "";
                        userDataBean.invitationcode = minePersonalBean.getData().getInvitationcode() + "";
                        userDataBean.jinbi = minePersonalBean.getData().getJinbi() + "";
                        userDataBean.loginname = minePersonalBean.getData().getLoginname() + "";
                        userDataBean.messageAlert = minePersonalBean.getData().getMessagealert() + "";
                        userDataBean.mi = minePersonalBean.getData().getMi() + "";
                        userDataBean.nearFunction = minePersonalBean.getData().getNearfunction() + "";
                        userDataBean.onlineStatus = minePersonalBean.getData().getOnlinestatus() + "";
                        userDataBean.status = minePersonalBean.getData().getStatus();
                        userDataBean.pic = minePersonalBean.getData().getPic() + "";
                        userDataBean.sex = minePersonalBean.getData().getSex() + "";
                        userDataBean.shipinState = minePersonalBean.getData().getShipinstate() + "";
                        userDataBean.shipinZb = minePersonalBean.getData().getShipinzb() + "";
                        userDataBean.states = minePersonalBean.getData().getStates();
                        userDataBean.teenagers = minePersonalBean.getData().getTeenagers() + "";
                        userDataBean.usercode = minePersonalBean.getData().getUsercode() + "";
                        userDataBean.yinpinZb = minePersonalBean.getData().getYinpinzb() + "";
                        userDataBean.address = minePersonalBean.getData().getAddress();
                        userDataBean.xingxiang = minePersonalBean.getData().getXingxiang();
                        userDataBean.birthday = minePersonalBean.getData().getBirthday();
                        userDataBean.mysign = minePersonalBean.getData().getMysign();
                        userDataBean.nick = minePersonalBean.getData().getNick();
                        userDataBean.userId = minePersonalBean.getData().getId();
                        userDataBean.tengxuncode = minePersonalBean.getData().getTengxuncode();
                        userDataBean.fansnum = minePersonalBean.getData().getFansnum();
                        userDataBean.lat = minePersonalBean.getData().getLat();
                        userDataBean.lon = minePersonalBean.getData().getLon();
                        userDataBean.biaoqianname = minePersonalBean.getData().getBiaoqianname();
                        userDataBean.nianshouru = minePersonalBean.getData().getNianshouru();
                        userDataBean.shengao = minePersonalBean.getData().getShengao();
                        userDataBean.zhiyename = minePersonalBean.getData().getZhiyename();
                        userDataBean.tizhong = minePersonalBean.getData().getTizhong();
                        userDataBean.isguizu = minePersonalBean.getData().getIsguizu();
                        userDataBean.medal = minePersonalBean.getData().getMedal();
                        userDataBean.guizutime = minePersonalBean.getData().getGuizutime();
                        userDataBean.nobleid = minePersonalBean.getData().getNobleid();
                        userDataBean.headWear = minePersonalBean.getData().getHeadWear();
                        userDataBean.roomcollectnum = minePersonalBean.getData().getRoomcollectnum();
                        userDataBean.iswanshan = minePersonalBean.getData().getIswanshan();
                        userDataBean.issendimg = minePersonalBean.getData().getIssendimg();
                        userDataBean.minimgmoney = minePersonalBean.getData().getMinimgmoney();
                        // These preference keys mirror selected fields so other screens can read
                        // them without loading the DAO; Shimingrenzheng takes its value from
                        // status after the copy above.
                        SharedPreferencesUtils.saveInt(getActivity(), "isSendFile", minePersonalBean.getData().getIssendimg());
                        SharedPreferencesUtils.saveString(getActivity(), "isSendFileExplain", minePersonalBean.getData().getMinimgmoney());
                        SharedPreferencesUtils.saveInt(getActivity(), "Shimingrenzheng", userDataBean.status);
                        SharedPreferencesUtils.saveInt(getActivity(), "UserSex", minePersonalBean.getData().getSex());
                        //存储用户数据
                        userDataBeanDao.save(userDataBean);

                        // Only non-empty pic and nick are sent to IM, so an empty server value
                        // never clears the existing IM avatar or nickname; the avatar is also
                        // cached in ChatUserManager.
                        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                        if (!TextUtils.isEmpty(minePersonalBean.getData().getPic())) {
                            v2TIMUserFullInfo.setFaceUrl(minePersonalBean.getData().getPic());
                            ChatUserManager.getInstance().setAvatar(minePersonalBean.getData().getPic());
                        }
                        if (!TextUtils.isEmpty(minePersonalBean.getData().getNick())) {
                            v2TIMUserFullInfo.setNickname(minePersonalBean.getData().getNick());
                        }
                        // Both IM callbacks are empty, so a failed profile sync is neither retried
                        // nor reported.
                        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });


                        MinePersonalBean.DataBean data = minePersonalBean.getData();
                        // Mirrors applyDisturbState: value 2 shows the open switch and anything
                        // else the closed one. The raw value is then stored, so 0 keeps taps
                        // ignored, and any value other than 1 makes the next tap send "1".
                        if (data.isdisturb == 2) {
                            ivDisturb.setImageResource(R.drawable.mine_switch_open);
                        } else {
                            ivDisturb.setImageResource(R.drawable.mine_switch_close);
                        }//if
                        disturbStatus = data.isdisturb;


                        // All views below are filled from userDataBean rather than the parsed
                        // bean, so they show exactly what was just saved.
                        ImageLoader2.load(getActivity(), userDataBean.pic + "", head_image_mine);
                        tv_nicheng.setText(userDataBean.nick + "");

                        tv_usercodeid.setText("ID：" + userDataBean.usercode);
                        tv_guanzhuNum.setText(userDataBean.guanzhu + "");
                        tv_fensiNum.setText(userDataBean.fansNumAll + "");
                        tv_dongtai.setText(userDataBean.dongtaiAll + "");
                        tv_RoomSCNum.setText(userDataBean.roomcollectnum + "");

                        // 0, 1 and 2 map to not-verified, pending and verified labels.
                        if (userDataBean.isReal == 0) {
                            tv_shimingrenrz.setText("未认证");
                        } else if (userDataBean.isReal == 1) {
                            tv_shimingrenrz.setText("认证中");
                        } else if (userDataBean.isReal == 2) {
                            tv_shimingrenrz.setText("已认证");
                        }

                        // The sex value is built with + "", so it is never null here. "1" shows
                        // the man icon and hides every paid or settings row, while "2" shows the
                        // girl icon and those rows but still hides the disturb row.
                        if (userDataBean.sex.equals("1")) {
                            sex_image.setImageResource(R.drawable.man_icon);
                            llAiChatSetting.setVisibility(View.GONE);
                            ll_auto_match.setVisibility(View.GONE);
                            llPrivateSetting.setVisibility(View.GONE);
                            llChargeSettings.setVisibility(View.GONE);
                            llShowMobile.setVisibility(View.GONE);
                            llDisturb.setVisibility(View.GONE);
                        } else if (userDataBean.sex.equals("2")) {
                            sex_image.setImageResource(R.drawable.girl_icon);
                            llAiChatSetting.setVisibility(View.VISIBLE);
                            ll_auto_match.setVisibility(View.VISIBLE);
                            llPrivateSetting.setVisibility(View.VISIBLE);
                            llChargeSettings.setVisibility(View.VISIBLE);
                            llShowMobile.setVisibility(View.VISIBLE);
                            llDisturb.setVisibility(View.GONE);
                        } else {
                            sex_image.setImageResource(R.drawable.sex_icon_moren);
                            llAiChatSetting.setVisibility(View.GONE);
                            ll_auto_match.setVisibility(View.GONE);
                            llPrivateSetting.setVisibility(View.GONE);
                            llChargeSettings.setVisibility(View.GONE);
                            llShowMobile.setVisibility(View.GONE);

                        }

                        if (userDataBean.headWear != null && !userDataBean.headWear.equals("")) {
                            String headFram = userDataBean.headWear + "";
                            ImageLoader2.loadFrame(getActivity(), headFram, iv_headFram);
                        }
                        // The medal image uses the frame loader, and like the head frame it is
                        // only replaced when the value is non-empty.
                        if (userDataBean.medal != null && !userDataBean.medal.equals("")) {
                            String GuiZU_image = userDataBean.medal + "";
                            ImageLoader2.loadFrame(getActivity(), GuiZU_image, iv_GuiZU_image);
                        }

                        // "0" means not verified, "2" verified and "1" pending, matching the
                        // inline notes; other values leave the text unchanged.
                        if (userDataBean.shipinState != null && userDataBean.shipinState.equals("0")) {
                            //视频没有认证
                            tv_videoRz.setText("未认证");
                        } else if (userDataBean.shipinState != null && userDataBean.shipinState.equals("2")) {
                            //视频认证成功
                            tv_videoRz.setText("已认证");
                        } else if (userDataBean.shipinState != null && userDataBean.shipinState.equals("1")) {
                            //视频待认证
                            tv_videoRz.setText("认证中");
                        }

                        if (userDataBean.isguizu == 1) {
                            tv_guizudengji.setText("到期时间" + userDataBean.guizutime);
                        } else {
                            tv_guizudengji.setText("开通贵族");
                        }

                        // Noble ids 1 to 7 each pick a rank label; every other id falls back to
                        // the open-membership label.
                        if (userDataBean.nobleid == 1) {
                            tv_guizudengji.setText("骑士");
                        } else if (userDataBean.nobleid == 2) {
                            tv_guizudengji.setText("子爵");
                        } else if (userDataBean.nobleid == 3) {
                            tv_guizudengji.setText("伯爵");
                        } else if (userDataBean.nobleid == 4) {
                            tv_guizudengji.setText("侯爵");
                        } else if (userDataBean.nobleid == 5) {
                            tv_guizudengji.setText("公爵");
                        } else if (userDataBean.nobleid == 6) {
                            tv_guizudengji.setText("国王");
                        } else if (userDataBean.nobleid == 7) {
                            tv_guizudengji.setText("大帝");
                        } else {
                            tv_guizudengji.setText("开通贵族");
                        }
                        // isVip is read from userDataBean as it stands, since the copy above does
                        // not assign it. A value other than "1" hides the badge but leaves the
                        // ll_guizu text unchanged.
                        if ("1".equals(userDataBean.isVip)) {
                            ivVip.setVisibility(View.VISIBLE);
                            ll_guizu.setText("续费会员");
                        } else {
                            ivVip.setVisibility(View.GONE);
                        }

                    } else if (code == 1001) {

                        UserDataBeanDao userDataBeanDao = DaoManager.getInstance(getActivity(), "USER_DATA_BEAN").userDataBeanDao;
                        userDataBeanDao.deleteAll();//清空数据表数据

                        SharedPreferencesUtils.SharedPreRemove(getActivity());

                        AppManager.exitApp();
                        startActivity(new Intent(getActivity(), QuickLoginActivity.class));
                        ToastUtils.show(jsonObject.getString("msg"));
                    } else {
                        ToastUtils.show(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Called on every resume to pair with stopAutoPlay in onStop; the banner pages are static,
        // so autoplay does not wait for the request.
        banner.startAutoPlay();
    }//onResume

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkProfileComplete();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_four_cssj;
    }

    /**
     * Checks the profile cached by UserInfoUtils, not the fresh onResume data, and shows at most
     * one completion dialog per call. Sex 1 is only checked for the default avatar, sex 2 for
     * several items, and other values for nothing.
     */
    private void checkProfileComplete() {
        if (UserInfoUtils.getUserInfo(requireActivity()).getData().getSex() == 1) {
            // Prompts for an avatar only when the cached picture equals AppState.DEFAULT_AVATAR
            // exactly; an empty or null picture does not trigger it.
            if (TextUtils.equals(UserInfoUtils.getUserInfo(requireActivity()).getData().getPic(), AppState.DEFAULT_AVATAR)) {
                CompleteProfileDialog completeProfileDialog = new CompleteProfileDialog((AppCompatActivity) requireActivity());
                completeProfileDialog.binding.tvContent.setText("请完善头像信息");
                completeProfileDialog.binding.confirmButton.setOnClickListener(view -> onAvatarDialogConfirm(completeProfileDialog, view));
                completeProfileDialog.dialog.show();
                return;
            }
        } else if (UserInfoUtils.getUserInfo(requireActivity()).getData().getSex() == 2) {
            // Collects each missing item as a label followed by a full-width comma; the list is
            // expected to be non-null, since size() is called on it.
            List<MinePersonalBean.DataBean.UserAuthDtoListBean> userAuthDtoList = UserInfoUtils.getUserInfo(requireActivity()).getData().getUserAuthDtoList();
            String content = "";
            for (int i = 0; i < userAuthDtoList.size(); i++) {
                if (userAuthDtoList.get(i).getAuthNameEn().equals("VOICE")) {
                    int status = userAuthDtoList.get(i).getStatus();
                    // A VOICE entry with status 1 or 2 counts as present; any other status adds
                    // the voice item. This is an assignment, so it must come before the appends
                    // below.
                    if (status != 2 && status != 1) {
                        content = "语音签名，";
                    }
                }
            }
            if (TextUtils.isEmpty(UserInfoUtils.getUserInfo(requireActivity()).getData().getXingxiang())) {
                content += "个人形象照片，";
            }

            if (TextUtils.isEmpty(UserInfoUtils.getUserInfo(requireActivity()).getData().video)) {
                content += "视频墙，";
            }
            if (TextUtils.isEmpty(UserInfoUtils.getUserInfo(requireActivity()).getData().getMysign())) {
                content += "签名，";
            }

            // Builds the prompt from the collected items, so an empty result means the profile is
            // complete and no dialog appears.
            if (!TextUtils.isEmpty(content)) {
                CompleteProfileDialog completeProfileDialog = new CompleteProfileDialog((AppCompatActivity) requireActivity());
                // Drops the trailing comma before inserting the list: for example, two missing
                // items "A，B，" become "A，B" inside the prompt sentence.
                completeProfileDialog.binding.tvContent.setText(String.format("请完善%s信息", content.substring(0, content.length() - 1)));
                completeProfileDialog.binding.confirmButton.setOnClickListener(view -> onInfoDialogConfirm(completeProfileDialog, view));
                completeProfileDialog.dialog.show();
                return;
            }
        }
    }

    /**
     * Opens the edit screen and then dismisses the dialog that started it; the view argument is
     * ignored.
     */
    private void onAvatarDialogConfirm(CompleteProfileDialog completeProfileDialog, View view) {
        startActivity(new Intent(requireActivity(), EditDataActivity.class));
        completeProfileDialog.dialog.dismiss();
    }

    /**
     * Same action as onAvatarDialogConfirm, used for the multi-item prompt.
     */
    private void onInfoDialogConfirm(CompleteProfileDialog dialog, View v) {
        startActivity(new Intent(requireActivity(), EditDataActivity.class));
        dialog.dialog.dismiss();
    }

    /**
     * A banner page backed by a local drawable; XBanner needs a SimpleBannerInfo, but this class's
     * pages are drawn by loadBannerItem from resId.
     */
    public static final class BannerImageItem extends com.stx.xhb.xbanner.entity.SimpleBannerInfo {

        int resId;


        public BannerImageItem(int resId) {
            this.resId = resId;
        }//BannerImageItem


        /**
         * Returns the drawable id boxed as an Integer, not a URL; the loader here ignores this
         * value and reads resId directly.
         */
        @Override
        public Object getXBannerUrl() {
            return resId;
        }


        /**
         * An empty title, so the banner shows no caption text.
         */
        @Override
        public String getXBannerTitle() {
            return "";
        }

    }//BannerImageItem


}//class
