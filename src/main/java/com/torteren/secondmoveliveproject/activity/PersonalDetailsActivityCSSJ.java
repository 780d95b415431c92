/*
 * Shows a profile screen for either the logged-in user or another user, chosen by the
 * "isSelfOrOther" extra. onResume sets which controls are visible and calls loadUserInfo. Its
 * success callback fills the header, rebuilds the two-page ViewPager2, creates the floating video
 * window and the UserListFragment once each, and reloads the tags. Follow, chat, gift and settings
 * actions all read the fields that loadUserInfo last set (data, userid, guanzhuState).
 * Voice-signature playback keeps its state in playUrl, isPlay and isComplete, which startPlay,
 * stopVoicePlay and the MediaPlayer listeners share. Players and the floating window are released
 * in onDestroy.
 */
package com.torteren.secondmoveliveproject.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.GiftBottomDialog;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;
import com.torteren.secondmoveliveproject.activity.dongtai.FriendsSetingActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.dongtai.ReleaseDynamicNewActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.mine.EditDataActivityCSSJ;
import com.torteren.secondmoveliveproject.adapter.PhotoListAdapter;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.bean.SendGiftEvent;
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent;
import com.torteren.secondmoveliveproject.fragment.PersonalDynamicFragment;
import com.torteren.secondmoveliveproject.fragment.PersonalInfoFragment;
import com.torteren.secondmoveliveproject.fragment.UserListFragment;
import com.torteren.secondmoveliveproject.utils.FileUtils;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.LogUtils;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.spg.common.AppState;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.utils.DoubleUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import lombok.SneakyThrows;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen for either the logged-in user ("self") or another user. It loads the profile from
 * the server on every resume, hosts the info and dynamic tabs, shares to WeChat, QQ and Weibo, and
 * plays the voice signature and the profile video. It also receives Weibo share results through
 * the com.sina.weibo.sdk.share.WbShareCallback callbacks below.
 */
public class PersonalDetailsActivityCSSJ extends BaseActivity implements com.sina.weibo.sdk.share.WbShareCallback {
    @BindView(R.id.recy_photo)
    RecyclerView recy_photo;
    @BindView(R.id.recy_biaoqian)
    RecyclerView recy_biaoqian;
    @BindView(R.id.tv_guanzhuBtn)
    TextView tv_guanzhuBtn;
    @BindView(R.id.view_bottom_bar)
    View view_bottom_bar;
    @BindView(R.id.tv_account_id)
    TextView tvAccountId;
    @BindView(R.id.text_information)
    TextView text_information;
    @BindView(R.id.text_dynamic)
    TextView text_dynamic;
    @BindView(R.id.pager)
    ViewPager2 pager;
    @BindView(R.id.rl_myself)
    RelativeLayout rl_myself;
    @BindView(R.id.rl_white_title)
    RelativeLayout rl_white_title;
    @BindView(R.id.rl_other)
    RelativeLayout rl_other;
    @BindView(R.id.v_head_bg)
    View v_head_bg;
    @BindView(R.id.botton_linyout)
    LinearLayout botton_linyout;
    @BindView(R.id.heard_text)
    TextView heard_text;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.head_image_mine)
    ShapeableImageView ivAvatar;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.releaseDynamic)
    TextView releaseDynamic;
    /**
     * Follow state from the server: 1 means already followed, 2 means not followed. It starts at
     * 0, and while it is 0 the follow button click does nothing, so no request goes out before the
     * first successful load.
     */
    int guanzhuState = 0;
    /**
     * Whole parsed response from the last successful loadUserInfo; the video URL and some ids are
     * read from it rather than from data.
     */
    GetOtherUserDataBean otherUserData;
    /**
     * Profile payload of the last successful load. It stays null until then, which is why the
     * click handlers for circle, settings, gift and ID copy return early on null.
     */
    public GetOtherUserDataBean.DataBean data;
    public int sex;
    /**
     * Target user for follow, gift, settings and the list fragment. It is first taken from
     * userDataBean.userId ("self") or the "userid" extra, then replaced by the id the server
     * returns.
     */
    public String userid;
    /**
     * Holds the same "isSelfOrOther" value as selfOrOther; both are assigned in one statement in
     * initData.
     */
    public String fromSource;
    @BindView(R.id.tvTimeLength)
    TextView tvTimeLength;
    @BindView(R.id.rlVoiceSign)
    RelativeLayout rlVoiceSign;
    @BindView(R.id.ivVoiceSign)
    ImageView ivVoiceSign;
    @BindView(R.id.sr_view)
    SmartRefreshLayout srView;
    @BindView(R.id.tvSignature)
    TextView tvSignature;
    @BindView(R.id.cl_circle)
    ConstraintLayout clCircle;
    @BindView(R.id.iv_circle_cover)
    ImageFilterView ivCircleCover;
    @BindView(R.id.tv_circle_nick)
    TextView tvCircleNick;
    @BindView(R.id.tv_circle_dynamic)
    TextView tvCircleDynamic;
    @BindView(R.id.tv_enter_circle)
    TextView tvEnterCircle;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_recommend)
    TextView tvType;
    @BindView(R.id.iv_reommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;

    /**
     * Created and registered in initView and used by both WeChat share buttons.
     */
    IWXAPI wxApi;
    /**
     * Stays null until the floating video window is built. loadUserInfo tests it for null so that
     * repeated reloads never add a second window.
     */
    WindowManager windowManager;
    View floatView;
    /**
     * Window position and size of floatView; FloatDragListener changes x and y in place and pushes
     * them back through windowManager.
     */
    WindowManager.LayoutParams layoutParams;
    SurfaceView mTextureIew;
    /**
     * Plays the profile video inside mTextureIew. It is paused in onStop, restarted in onStart and
     * released in onDestroy.
     */
    AliPlayer aliPlayer;
    /**
     * First stored user whose States column equals 1, read in onCreate; it stays null when no row
     * matches.
     */
    private UserDataBean currentUser;

    /**
     * The information tab maps to page 0 and any other bound view to page 1; the page callback
     * from initTabCallback then restyles the tabs.
     */
    @OnClick({R.id.text_information, R.id.text_dynamic})
    public void toggle(View view) {
        pager.setCurrentItem(view.getId() == R.id.text_information ? 0 : 1);
    }

    /**
     * Built fresh on each QQ share tap.
     */
    Tencent tencent;
    // 提示框
    PopupWindow popupWindow;
    private View inflate;
    /**
     * Created only on a Weibo share tap. While it is null, onActivityResult skips handing results
     * to the Weibo SDK.
     */
    com.sina.weibo.sdk.openapi.IWBAPI weiboApi;
    /**
     * Binds straight from biaoqianList, so changes to that list show only after
     * notifyDataSetChanged.
     */
    BaseRecyclerAdapter biaoqianAdapter;
    PhotoListAdapter photoAdapter;

    private ClipboardManager clipboardManager;

    /**
     * True from onPrepared until playback stops or fails; the voice tile uses it to choose between
     * play and stop.
     */
    private boolean isPlay;
    private String identity;
    MediaPlayer mediaPlayer;
    /**
     * 播放链接
     */
    private String playUrl = "";
    /**
     * Set only when the signature has a non-empty URL and status "2". The first voice tap copies
     * it into playUrl.
     */
    String voiceUrl;
    /**
     * Copied from the profile and handed to FriendsSetingActivityCSSJ.
     */
    int notDongtaiState;
    /**
     * "self" shows the logged-in user's own profile; any other value shows another user. When it
     * is null, onResume loads nothing.
     */
    private String selfOrOther;
    /**
     * Stays null until the first successful profile load adds it. Until then the refresh handlers
     * only close their spinners.
     */
    UserListFragment contentFragment;

    List<String> biaoqianList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_self_personal_cssj;
    }


    /**
     * EventBus throws if the same subscriber is registered twice, so registration is checked
     * first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        DaoManager mManager = DaoManager.getInstance(this, "USER_DATA_BEAN");
        // Reads users whose States equals 1 and keeps the first match. If the list is empty,
        // currentUser stays null.
        List<UserDataBean> users = QueryBuilder.internalCreate(mManager.newSession().userDataBeanDao).where(UserDataBeanDao.Properties.States.eq(1)).build().list();
        if (users != null && users.size() > 0) {
            currentUser = users.get(0);
        }
    }


    @Override
    public void initData() {
        // identity picks the room screen that returnToRoom reopens; a null identity just finishes.
        identity = getIntent().getStringExtra("identity");
        fromSource = selfOrOther = getIntent().getStringExtra("isSelfOrOther");
        // Runs a fresh query with the same States == 1 filter as onCreate, through newDevSession
        // this time.
        userDataList = QueryBuilder.internalCreate(DaoManager.newDevSession(this, "USER_DATA_BEAN").userDataBeanDao).where(UserDataBeanDao.Properties.States.eq(1)).build().list();
    }

    /**
     * Each selected page bolds and recolors its tab and slides view_bottom_bar to a fixed start
     * margin. The margin is 6dp for page 0 and 54dp for page 1. On a density-3 screen that is 18px
     * and 162px, reached from the current margin in 100 ms.
     */
    private void initTabCallback() {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {//个人资料
                    text_information.setTextColor(getColor(R.color.cssj_mj_font_5));
                    text_dynamic.setTextColor(getColor(R.color.cssj_mj_font_3));

                    // The same MarginLayoutParams object is captured by the listener and changed
                    // on every frame.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_bottom_bar.getLayoutParams();
                    int currentMarginStart = layoutParams.getMarginStart();

                    text_information.setTypeface(null, Typeface.BOLD);
                    text_dynamic.setTypeface(null, Typeface.NORMAL);

                    int targetMarginStart = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
                    ValueAnimator animator = ValueAnimator.ofInt(currentMarginStart, targetMarginStart);
                    animator.setDuration(100);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int margin = (int) animation.getAnimatedValue();
                            layoutParams.setMarginStart(margin);
                            // Setting the params again is what asks for a new layout; changing the
                            // margin alone would not move the bar.
                            view_bottom_bar.setLayoutParams(layoutParams);
                        }
                    });
                    animator.start();

                    pager.setCurrentItem(0);
                } else {//动态
                    text_information.setTypeface(null, Typeface.NORMAL);
                    text_dynamic.setTypeface(null, Typeface.BOLD);

                    text_dynamic.setTextColor(getColor(R.color.cssj_mj_font_5));
                    text_information.setTextColor(getColor(R.color.cssj_mj_font_3));

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_bottom_bar.getLayoutParams();
                    int currentMarginStart = layoutParams.getMarginStart();
                    int targetMarginStart = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());

                    ValueAnimator animator = ValueAnimator.ofInt(currentMarginStart, targetMarginStart);
                    animator.setDuration(100);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int margin = (int) animation.getAnimatedValue();
                            layoutParams.setMarginStart(margin);
                            view_bottom_bar.setLayoutParams(layoutParams);
                        }
                    });
                    animator.start();

                    pager.setCurrentItem(1);
                }
            }
        });
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
    @Override
    public void initView() {
        // The page callback is registered before any adapter exists, so it fires once loadUserInfo
        // sets the adapter.
        initTabCallback();
        columnTitle();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Starting player; startPlay releases it and builds a new one on the first play.
        mediaPlayer = new MediaPlayer();

        // Starts empty; loadUserInfo fills its list from the comma-separated photo field.
        photoAdapter = new PhotoListAdapter(this, new ArrayList<>());
        recy_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recy_photo.setAdapter(photoAdapter);

        biaoqianAdapter = new BaseRecyclerAdapter(this, biaoqianList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.getTextView(R.id.tv_biaoqian).setText(biaoqianList.get(position));
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.layout_gexing_item_abel_cssj;
            }
        };
        // Five tags per row, so seven tags take two rows.
        recy_biaoqian.setLayoutManager(new GridLayoutManager(this, 5));
        recy_biaoqian.setAdapter(biaoqianAdapter);

        clCircle.setOnClickListener(view -> {
            if (data == null) return;
            // When isJoin is 1, the join screen opens with request code 10. onActivityResult
            // reloads the profile when it returns RESULT_OK.
            if (data.isJoin == 1) {
                startActivityForResult(new Intent(this, CircleJoinActivity.class).putExtra("circle_id", data.minGroupId), 10);
            } else {
                startActivity(new Intent(this, CircleDetailActivity.class).putExtra("circle_id", data.minGroupId));
            }
        });

        srView.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // No list fragment exists yet, so srView.finishLoadMore() is called rather than paging.
                if (contentFragment == null) {
                    srView.finishLoadMore();
                } else {
                    // 翻到下一页并加载
                    contentFragment.page++;
                    // page was already advanced, so loadData fetches the next page.
                    contentFragment.loadData();
                    contentFragment.check();
                }
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (contentFragment == null) {
                    // Same case for pull-to-refresh: with no fragment, srView.finishRefresh() is called
                    // instead of refreshing data.
                    srView.finishRefresh();
                } else {
                    contentFragment.refreshData();
                }

            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that returnToRoom can reopen a voice room before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToRoom();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reopens the audience or master voice room screen when identity names one, then always
     * finishes.
     */
    private void returnToRoom() {
        if (identity != null) {
            if (identity.equals("audience")) {
                startActivity(new Intent(this, VoiceRoomNewAudienceActivity.class));
            } else if (identity.equals("master")) {
                startActivity(new Intent(this, VoiceRoomMasterActivity.class));
            }
        }
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.rl_back_white})
    public void rl_back_white() {
        returnToRoom();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.rl_myself)
    public void rl_myself() {
        startActivity(new Intent(this, EditDataActivityCSSJ.class));
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.rl_other)
    public void rl_other() {
        // Needs a loaded profile, because every extra below comes from data.
        if (data == null) return;
        Intent intent = new Intent(this, FriendsSetingActivityCSSJ.class);
        intent.putExtra("notDongtaiState", notDongtaiState);//不查看他的主页
        intent.putExtra("userid", userid);
        intent.putExtra("avatar", data.getPic());
        intent.putExtra("sex", data.getSex());
        intent.putExtra("nick", data.getNick());
        intent.putExtra("remark", data.bgbeizhu);
        intent.putExtra("imId", data.getTengxuncode());

        // Hands the profile's isinvisible flag to the settings screen as "isStealth".
        intent.putExtra("isStealth", data.isinvisible);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SendGiftEvent event) {
        // Acts only when the event's refresh guard equals "refresh"; equals is called on the guard
        // value itself.
        if (event.getRefreshGuard().equals("refresh")) {
            String videoDetailsUrl = event.getGiftUrl();

            // The local gift path is Save_gift_path plus the file name taken from the gift URL.
            boolean giftdownload = FileUtils.fileExists(BaseConstants.Save_gift_path + FileUtils.getFileName(videoDetailsUrl));
        }
    }

    @OnClick({R.id.tv_sendLW})
    public void tv_sendLW() {
        if (data == null) return;
        // isFastDoubleClick filters a rapid second tap, so only one gift dialog opens.
        if (!DoubleUtils.isFastDoubleClick()) {
            GiftBottomDialog giftBottomDialog = new GiftBottomDialog();
            // The IM code is turned into a string by appending an empty string.
            giftBottomDialog.setUserid(userid, data.getTengxuncode() + "", "Chat");
            giftBottomDialog.show(getSupportFragmentManager(), "chat");
        }
    }

    @OnClick({R.id.tv_chat})
    public void tv_chat() {
        // Reads the current user from the database again instead of using currentUser.
        List<UserDataBean> list = QueryBuilder.internalCreate(DaoManager.newDevSession(this, "USER_DATA_BEAN").userDataBeanDao).where(UserDataBeanDao.Properties.States.eq(1)).build().list();
        if (list != null && list.size() > 0) {
            UserDataBean userDataBean = list.get(0);


            // Chat opens only if the two sexes differ, compared as strings. For example, a stored
            // "1" against data sex 2 ("2") differs and opens chat; equal values, or a null data,
            // show the toast. With no stored user, nothing happens.
            if (data != null && !userDataBean.sex.equals(data.getSex() + "")) {
                // The chat title prefers the remark (bgbeizhu) and falls back to the nickname.
                ChatActivity.startChat(PersonalDetailsActivityCSSJ.this, data.getTengxuncode() + "", !TextUtils.isEmpty(data.bgbeizhu) ? data.bgbeizhu : data.getNick() + "");
            } else {
                ToastUtils.showToast("同性之间,禁止交流");
            }
        }
    }

    /*加关注**/
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.tv_guanzhuBtn)
    public void tv_guanzhuBtn() {
        // The type sent to the server comes from the current state; changeFollow's reply handler
        // flips the state by the same rule.
        if (guanzhuState == 1) {//已关注  则 取关
            changeFollow("2");
        } else if (guanzhuState == 2) {//未关注  则关注
            changeFollow("1");
        }

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.releaseDynamic)
    public void releaseDynamic() {
        startActivity(new Intent(PersonalDetailsActivityCSSJ.this, ReleaseDynamicNewActivityCSSJ.class));
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the edit or settings screens reloads the
        // profile.
        if (selfOrOther != null) {
            if (selfOrOther.equals("self")) {
                rl_myself.setVisibility(View.VISIBLE);
                rl_other.setVisibility(View.GONE);
                botton_linyout.setVisibility(View.GONE);
                tv_guanzhuBtn.setVisibility(View.GONE);
                rlShare.setVisibility(View.GONE);
                // userDataBean must be set before resume for the self case, since its userId
                // decides which profile loads.
                userid = "" + userDataBean.userId;
                releaseDynamic.setVisibility(View.VISIBLE);
                loadUserInfo("" + userDataBean.userId);
            } else {
                // For another user, the id comes from the launching intent every time, which
                // resets any server id stored by a previous load.
                userid = getIntent().getStringExtra("userid");
                rl_myself.setVisibility(View.GONE);
                rl_other.setVisibility(View.VISIBLE);
                botton_linyout.setVisibility(View.VISIBLE);
                tv_guanzhuBtn.setVisibility(View.VISIBLE);

                loadUserInfo(userid);
            }
        }

    }

    /**
     * @param type 关注or取关操作类型: 1关注，2:取关
     */
    private void changeFollow(String type) {
        // leixing carries the type: "1" follows and "2" unfollows, per the javadoc above.
        HttpParams lp = new HttpParams();
        lp.put("userid", userid + "");
        lp.put("leixing", String.valueOf(type));


        showLoading();
        PostRequest post = EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi).params(lp).accessToken(true).timeStamp(true);

        post.execute(new SimpleCallBack() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onSuccess(Object o) {
                String s = (String) o;
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");

                    // The button changes only when code is 0. The server's msg is toasted for any
                    // parseable reply, success or not.
                    if (code == 0) {

                        // The state flips from its current value rather than from type, so the two
                        // stay in step only because tv_guanzhuBtn picks type from this same state.
                        if (guanzhuState == 1) {//已关注  则 取关
                            guanzhuState = 2;
                            tv_guanzhuBtn.setText("关注TA");
                            tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.white));
                            tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.personal_guangzhu_bg_cssj));
                        } else if (guanzhuState == 2) {//未关注  则关注
                            guanzhuState = 1;
                            tv_guanzhuBtn.setText("已关注");
                            tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.main_text9));
                            tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.yiguanzhu_bg_bt));

                        }
                    }
                    ToastUtils.showToast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                // A network failure only hides the loading indicator; guanzhuState and the button
                // stay as they were.
                hideLoading();
            }
        });

    }


    /**
     * Filled in initData with the users whose States equals 1.
     */
    private List<UserDataBean> userDataList = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    private void loadUserInfo(String userid) {
        HttpParams lp = new HttpParams();
        lp.put("userid", String.valueOf(userid));
        // Location is sent only when the stored longitude is non-null; latitude is assumed present
        // with it.
        if (userDataBean.lon != null) {
            lp.put("lon", userDataBean.lon);
            lp.put("lat", userDataBean.lat);
        }

        PostRequest post = EasyHttp.post(BaseNetWorkAllApi.APP_lookTinfo).params(lp).accessToken(true).timeStamp(true);

        post.execute(new SimpleCallBack() {
            @SuppressLint({"SetTextI18n", "StaticFieldLeak"})
            @Override
            public void onSuccess(Object o) {
                String s = (String) o;
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");

                    if (code == 0) {
                        Gson gson = new Gson();
                        // Parses the same string again into the typed bean; the JSONObject above
                        // is used only for code and msg.
                        otherUserData = gson.fromJson(s, GetOtherUserDataBean.class);

                        data = otherUserData.getData();
                        // New fragment instances and a new adapter are made on every successful
                        // load. User swipes are turned off, so pages change only through toggle.
                        Fragment[] fragments = new Fragment[]{new PersonalInfoFragment(data),
                                new PersonalDynamicFragment(data)};
                        pager.setUserInputEnabled(false);
                        pager.setAdapter(new FragmentStateAdapter(PersonalDetailsActivityCSSJ.this) {
                            @Override
                            public androidx.fragment.app.Fragment createFragment(int position) {
                                return fragments[position];
                            }

                            @Override
                            public int getItemCount() {
                                return fragments.length;
                            }
                        });
                        if (data != null) {

                            PersonalDetailsActivityCSSJ.this.userid = otherUserData.getData().getId() + "";
                            // The voice tile is shown only for a non-empty URL with status "2". In
                            // other cases this code leaves its visibility unchanged.
                            if (data.getSignatureDto().getVoiceUrl() != null && !data.getSignatureDto().getVoiceUrl().equals("") && data.getSignatureDto().getStatus().equals("2")) {
                                rlVoiceSign.setVisibility(View.VISIBLE);
                                tvTimeLength.setText(data.getSignatureDto().getSeconds() + "s");
                                voiceUrl = data.getSignatureDto().getVoiceUrl();
                            }

                            notDongtaiState = otherUserData.getData().getNotDongtaiState();
                            guanzhuState = otherUserData.getData().getGuanzhuState();
                            tvAccountId.setText("ID: " + data.getUsercode());
                            // VIP badge only when isVip is exactly "1".
                            if (data.getVipMap().getIsVip().equals("1")) {
                                ivVip.setVisibility(View.VISIBLE);
                            } else {
                                ivVip.setVisibility(View.GONE);
                            }
                            // The companion value is shown only when diamonds is non-empty and
                            // AppState.appType equals 99.
                            if (!TextUtils.isEmpty(data.diamonds) && (AppState.appType == 99)) {
                                tvDiamond.setVisibility(View.VISIBLE);
                                tvDiamond.setText("陪玩值: " + data.diamonds);
                            } else {
                                tvDiamond.setVisibility(View.GONE);
                            }
                            String definition = data.definition;
                            if (TextUtils.isEmpty(definition)) {
                                llRecommend.setVisibility(View.GONE);
                            } else {
                                tvType.setText(definition);
                                llRecommend.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(data.getXingxiang())) {
                                recy_photo.setVisibility(View.VISIBLE);
                                photoAdapter.list.clear();
                                // The photo field is comma-separated; "a.jpg,b.jpg" gives two
                                // entries. The old entries are cleared first, so reloads do not
                                // duplicate them.
                                String[] array = data.getXingxiang().split(",");
                                photoAdapter.list.addAll(new ArrayList<>(Arrays.asList(array)));
                                // The VIP flag comes from the logged-in viewer, not from the
                                // profile being viewed: any value other than "0" counts as VIP.
                                photoAdapter.isVip = !TextUtils.equals(UserInfoUtils.getUserInfo(PersonalDetailsActivityCSSJ.this).getData().getVipMap().getIsVip(), "0");
                                photoAdapter.notifyDataSetChanged();
                            } else {
                                recy_photo.setVisibility(View.GONE);
                            }
                            if (TextUtils.isEmpty(data.minGroupId)) {
                                clCircle.setVisibility(View.GONE);
                            } else {
                                clCircle.setVisibility(View.VISIBLE);
                                // Shows the circle's post count next to its name and cover; the
                                // label reads "加入" when isJoin is 1 and "进入" otherwise.
                                tvCircleDynamic.setText(String.format("%s条帖子", data.trendsNum));
                                tvCircleNick.setText(data.minGroupName);
                                ImageLoader.INSTANCE.loadImage(data.groupHeads, ivCircleCover);
                                if (data.isJoin == 1) {
                                    tvEnterCircle.setText("加入");
                                } else {
                                    tvEnterCircle.setText("进入");
                                }
                            }
                            // Empty text and the literal string "null" are skipped, leaving the
                            // previous signature text in place.
                            if (!TextUtils.isEmpty(data.getMysign()) && !"null".equals(data.getMysign())) {
                                tvSignature.setText(data.getMysign());
                            }

                            heard_text.setText(!TextUtils.isEmpty(data.bgbeizhu) ? data.bgbeizhu : data.getNick() + "");

                            sex = data.getSex();

                            String birthDateStr = data.getBirthday();
                            try {
                                // The pattern requires a time part, so a date-only birthday fails
                                // to parse. Age is whole years: a birthday one day short of 20
                                // years ago gives 19.
                                LocalDate birthDate = LocalDate.parse(birthDateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                                LocalDate currentDate = LocalDate.now();

                                Period age = Period.between(birthDate, currentDate);

                                int ages = age.getYears();

                                if (birthDate.isAfter(currentDate)) {
                                    System.out.println("错误：出生日期不能晚于当前日期！");
                                } else {
                                    tvAge.setText(ages + "岁");
                                }
                            } catch (Exception e1) {
                                System.out.println("错误：日期格式不正确，请使用 yyyy-MM-dd 格式！");
                            }
                            // A non-empty age from the server replaces the computed age.
                            if (!TextUtils.isEmpty(data.getAge())) tvAge.setText(data.getAge() + "岁");
                            // Only sex values 1 and 2 change the icon; any other value keeps the
                            // current image.
                            if (data.getSex() == 1) {
                                ivSex.setImageResource(R.drawable.man_icon);
                            } else if (data.getSex() == 2) {
                                ivSex.setImageResource(R.drawable.girl_icon);
                            }

                            // Redraws the follow button from the freshly loaded state; state 0
                            // leaves it as it was.
                            if (guanzhuState == 1) {//已关注  则 取关
                                tv_guanzhuBtn.setText("已关注");
                                tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.main_text9));
                                tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.yiguanzhu_bg_bt));
                            } else if (guanzhuState == 2) {//未关注  则关注
                                tv_guanzhuBtn.setText("关注TA");
                                tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.white));
                                tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.cssj_mj_purify_main));
                            }

                            ImageLoader.INSTANCE.loadAvatar(data.getPic(), ivAvatar);


                            //右上角视频盒子
                            if (!TextUtils.isEmpty(otherUserData.getData().video) && otherUserData.getData().videostate == 1 && windowManager == null) {
                                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                                floatView = LayoutInflater.from(PersonalDetailsActivityCSSJ.this).inflate(R.layout.float_layout, null);

                                mTextureIew = floatView.findViewById(R.id.m_texture_iew);
                                layoutParams = new WindowManager.LayoutParams();
                                layoutParams.format = PixelFormat.RGBA_8888;
                                //不设置Flag 悬浮窗拦截整个屏幕的事件 设置之后不影响到悬浮窗以外的事件
                                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
                                layoutParams.gravity = Gravity.TOP | Gravity.START;
                                //默认坐标
                                layoutParams.x = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(135);
                                layoutParams.y = SizeUtils.dp2px(40);
                                //拖动的监听
                                floatView.setOnTouchListener(new FloatDragListener());
                                //把floatView 加到window中
                                windowManager.addView(floatView, layoutParams);


                                String uri = otherUserData.getData().video;
                                aliPlayer = AliPlayerFactory.createAliPlayer(PersonalDetailsActivityCSSJ.this);
                                aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                                    @Override
                                    public void onError(ErrorInfo errorInfo) {
                                    }
                                });
                                // The display is attached and detached as the surface comes and
                                // goes, so the player never draws to a destroyed surface.
                                mTextureIew.getHolder().addCallback(new SurfaceHolder.Callback() {
                                    @Override
                                    public void surfaceCreated(SurfaceHolder holder) {
                                        aliPlayer.setDisplay(holder);
                                    }

                                    @Override
                                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                                        aliPlayer.redraw();
                                    }

                                    @Override
                                    public void surfaceDestroyed(SurfaceHolder holder) {
                                        aliPlayer.setDisplay(null);
                                    }
                                });
                                UrlSource urlSource = new UrlSource();
                                urlSource.setUri(uri);
                                aliPlayer.setDataSource(urlSource);
                                //开启硬件解码。true：开启，false（默认值）：关闭
                                aliPlayer.enableHardwareDecoder(true);
                                PlayerConfig config = aliPlayer.getConfig();
                                // 播放停止的时候是否清楚最后一帧画面
                                config.mClearFrameWhenStop = true;
                                aliPlayer.setConfig(config);
                                aliPlayer.setLoop(false);
                                // Auto-play is on and start is called right after prepare; the
                                // prepared and completion listeners added below have empty bodies.
                                aliPlayer.setAutoPlay(true);
                                aliPlayer.prepare();
                                aliPlayer.start();
                                aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared() {
                                    }
                                });
                                aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion() {
                                    }
                                });
                            }


                            // 创建需要填充到当前activity的fragment
                            if (contentFragment == null) {
                                contentFragment = new UserListFragment();
                                // The fragment gets the refresh layout so that it can end the
                                // refresh and load-more spinners itself.
                                contentFragment.srView = srView;
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", userid);
                                bundle.putSerializable("data", data);
                                contentFragment.setArguments(bundle);
                                getSupportFragmentManager().beginTransaction()
                                        .add(R.id.container, contentFragment)
                                        .show(contentFragment)
                                        .commit();
                            }


                            //标签  以英文逗号分隔
                            biaoqianList.clear();
                            if (!TextUtils.isEmpty(data.getBiaoqianname())) {
                                String[] arr = data.getBiaoqianname().split(",");
                                Collections.addAll(biaoqianList, arr);
                            }
                            biaoqianAdapter.notifyDataSetChanged();
                        }
                        // Success returns here and skips the msg toast below.
                        return;
                    } else if (code == 1001) {
                        // Code 1001 logs out, and the msg toast still follows.
                        logout(PersonalDetailsActivityCSSJ.this);
                    }
                    ToastUtils.showToast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(ApiException e) {
                // A failed request only hides loading; the screen keeps whatever the last
                // successful load drew.
                hideLoading();
            }
        });

    }

    @SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @OnClick({R.id.rlVoiceSign, R.id.rlShare, R.id.tv_account_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlShare://分享
                inflate = View.inflate(PersonalDetailsActivityCSSJ.this, R.layout.wx_dialog_layout, null);
                popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                // Dims the window to 0.8 alpha while the share popup is open; the dismiss listener
                // puts it back to 1.
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 0.8f;
                getWindow().setAttributes(attributes);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.alpha = 1f;
                        getWindow().setAttributes(attributes);
                    }
                });

                popupWindow.showAtLocation((View) findViewById(R.id.personal_all), Gravity.BOTTOM, 0, 0);

                inflate.findViewById(R.id.ll_wixinfriend).setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = UserInfoUtils.getShareUrl();
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = "想要真实恋爱，真诚交友就来小众搭子~~";
                        msg.description = "在小众搭子你可以遇到心动的那个人 快来邂逅你的那个TA吧!";
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        msg.setThumbImage(thumb);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // false selects WXSceneSession, a chat share; the next button sets it to
                        // true for the timeline.
                        boolean mTargetScene1 = false;
                        // The current time in milliseconds serves as the transaction tag for this
                        // request.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = mTargetScene1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        wxApi.sendReq(req);

                    }
                });

                inflate.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = UserInfoUtils.getShareUrl();
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = "想要真实恋爱，真诚交友就来小众搭子~~";
                        msg.description = "在小众搭子你可以遇到心动的那个人 快来邂逅你的那个TA吧!";
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        msg.setThumbImage(thumb);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();


                        boolean mTargetScene2 = true;
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = mTargetScene2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

                        wxApi.sendReq(req);

                    }
                });
                inflate.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        // A new Tencent instance is made on each tap, with the app's FileProvider
                        // authority; results go to uiListener.
                        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", PersonalDetailsActivityCSSJ.this, BaseConstants.APP_FileProvider);
                        Tencent.setIsPermissionGranted(true);
                        Bundle params = new Bundle();
                        params.putString("targetUrl", UserInfoUtils.getShareUrl());
                        params.putString("summary", "在小众搭子你可以遇到心动的那个人 快来邂逅你的那个TA吧!");
                        params.putString("imageUrl", "");
                        params.putString("title", "想要真实恋爱，真诚交友就来小众搭子~~");
                        params.putString("appName", "小众搭子");
                        params.putInt("req_type", 1);

                        tencent.shareToQQ(PersonalDetailsActivityCSSJ.this, params, uiListener);
                    }
                });
                inflate.findViewById(R.id.ll_weibo).setOnClickListener(new View.OnClickListener() {
                    @SneakyThrows
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        // Without a Weibo client the user sees a toast and no SDK objects are
                        // made.
                        if (!isWeiboInstalled(PersonalDetailsActivityCSSJ.this)) {
                            ToastUtil.toastShortMessage("请先安装微博客户端");
                            return;
                        }
                        AuthInfo authInfo = new AuthInfo(PersonalDetailsActivityCSSJ.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                                "email,direct_messages_read,direct_messages_write," +
                                        "friendships_groups_read,friendships_groups_write," +
                                        "statuses_to_me_read,follow_app_official_microblog" +
                                        ",invitation_write");

                        weiboApi = com.sina.weibo.sdk.openapi.WBAPIFactory.createWBAPI(PersonalDetailsActivityCSSJ.this);
                        weiboApi.registerApp(PersonalDetailsActivityCSSJ.this, authInfo);
                        com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
                        WebpageObject mediaObject = new WebpageObject();
                        mediaObject.identify = UUID.randomUUID().toString();
                        mediaObject.title = "想要真实恋爱，真诚交友就来小众搭子~~";
                        mediaObject.description = "在小众搭子你可以遇到心动的那个人 快来邂逅你的那个TA吧!";
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        ByteArrayOutputStream os = null;
                        try {
                            os = new ByteArrayOutputStream();
                            // Compresses the launcher icon to JPEG at quality 85 as the thumbnail;
                            // the stream is closed in finally either way.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
                            mediaObject.thumbData = os.toByteArray();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (os != null) {
                                    os.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        mediaObject.actionUrl = UserInfoUtils.getShareUrl();
                        mediaObject.defaultText = "在小众搭子你可以遇到心动的那个人 快来邂逅你的那个TA吧!";
                        weiboMessage.mediaObject = mediaObject;
                        // The result comes back through onActivityResult, then doResultIntent,
                        // then onComplete, onError or onCancel below.
                        weiboApi.shareMessage(weiboMessage, false);
                    }
                });
                break;
            case R.id.tv_account_id:
                if (data == null) break;
                clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the public user code (the same value shown after "ID: ") to the
                // clipboard.
                clipboardManager.setText(data.getUsercode() + "");
                ToastUtils.showToast("复制成功");
                break;
            case R.id.rlVoiceSign:
                // The first tap copies voiceUrl into playUrl; after that, each tap starts or stops
                // playback according to isPlay.
                if (TextUtils.isEmpty(playUrl)) {
                    Log.e("语音播放", "mp3UrL===>1");
                    playUrl = voiceUrl;
                    startPlay();
                } else {
                    Log.e("语音播放", "mp3UrL===>2");
                    if (!isPlay) {
                        startPlay();
                        Log.e("语音播放", "mp3UrL===>4");
                    } else {// 停止播放
                        stopVoicePlay();
                        Log.e("语音播放", "mp3UrL===>3");
                    }
                }
                break;
        }
    }

    /**
     * Shows the playing animation, then prepares a new MediaPlayer for playUrl asynchronously.
     * onPrepared starts it, and completion or error puts the flags back.
     */
    private void startPlay() {
        Glide.with(PersonalDetailsActivityCSSJ.this).asGif().load(R.drawable.voice_play).into(ivVoiceSign);
        // The animation and black background are set before the empty-URL check, so they appear
        // even when nothing plays.
        rlVoiceSign.setBackgroundResource(R.color.black);
        // 判断语音url是否为空，为空则不可以播放
        if (playUrl.isEmpty()) {
            return;
        }
        // URLs that contain "caf" are never handed to MediaPlayer.
        if (!playUrl.equals("") && !playUrl.contains("caf")) {
            try {
                // isComplete gates player creation: a new MediaPlayer is built only after the
                // previous one finished, stopped or failed, and the previous one is released
                // first. This stops a second tap from preparing two players.
                if (isComplete) {
                    Log.e("语音播放", "mp3UrL===>" + playUrl);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(playUrl);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepareAsync returns at once, and playback begins in onPrepared below.
                    mediaPlayer.prepareAsync(); // prepare自动播放
                    isComplete = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a data-source error the player is reset, released and nulled, and both
                // flags are reset so the next tap can try again.
                if (mediaPlayer != null) {
                    isPlay = false;
                    isComplete = true;
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }

            // Listeners are attached again on every call while a player exists, replacing the
            // earlier ones.
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mediaPlayer != null) {
                            // Completion goes through stopVoicePlay, which restores the idle icon
                            // and sets isComplete so the next tap builds a new player.
                            stopVoicePlay();
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        isPlay = false;
                        isComplete = true;
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        return true;
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        isPlay = true;
                        mp.start();
                        // Starts first, then rewinds to the beginning.
                        mp.seekTo(0);
                    }
                });
            }
        }
    }

    /**
     * Stops the player without releasing it; the next startPlay releases it because isComplete is
     * now true.
     */
    private void stopVoicePlay() {
        Glide.with(PersonalDetailsActivityCSSJ.this).load(R.drawable.home_voice_start).into(ivVoiceSign);
        mediaPlayer.stop();
        isPlay = false;
        isComplete = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the profile video when the screen becomes visible again; onStop pauses it.
        if (aliPlayer != null) {
            aliPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (aliPlayer != null) {
            aliPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        if (aliPlayer != null) {
            // The surface is detached before release.
            aliPlayer.setSurface(null);
            aliPlayer.release();
        }
        if (floatView != null) {
            // The floating view was added to the window manager directly, so it is removed
            // explicitly when the screen is destroyed.
            windowManager.removeViewImmediate(floatView);
        }
    }

    /**
     * True when no voice player is preparing or playing; startPlay builds a new player only while
     * it is true.
     */
    private boolean isComplete = true;
    IUiListener uiListener = new DefaultUiListener() {
        @Override
        public void onWarning(int errorCode) {
            // Warning code -19 is the only warning logged; the others are ignored.
            if (errorCode == -19) {
                LogUtils.log(PersonalDetailsActivityCSSJ.this, "onWarning: 请授权手Q访问分享的文件的读取权限!");
            }
        }

        @Override
        public void onError(UiError e) {
            LogUtils.logLevel(PersonalDetailsActivityCSSJ.this, "onError: " + e.errorMessage, "e");
        }

        @Override
        public void onComplete(Object response) {
            LogUtils.log(PersonalDetailsActivityCSSJ.this, "onComplete: " + response.toString());
        }

        @Override
        public void onCancel() {
            LogUtils.log(PersonalDetailsActivityCSSJ.this, "onCancel: ");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 comes from the circle join screen; on RESULT_OK the profile reloads for
        // the same self-or-other target as onResume.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (selfOrOther.equals("self")) {
                loadUserInfo("" + userDataBean.userId);
            } else {
                loadUserInfo(userid);
            }
            return;
        }
        // All other results go to the Weibo SDK when a share has created weiboApi, and it
        // dispatches them to the callbacks below.
        if (weiboApi != null) {
            weiboApi.doResultIntent(data, this);
        }
    }

    @Override
    public final void onComplete() {
        ToastUtil.toastShortMessage("分享完成");
    }

    @Override
    public final void onError(com.sina.weibo.sdk.common.UiError error) {
        ToastUtil.toastShortMessage("分享失败");
    }

    @Override
    public final void onCancel() {
        ToastUtil.toastShortMessage("分享取消");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(CircleQuitEvent event) {
        // Reloads the profile only when the quit event's owner flag is set.
        if (event.owner) {//退出后刷新页面
            if (selfOrOther.equals("self")) {
                loadUserInfo("" + userDataBean.userId);
            } else {
                loadUserInfo(userid);
            }
        }
    }

    /**
     * Drags the floating video window by adding each move's change in raw screen position to
     * layoutParams. For example, a press at (500,800) followed by a move to (520,790) adds 20 to x
     * and -10 to y. The start point then becomes (520,790), so the next move is measured from
     * there.
     */
    final class FloatDragListener implements View.OnTouchListener {
        private int mTouchStartX;
        private int mTouchStartY;
        private int mTouchCurrentX;
        private int mTouchCurrentY;
        private int deltaX;
        private int deltaY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mTouchStartX = (int) event.getRawX();
                mTouchStartY = (int) event.getRawY();
                // Deltas are reset on every press, so a new drag never reuses the last gesture's
                // movement.
                deltaX = 0;
                deltaY = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mTouchCurrentX = (int) event.getRawX();
                mTouchCurrentY = (int) event.getRawY();
                deltaX = mTouchCurrentX - mTouchStartX;
                deltaY = mTouchCurrentY - mTouchStartY;
                mTouchStartX = mTouchCurrentX;
                mTouchStartY = mTouchCurrentY;
                layoutParams.x += deltaX;
                layoutParams.y += deltaY;
                windowManager.updateViewLayout(floatView, layoutParams);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                windowManager.updateViewLayout(floatView, layoutParams);
            }
            // Returns false, so the touch is not consumed here.
            return false;
        }
    }

    /**
     * Subscribed to Object, which by EventBus's default event inheritance matches any posted
     * event. The empty body ignores every event that reaches it here.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object msgEvent) {

    }
}
