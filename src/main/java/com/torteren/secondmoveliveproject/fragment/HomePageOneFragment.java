package com.torteren.secondmoveliveproject.fragment;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.home.CreateRoomActivity;
import com.torteren.secondmoveliveproject.activity.home.DatingActivity;
import com.torteren.secondmoveliveproject.activity.home.LocalDatingActivity;
import com.torteren.secondmoveliveproject.activity.home.OnlineNotifyActivity;
import com.torteren.secondmoveliveproject.activity.home.OnlineVideoActivity;
import com.torteren.secondmoveliveproject.activity.home.RankActivity;
import com.torteren.secondmoveliveproject.activity.home.RealVideoActivity;
import com.torteren.secondmoveliveproject.activity.home.RedPacketActivity;
import com.torteren.secondmoveliveproject.activity.home.SearchUserActivity;
import com.torteren.secondmoveliveproject.activity.home.VoiceMatchActivity;
import com.torteren.secondmoveliveproject.activity.home.WebViewActivity;
import com.torteren.secondmoveliveproject.activity.mine.InviteFriendsNewActivity;
import com.torteren.secondmoveliveproject.activity.mine.MyWalletActivity;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.HomePageBean;
import com.torteren.secondmoveliveproject.dialog.SignInDialog;
import com.torteren.secondmoveliveproject.fragment.homeTwo.AttentionFragment;
import com.torteren.secondmoveliveproject.fragment.homeTwo.NearbyFragment;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home tab: the server's notices and banners and how many users are online, the invite and
 * unread-message pop-ups, the friend pager (nearby people, followed users) and the entries to the
 * other home screens.
 */
public class HomePageOneFragment extends BaseFragment {
    XBanner xBanner;
    MarqueeView marqueeView;
    ImageView ivRealVideo;
    ImageView ivVoiceMatch;
    LinearLayout llModule2;
    RelativeLayout rl_OnlineVideo;
    ImageView ll_searchUser;
    RelativeLayout rlYao;
    ImageView ivClose;
    ImageView iv1;
    FrameLayout fl_unread;
    ImageFilterView iv_hi;
    LinearLayout ll_unread;
    ImageFilterView iv_avatar;
    TextView tv_unread_name;
    TextView tv_unread;
    TextView tv_address;
    RelativeLayout rlSvgaLayout;
    ImageFilterView ll_online_notify;
    TextView tv_online_num;
    XTabLayout tab_layout_friend;
    ViewPager vp_friend;
    /** A new message shows the unread pop-up. */
    private final V2TIMSimpleMsgListener unreadListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, String senderID, String text) {
            showUnread();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page_one;
    }

    /** The banner (each home variant binds it under its own name). */
    XBanner banner() {
        return xBanner;
    }

    @Override
    public void initView() {
        String address = UserInfoUtils.getUserInfo(getActivity()).getData().getAddress();
        if (tv_address != null && address != null) {
            tv_address.setText(address.split(" ")[0]);
        }
        String[] titles = {"附近", "关注"};
        vp_friend.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new NearbyFragment() : new AttentionFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tab_layout_friend.setupWithViewPager(vp_friend);
        // The invite pop-up shows until it is closed or followed once.
        rlYao.setVisibility(SharedPreferencesUtils.getInt(getActivity(), "homeInviteSeen", 0) == 0 ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(v -> closeInvite());
        iv1.setOnClickListener(v -> {
            closeInvite();
            open(InviteFriendsNewActivity.class);
        });
        fl_unread.setOnClickListener(v -> {
            V2TIMConversation newest = V2TIMManager.getInstance().getConversationList().get(0);
            fl_unread.setVisibility(View.GONE);
            ChatActivity.startChat(getActivity(), newest.getUserID(), newest.getShowName());
        });
        showUnread();
        V2TIMManager.getInstance().addSimpleMsgListener(unreadListener);
        banner().loadImage((banner, model, view, position) -> ImageLoader.load(((HomePageBean.BannerBean) model).pic, (ImageView) view));
        banner().setOnItemClickListener((banner, model, view, position) -> startActivity(new Intent(getActivity(), WebViewActivity.class)
                .putExtra("url", ((HomePageBean.BannerBean) model).url)
                .putExtra("title", ((HomePageBean.BannerBean) model).title)));
    }

    @Override
    public void initData() {
        EasyHttp.post(BaseNetWorkAllApi.APP_homePage)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<HomePageBean>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(HomePageBean bean) {
                        if (bean.getCode() != 0) {
                            ToastUtils.showToast(bean.getMsg());
                        } else if (marqueeView != null) {
                            marqueeView.startWithList(bean.getData().noticeList);
                            banner().setBannerData(bean.getData().bannerList);
                            tv_online_num.setText("在线 " + bean.getData().onlineNum);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        banner().startAutoPlay();
    }

    @Override
    public void onPause() {
        banner().stopAutoPlay();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        V2TIMManager.getInstance().removeSimpleMsgListener(unreadListener);
        super.onDestroyView();
    }

    private void closeInvite() {
        rlYao.setVisibility(View.GONE);
        SharedPreferencesUtils.saveInt(getActivity(), "homeInviteSeen", 1);
    }

    /** The newest conversation with unread messages, in the pop-up; none hides it. */
    private void showUnread() {
        List<V2TIMConversation> conversations = V2TIMManager.getInstance().getConversationList();
        V2TIMConversation newest = conversations.isEmpty() ? null : conversations.get(0);
        boolean unread = newest != null && newest.getUnreadCount() > 0;
        fl_unread.setVisibility(unread ? View.VISIBLE : View.GONE);
        if (unread) {
            tv_unread_name.setText(newest.getShowName());
            tv_unread.setText(newest.getLastMessage());
        }
    }

    void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    void rl_OnlineVideo() {
        open(OnlineVideoActivity.class);
    }

    void ll_searchUser() {
        open(SearchUserActivity.class);
    }

    void ll_online_notify() {
        open(OnlineNotifyActivity.class);
    }

    void iv_creationRoom() {
        open(CreateRoomActivity.class);
    }

    /** The daily sign-in: the coins won in a dialog, or the server's message. */
    void rl_signin() {
        EasyHttp.post(BaseNetWorkAllApi.APP_qiandao)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.getInt("code") != 0) {
                                ToastUtils.showToast(json.getString("msg"));
                                return;
                            }
                            SignInDialog dialog = new SignInDialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.activity_signin_dialog);
                            ((TextView) dialog.findViewById(R.id.tv_title_sign)).setText(json.getString("data"));
                            dialog.findViewById(R.id.iv_closeIcon).setOnClickListener(v -> dialog.dismiss());
                            dialog.findViewById(R.id.iv_shouru).setOnClickListener(v -> dialog.dismiss());
                            dialog.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_dataing) {
            open(DatingActivity.class);
        } else if (id == R.id.rl_locdataing) {
            open(LocalDatingActivity.class);
        } else if (id == R.id.rl_RealVideo) {
            open(RealVideoActivity.class);
        }
    }

    /** Video match, voice match and the rankings (both home variants bind them here). */
    void mating(View v) {
        int id = v.getId();
        if (id == R.id.video) {
            open(OnlineVideoActivity.class);
        } else if (id == R.id.audio) {
            open(VoiceMatchActivity.class);
        } else if (id == R.id.rank) {
            open(RankActivity.class);
        }
    }

    /** The red packet. */
    void onClick() {
        open(RedPacketActivity.class);
    }

    void goToDiamon() {
        open(MyWalletActivity.class);
    }
}
