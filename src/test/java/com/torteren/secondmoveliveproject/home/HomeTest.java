/*
 * Robolectric tests for MainActivity's home tab and its hot dynamics list, run against the server
 * BackendTest provides. Each test signs in, lets HTTP calls and layout settle, then taps views and
 * checks the activity started next, the views now shown and the records the backend holds. page
 * and list find a fragment nested one level below the activity's fragments and its list; next and
 * assertOpens read started intents from the application shadow, one at a time. Some tests read or
 * swap private fields by reflection, such as a player or the server's routes, and the @Before
 * resets state that lives across tests.
 */
package com.torteren.secondmoveliveproject.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.utils.DoubleUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.SetSayHiActivity;
import com.torteren.secondmoveliveproject.activity.VideoActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;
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
import com.torteren.secondmoveliveproject.activity.mine.MyWalletActivity;
import com.torteren.secondmoveliveproject.adapter.HotDynamicAdapter;
import com.torteren.secondmoveliveproject.audio.MessageAlert;
import com.torteren.secondmoveliveproject.fragment.HomePageOneFragment;
import com.torteren.secondmoveliveproject.fragment.homeTwo.AttentionFragment;
import com.torteren.secondmoveliveproject.fragment.homeTwo.NearbyFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Map;
import java.time.Duration;

import backend.BackendServer;
import backend.Host;

/** The home tab (J29 to J32) as the start opens it, against the backend replacement. */
public class HomeTest extends BackendTest {

    /**
     * The IM stand-in, the tap guard and the utility library's application outlive a test: each
     * test starts with none used (a device has one application, which the library finds).
     */
    @Before
    public void freshImAndTapGuard() throws Exception {
        // Binds the utility library to this test's application, since the application instance
        // changes between tests.
        Utils.init(RuntimeEnvironment.getApplication());
        // Clearing every conversation keeps unread messages from earlier tests out of the unread
        // banner; the results are not needed, so both callbacks are empty.
        V2TIMManager.getInstance().deleteAllConversations(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Pushing the last tap a minute into the past keeps the first tap of the test from being
        // taken as a double tap.
        last.set(null, -60_000L);
    }

    private static MainActivity home(String phone) {
        // The cast fails if sign-in does not land on MainActivity.
        MainActivity main = (MainActivity) signIn(phone);
        settle();
        return main;
    }

    /** Lets the HTTP calls answer and the pages lay out. */
    private static void settle() {
        // Three rounds of settle plus 100 ms of looper time each, so a reply that triggers a
        // further request or a layout pass also gets to finish.
        for (int i = 0; i < 3; i++) {
            Host.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void click(View view) {
        // performClick plus settle, so the request the click sends is answered before the test
        // checks.
        view.performClick();
        settle();
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Searches only the child fragments of the activity's top-level fragments and returns the
        // first of the type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView list(Fragment page) {
        // The nearby and attention pages both keep their list under this id.
        return page.getView().findViewById(R.id.recy_fujinView);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        // Removes and returns the next started intent, or null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> screen, View view) {
        click(view);
        // Throws a NullPointerException when the click started no activity.
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    private static void follow(int userid, int followid) {
        // Adds a record saying userid follows followid straight into the backend data, with no
        // request from the app.
        JsonObject f = new JsonObject();
        f.addProperty("userid", userid);
        f.addProperty("followid", followid);
        backend.list("follows").add(f);
    }

    @Test
    public void j29HomeTabShowsTheServersNoticesBannersAndOnlineCount() {
        // User 1 signs in before user 2 opens home, and the header then reads an online count of
        // 1.
        signIn("13800000001");
        MainActivity main = home("13800000002");
        // The nearby page must sit directly under HomePageOneFragment.
        assertTrue(page(main, NearbyFragment.class).getParentFragment() instanceof HomePageOneFragment);
        assertEquals("北京市", text(main, R.id.tv_address));
        assertEquals("欢迎来到小众搭子，请文明交友", ((TextView) ((ViewGroup) main.findViewById(R.id.marqueeView)).getChildAt(0)).getText().toString());
        assertEquals("在线 1", text(main, R.id.tv_online_num));
        TabLayout tabs = main.findViewById(R.id.tab_layout_friend);
        assertEquals("附近", tabs.getTabAt(0).getText().toString());
        assertEquals("关注", tabs.getTabAt(1).getText().toString());

        // The banner view's first child is its ViewPager, which holds 2 pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        click(banner.getChildAt(0));
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL extra is the path exactly as the banner data holds it.
        assertEquals("html/share", web.getStringExtra("url"));
    }

    @Test
    public void j29HomeButtonsAndPopups() throws Exception {
        MainActivity main = home("13800000002");
        // Each call pops one started intent, so every click must start exactly the named screen
        // before the next check.
        assertOpens(SearchUserActivity.class, main.findViewById(R.id.ll_searchUser));
        assertOpens(CreateRoomActivity.class, main.findViewById(R.id.iv_creationRoom));
        assertOpens(LocalDatingActivity.class, main.findViewById(R.id.rl_locdataing));
        assertOpens(RedPacketActivity.class, main.findViewById(R.id.ivRed));
        assertOpens(MyWalletActivity.class, main.findViewById(R.id.rl_GetDiamon));
        assertOpens(DatingActivity.class, main.findViewById(R.id.rl_dataing));
        assertOpens(RealVideoActivity.class, main.findViewById(R.id.rl_RealVideo));
        assertOpens(OnlineVideoActivity.class, main.findViewById(R.id.rl_OnlineVideo));
        assertOpens(OnlineNotifyActivity.class, main.findViewById(R.id.ll_online_notify));
        assertOpens(VoiceMatchActivity.class, main.findViewById(R.id.audio));
        assertOpens(RankActivity.class, main.findViewById(R.id.rank));

        click(main.findViewById(R.id.rl_signin));
        Dialog signIn = ShadowDialog.getLatestDialog();
        // The sign-in dialog's text is found from the root view of its own title view.
        assertEquals("签到成功，获得20金币", text(signIn.findViewById(R.id.tv_title_sign).getRootView(), R.id.tv_title_sign));
        // The sign-in reward is written on the server; user 2's jinbi now reads 120.
        assertEquals(120, backend.userById(2).get("jinbi").getAsInt());

        assertTrue(main.findViewById(R.id.rlYao).isShown());
        click(main.findViewById(R.id.ivClose));
        assertFalse(main.findViewById(R.id.rlYao).isShown());
        // A new home screen for the same user keeps the banner hidden, so closing it is remembered
        // beyond this activity.
        assertFalse(home("13800000002").findViewById(R.id.rlYao).isShown());

        assertFalse(main.findViewById(R.id.fl_unread).isShown());
        Uri alert = Uri.parse("android.resource://" + main.getPackageName() + "/" + R.raw.message_alert);
        // Registers a 500 ms length for the raw alert sound so the media player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, alert), new ShadowMediaPlayer.MediaInfo(500, 0));
        Field instance = MessageAlert.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the MessageAlert singleton so a new one is built in this test rather than reused
        // from an earlier one.
        instance.set(null, null);
        // Delivers a text message from user 1 so the unread banner shows its sender name and text.
        V2TIMManager.getInstance().receiveC2CTextMessage("1", "小雨", "在吗");
        settle();
        assertTrue(main.findViewById(R.id.fl_unread).isShown());
        assertEquals("小雨", text(main, R.id.tv_unread_name));
        assertEquals("在吗", text(main, R.id.tv_unread));
        click(main.findViewById(R.id.fl_unread));
        assertEquals("1", next().getStringExtra("chatId"));
        // Opening the chat from the banner passes chatId "1" and hides the banner.
        assertFalse(main.findViewById(R.id.fl_unread).isShown());
    }

    private static String text(Activity a, int id) {
        // Activities are searched through their decor view.
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void j30NearbyListsTheOthersOpensGreetsAndPlaysTheirVoice() throws Exception {
        String voice = backend.url() + "media/voice_1.wav";
        // Registers a 6000 ms length for user 1's voice URL so the nearby player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(6000, 0));
        NearbyFragment nearby = page(home("13800000002"), NearbyFragment.class);
        RecyclerView list = list(nearby);
        // User 2 sees one row, user 1, in the nearby list.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("小雨", text(row, R.id.tv_name_fj));
        assertEquals("喜欢旅行和音乐", text(row, R.id.tv_qianming));

        click(row.findViewById(R.id.rlVoiceSign));
        Field player = NearbyFragment.class.getDeclaredField("player");
        player.setAccessible(true);
        // The first tap on the voice row starts the page's private player; a second tap stops it
        // and sets the field back to null.
        assertTrue(((MediaPlayer) player.get(nearby)).isPlaying());
        click(row.findViewById(R.id.rlVoiceSign));
        assertEquals(null, player.get(nearby));

        Intent profile = clickAndNext(row.findViewById(R.id.ll_fujinItem));
        assertEquals(PersonalDetailsActivityCSSJ.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("userid"));

        Intent chat = clickAndNext(row.findViewById(R.id.ll_hi));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("chatId"));
        // The greeting opens the chat, leaves user 2 with 90 jinbi and adds one beckonings record.
        assertEquals(90, backend.userById(2).get("jinbi").getAsInt());
        assertEquals(1, backend.list("beckonings").size());
    }

    private static Intent clickAndNext(View view) {
        click(view);
        return next();
    }

    @Test
    public void j30AGreetingTheCoinsDoNotCoverShowsTheDialogAndAWomanWithoutGreetingTextSetsOneFirst() {
        // With only 5 jinbi the greeting is refused: no activity starts, a dialog shows and the
        // count stays at 5.
        backend.userById(2).addProperty("jinbi", 5);
        click(list(page(home("13800000002"), NearbyFragment.class)).getChildAt(0).findViewById(R.id.ll_hi));
        assertEquals(null, next());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, backend.userById(2).get("jinbi").getAsInt());

        // One second of looper time passes before the second user signs in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(list(page(home("13800000001"), NearbyFragment.class)).getChildAt(0).findViewById(R.id.ll_hi));
        // User 1's greeting opens SetSayHiActivity instead of a chat, and her 500 jinbi are not
        // touched.
        assertEquals(SetSayHiActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(500, backend.userById(1).get("jinbi").getAsInt());
    }

    @Test
    public void j30NearbyShowsTheErrorViewWhoseRetryLoadsAndTheEmptyView() {
        // A signatureDto value of "broken" makes the nearby load fail and shows the state layout's
        // retry text.
        backend.userById(1).addProperty("signatureDto", "broken");
        NearbyFragment nearby = page(home("13800000002"), NearbyFragment.class);
        View state = nearby.getView().findViewById(R.id.state_layout);
        assertTrue(state.isShown());
        assertEquals("加载失败，点击重试", ((TextView) ((ViewGroup) state).getChildAt(0)).getText().toString());
        backend.userById(1).remove("signatureDto");
        // Removing the bad value and tapping the retry text reloads the list, which then has 1 row
        // and hides the state layout.
        click(((ViewGroup) state).getChildAt(0));
        assertFalse(state.isShown());
        assertEquals(1, list(nearby).getAdapter().getItemCount());

        // With user 1 removed there is no one nearby, so a refresh shows the same state layout
        // with its empty-list text.
        backend.list("users").remove(backend.userById(1));
        ((SmartRefreshLayout) nearby.getView().findViewById(R.id.smartrefreshlayout_nearby)).autoRefresh();
        settle();
        assertTrue(state.isShown());
        assertEquals("暂无数据", ((TextView) ((ViewGroup) state).getChildAt(0)).getText().toString());
    }

    @Test
    public void j31FollowedUsersOpenAndUnfollow() {
        follow(2, 1);
        AttentionFragment attention = page(home("13800000002"), AttentionFragment.class);
        RecyclerView list = list(attention);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("小雨", text(row, R.id.tv_name_fj));
        assertTrue(row.findViewById(R.id.ivVip).getVisibility() == View.VISIBLE);

        Intent profile = clickAndNext(row);
        assertEquals(PersonalDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("userid"));

        click(row.findViewById(R.id.tv_isGuanZhu));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, backend.list("follows").size());
    }

    /**
     * Eleven followed users: a failed second page (no answer, then an error code) stops its
     * spinner and is asked for again.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void j31AFailedPageStopsTheSpinnerAndIsLoadedAgain() throws Exception {
        // Eleven copies of user 2 get ids 10 to 20 and are followed by user 2; i = 3 gives id 13
        // and phone "13900000003", and i = 10 gives "139000000010".
        for (int i = 0; i < 11; i++) {
            JsonObject user = backend.userById(2).deepCopy();
            user.addProperty("id", 10 + i);
            user.addProperty("phone", "1390000000" + i);
            backend.list("users").add(user);
            follow(2, 10 + i);
        }
        AttentionFragment attention = page(home("13800000002"), AttentionFragment.class);
        SmartRefreshLayout refresh = attention.getView().findViewById(R.id.smartrefreshlayout_atten);
        // The first page shows 10 of the 11 followed users.
        assertEquals(10, list(attention).getAdapter().getItemCount());

        // Without the follows list the next page gets no answer, and the spinner must still stop.
        JsonArray follows = backend.data.remove("follows").getAsJsonArray();
        refresh.autoLoadMore();
        settle();
        assertFalse(refresh.getState() == RefreshState.Loading);
        backend.data.add("follows", follows);
        // The original handler is read from the server's private routes map so it can be put back.
        Field routes = BackendServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        BackendServer.Handler guanzhulist = ((Map<String, BackendServer.Handler>) routes.get(backend)).get("app/guanzhulist");
        // The route now answers with error code 1, the second way the page can fail.
        backend.route("app/guanzhulist", c -> BackendServer.fail(1, "系统繁忙"));
        try {
            // Two seconds of looper time pass between load-more attempts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            refresh.autoLoadMore();
            settle();
            assertFalse(refresh.getState() == RefreshState.Loading);
        } finally {
            // Put back in finally, so the route answers normally even when the check fails.
            backend.route("app/guanzhulist", guanzhulist);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore();
        settle();
        // The third attempt loads the eleventh user, so a failed page is asked for again rather
        // than skipped.
        assertEquals(11, list(attention).getAdapter().getItemCount());
    }

    @Test
    public void j32HotDynamicsLikeHeartAndOpenTheirScreens() {
        // Adds dynamic 4, a video by user 1; its single image entry "{base}media/sea.mp4" comes
        // back to the app as backend.url() followed by "media/sea.mp4".
        JsonObject video = new JsonObject();
        video.addProperty("id", 4);
        video.addProperty("userid", 1);
        video.addProperty("message", "海边的视频");
        video.addProperty("imageType", 2);
        video.add("imageList", new JsonArray());
        video.getAsJsonArray("imageList").add("{base}media/sea.mp4");
        video.addProperty("givenum", 0);
        backend.list("dynamics").add(video);
        MainActivity main = home("13800000002");
        // Tab 1 holds the hot dynamics list, which has 4 items once the added video is included.
        main.selectTab(1);
        settle();
        RecyclerView list = main.findViewById(R.id.recy_hotView);
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("新学的曲子", text(row, R.id.message_item));

        click(row.findViewById(R.id.ll_dianZan));
        // A like raises the count from 8 to 9 and adds a dongtaiLikes record; a second tap brings
        // it back to 8.
        assertEquals("9", text(row, R.id.tv_dianZan));
        assertEquals(1, backend.list("dongtaiLikes").size());
        click(row.findViewById(R.id.ll_dianZan));
        assertEquals("8", text(row, R.id.tv_dianZan));

        click(row.findViewById(R.id.rlHeart));
        // After the heart tap on the first row, every shown row whose author is user 1, and only
        // those, shows the chat button.
        assertTrue(row.findViewById(R.id.tvChat).isShown());
        for (int i = 0; i < list.getChildCount(); i++) {
            View shown = list.getChildAt(i);
            int author = ((HotDynamicAdapter) list.getAdapter()).dataList.get(list.getChildAdapterPosition(shown)).getUserid();
            assertEquals(author == 1, shown.findViewById(R.id.tvChat).isShown());
        }
        // The heart leaves user 2 with 90 jinbi.
        assertEquals(90, backend.userById(2).get("jinbi").getAsInt());

        Intent detail = clickAndNext(row.findViewById(R.id.message_item));
        assertEquals(DynamicDetailsActivityCSSJ.class.getName(), detail.getComponent().getClassName());
        // The first row is dynamic 2; its head image opens user 1 and its circle link opens circle
        // 1.
        assertEquals("2", detail.getStringExtra("dongtaiId"));
        assertEquals("1", clickAndNext(row.findViewById(R.id.image_heard)).getStringExtra("userid"));
        Intent circle = clickAndNext(row.findViewById(R.id.ll_circle));
        assertEquals(CircleJoinActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("1", circle.getStringExtra("circle_id"));
        // Position 2 is scrolled into view so its holder exists, and its video area opens the
        // player with the resolved URL.
        list.scrollToPosition(2);
        settle();
        Intent play = clickAndNext(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_video));
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(backend.url() + "media/sea.mp4", play.getStringExtra("video_url"));
    }
}
