/*
 * Checks the profile screens job by job against the test backend, through the helpers ProfileTest
 * provides. Each test signs in, opens another user's profile or the viewer's own, acts on it, and
 * checks both the views and the backend data the action changed. Starts are read with nextStarted
 * or from the application's intent queue, share results are read from ShadowLog, the clipboard and
 * toasts, and floating windows from the shadow WindowManager. share and logged are local helpers
 * for the share popup and log lookups.
 */
package com.torteren.secondmoveliveproject.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;
import com.torteren.secondmoveliveproject.activity.dongtai.FriendsSetingActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.dongtai.ReleaseDynamicNewActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.fragment.PersonalInfoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

/** One test a job of the profile screens (J12 to J20). */
public class ProfileJobsTest extends ProfileTest {

    @Test
    public void j12AnotherUsersProfileShowsWhatTheServerHolds() {
        signIn("13800000002");
        PersonalDetailsActivityCSSJ a = openOther(1);
        assertEquals("小雨", text(a, R.id.heard_text));
        assertEquals("ID: 100001", text(a, R.id.tv_account_id));
        // The expected age counts the birthdays passed since 1998-04-12 up to the day the test
        // runs, so the assertion holds on any run date.
        assertEquals(Period.between(LocalDate.of(1998, 4, 12), LocalDate.now()).getYears() + "岁", text(a, R.id.tv_age));
        assertEquals("喜欢旅行和音乐", text(a, R.id.tvSignature));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivVip).getVisibility());
        assertEquals("关注TA", text(a, R.id.tv_guanzhuBtn));
        assertEquals("旅行摄影圈", text(a, R.id.tv_circle_nick));
        assertEquals("12条帖子", text(a, R.id.tv_circle_dynamic));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recy_biaoqian)).getAdapter().getItemCount());
        // The viewer (user 2) is no VIP: the first photo shows, the second is locked.
        RecyclerView photos = a.findViewById(R.id.recy_photo);
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.profile_photo_lock).getVisibility());
        assertEquals(View.VISIBLE, photos.getChildAt(1).findViewById(R.id.profile_photo_lock).getVisibility());
    }

    @Test
    public void j12AnExpiredSessionSignsOut() {
        signIn("13800000002");
        // Overwriting the stored token makes the profile request fail. The page then must start
        // QuickLoginActivity and clear the token preference.
        SharedPreferencesUtils.saveString(RuntimeEnvironment.getApplication(), "token", "expired");
        openOther(1);
        assertEquals(QuickLoginActivity.class.getName(), nextStarted());
        assertEquals("", SharedPreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token", ""));
    }

    @Test
    public void j13TheDynamicTabPagesTheUsersPosts() {
        signIn("13800000002");
        PersonalDetailsActivityCSSJ a = openOther(1);
        RecyclerView list = dynamicTab(a);
        assertEquals(2, list.getAdapter().getItemCount());
        // A third post by user 1 is added to the backend with an empty imageList. autoRefresh has
        // to request the list again, so the count goes from 2 to 3.
        JsonObject post = new JsonObject();
        post.addProperty("id", 9);
        post.addProperty("userid", 1);
        post.addProperty("message", "新的一条");
        post.add("imageList", new com.google.gson.JsonArray());
        backend.list("dynamics").add(post);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.sr_view)).autoRefresh();
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void j14FollowAndUnfollowChangeTheServersFollows() {
        signIn("13800000002");
        PersonalDetailsActivityCSSJ a = openOther(1);
        click(a.findViewById(R.id.tv_guanzhuBtn));
        assertEquals("已关注", text(a, R.id.tv_guanzhuBtn));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.list("follows").size());
        // Following writes one follows record and raises user 2's guanzhu to 4.
        assertEquals(4, backend.userById(2).get("guanzhu").getAsInt());
        // A freshly opened page also shows the followed state, so it comes from the server.
        assertEquals("已关注", text(openOther(1), R.id.tv_guanzhuBtn));
        click(a.findViewById(R.id.tv_guanzhuBtn));
        assertEquals("关注TA", text(a, R.id.tv_guanzhuBtn));
        assertEquals(0, backend.list("follows").size());
    }

    @Test
    public void j15ChatOpensForTheOtherSexAndIsRefusedForTheSame() {
        signIn("13800000002");
        click(openOther(1).findViewById(R.id.tv_chat));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("小雨", chat.getStringExtra("chatName"));
        // The chat intent carries the other user's id as chatId and their nick as chatName.
        assertEquals("1", chat.getStringExtra("chatId"));

        // The viewer here has the same sex as user 2, so the chat tap starts nothing and only
        // shows the refusal toast.
        signIn("13900000009");
        click(openOther(2).findViewById(R.id.tv_chat));
        assertNull(nextStarted());
        assertEquals("同性之间,禁止交流", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j16AGiftIsSentAndTheGiftWallShowsIt() {
        signIn("13800000001");
        PersonalDetailsActivityCSSJ a = openOther(2);
        click(a.findViewById(R.id.tv_sendLW));
        // The gift sheet is a DialogFragment tagged "chat" that lists three gifts. Sending the
        // second one takes 52 coins from the sender, 500 - 52 = 448, then removes the sheet.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("chat");
        View sheet = dialog.getDialog().findViewById(R.id.profile_gift_list);
        RecyclerView gifts = (RecyclerView) sheet;
        assertEquals(3, gifts.getAdapter().getItemCount());
        click(gifts.getChildAt(1));
        click(dialog.getDialog().findViewById(R.id.profile_gift_send));
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(500 - 52, backend.userById(1).get("jinbi").getAsInt());
        assertFalse(dialog.isAdded());

        // On the reopened page the gift wall has one entry, with count x1.
        RecyclerView wall = openOther(2).findViewById(R.id.recyc_liwu_view);
        assertEquals(1, wall.getAdapter().getItemCount());
        assertEquals("x1", ((android.widget.TextView) wall.getChildAt(0).findViewById(R.id.tv_giftNum)).getText().toString());
    }

    @Test
    public void j17ShareSheetAndCopyAccount() {
        signIn("13800000002");
        PersonalDetailsActivityCSSJ a = openOther(1);
        click(a.findViewById(R.id.tv_account_id));
        assertEquals("100001", clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The WeChat and QQ rows start nothing and only log their failure. The Weibo row shows a
        // toast until a package named com.sina.weibo is installed; after that it starts that
        // package for a result, and errcode 0 in the result shows the done toast.
        View sheet = share(a);
        click(sheet.findViewById(R.id.ll_wixinfriend));
        assertNull(nextStarted());
        assertTrue(logged("sendReq failed"));
        click(share(a).findViewById(R.id.ll_qq));
        assertTrue(logged("onError: QQ not installed"));
        click(share(a).findViewById(R.id.ll_weibo));
        assertEquals("请先安装微博客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        click(share(a).findViewById(R.id.ll_weibo));
        Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.sina.weibo", sent.getPackage());
        // receiveResult hands the result to the activity's onActivityResult, as if the Weibo
        // client had answered.
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals("分享完成", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks rlShare again on every call, so each row is tapped on a newly shown popup, and
     * asserts the popup is showing.
     */
    private static View share(PersonalDetailsActivityCSSJ a) {
        click(a.findViewById(R.id.rlShare));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Substring match over every log entry recorded so far, so an earlier test step's message also
     * counts.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void j18VoiceSignaturePlaysAndStopsAndTheVideoFloatsUntilClosed() {
        String voice = backend.url() + "media/voice_1.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(6000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        JsonObject user = backend.userById(1);
        // The video URL uses a {base} prefix and videostate 1, and the matching full URL is
        // registered as a 9000 ms clip so the floating video can prepare.
        user.addProperty("video", "{base}media/video_1.mp4");
        user.addProperty("videostate", 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "media/video_1.mp4"), new ShadowMediaPlayer.MediaInfo(9000, 0));
        signIn("13800000002");
        PersonalDetailsActivityCSSJ a = openOther(1);
        // The 6000 ms voice clip is shown as "6s".
        assertEquals("6s", text(a, R.id.tvTimeLength));

        click(a.findViewById(R.id.rlVoiceSign));
        ShadowMediaPlayer voicePlayer = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, voicePlayer.getState());
        click(a.findViewById(R.id.rlVoiceSign));
        assertEquals(ShadowMediaPlayer.State.STOPPED, voicePlayer.getState());

        WindowManager windows = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        View floating = null;
        // Scans every view the shadow WindowManager holds for one containing m_texture_iew,
        // keeping the last match. Destroying the activity must remove that floating window.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (v.findViewById(R.id.m_texture_iew) != null) {
                floating = v;
            }
        }
        assertNotNull(floating);
        controller.pause().stop().destroy();
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(floating));
    }

    @Test
    public void j19OwnProfileButtons() {
        signIn("13800000001");
        // a circle user 1 is not in: its card opens the join screen
        backend.userById(1).addProperty("minGroupId", "3");
        PersonalDetailsActivityCSSJ a = openSelf();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_myself).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.botton_linyout).getVisibility());
        click(a.findViewById(R.id.rl_myself));
        // EditDataActivityCSSJ is named by string here, not by class literal.
        assertEquals("com.torteren.secondmoveliveproject.activity.mine.EditDataActivityCSSJ", nextStarted());
        click(a.findViewById(R.id.releaseDynamic));
        assertEquals(ReleaseDynamicNewActivityCSSJ.class.getName(), nextStarted());
        click(a.findViewById(R.id.cl_circle));
        // The circle card starts CircleJoinActivity for a result, with circle_id "3".
        Intent join = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CircleJoinActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("3", join.getStringExtra("circle_id"));
        backend.userById(1).addProperty("nick", "小雨改");
        // An OK result makes the page reload the profile, which shows as the nick changed on the
        // backend.
        shadowOf(a).receiveResult(join, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals("小雨改", text(a, R.id.heard_text));

        signIn("13800000002");
        // On another user's page, rl_other opens friend settings with that user's id as userid.
        click(openOther(1).findViewById(R.id.rl_other));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendsSetingActivityCSSJ.class.getName(), settings.getComponent().getClassName());
        assertEquals("1", settings.getStringExtra("userid"));
    }

    @Test
    public void j20DataTabShowsOnlineStateGiftsInfoAndAuthentications() throws Exception {
        // User 1 signs in before user 2, and the isOnline check on user 1's page expects true.
        signIn("13800000001");
        signIn("13800000002");
        PersonalDetailsActivityCSSJ a = openOther(1);
        PersonalInfoFragment info = fragment(a, PersonalInfoFragment.class);
        assertNotNull(info);
        // isOnline is declared on PersonalInfoFragment's superclass; getDeclaredField does not see
        // inherited fields, hence getSuperclass.
        java.lang.reflect.Field online = info.getClass().getSuperclass().getDeclaredField("isOnline");
        online.setAccessible(true);
        assertTrue((Boolean) online.get(info));
        RecyclerView grid = a.findViewById(R.id.recy_info);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(((android.widget.TextView) grid.getChildAt(i)).getText().toString());
        }
        // Grid cells are written as "label  value" with two spaces, except the first, "ID:" with
        // no space. tvEducation uses a colon instead.
        assertEquals("ID:100001", cells.get(0));
        assertTrue(cells.contains("学历  本科"));
        assertTrue(cells.contains("星座  白羊座"));
        assertEquals("学历: 本科", text(a, R.id.tvEducation));
        assertEquals(View.VISIBLE, a.findViewById(R.id.state_layout).getVisibility());
        RecyclerView auth = a.findViewById(R.id.recyclerviewAuth);
        assertEquals(3, auth.getAdapter().getItemCount());
        click(a.findViewById(R.id.tvCopyAccount));
        assertEquals("100001", clipboard());
        assertEquals("账号已复制", ShadowToast.getTextOfLatestToast());
    }
}
