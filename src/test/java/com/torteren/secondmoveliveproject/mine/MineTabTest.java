/*
 * Exercises the Mine tab and the screens it opens against the test backend. openMine signs in,
 * runs MainActivity through setup with an ActivityController kept in a field, and shows tab 3.
 * mine() then finds that tab's fragment. Keeping the controller lets tests pause and resume the
 * activity: they change backend data, resume, and see the tab reload it from the server. The small
 * helpers read a TextView, pop the next started intent, and read the resource an ImageView's
 * drawable came from.
 */
package com.torteren.secondmoveliveproject.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.TXKit.ChatUserManager;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.activity.mine.EditDataActivity;
import com.torteren.secondmoveliveproject.activity.mine.LiveRuleActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.mine.SettingActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.mine.VipNewActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.mine.youthmode.YouthModeActivity;
import com.torteren.secondmoveliveproject.activity.mine.youthmode.YouthModeOpenActivity;
import com.torteren.secondmoveliveproject.fragment.MineFourFragmentCSSJ1;
import com.cosmos.YZBeautyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import backend.Host;

public class MineTabTest extends BackendTest {
    /**
     * Set only by openMine, so any test that calls controller.pause() must open the tab first or
     * it throws NullPointerException.
     */
    private ActivityController<MainActivity> controller;

    /** Signs in, opens the main tabs as the launcher does and selects Mine. */
    private View openMine(String phone) {
        signIn(phone);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().selectTab(3);
        Host.settle();
        return mine().getView();
    }

    /**
     * A linear scan over the fragments the manager holds; if the tab was never attached, the
     * AssertionError names the problem instead of a later NullPointerException.
     */
    private MineFourFragmentCSSJ1 mine() {
        for (androidx.fragment.app.Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFourFragmentCSSJ1) {
                return (MineFourFragmentCSSJ1) page;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * getCreatedFromResId gives the drawable resource the image was set from, so a switch's state
     * can be compared with R.drawable constants.
     */
    private static int iconOf(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The first resume shows the server's profile and spreads it out: the fans count into the user
     * table, sex 2 into the UserSex preference, and the nick and avatar into the IM self info and
     * ChatUserManager. A later pause and resume requests the profile again.
     */
    @Test
    public void mineTabShowsTheServersProfileOnEachResumeAndKeepsIt() {
        View page = openMine("13800000001");
        assertEquals("小雨", text(page, R.id.tv_nicheng));
        assertEquals("ID：100001", text(page, R.id.tv_usercodeid));
        assertEquals("34", text(page, R.id.tv_fensiNum));
        assertEquals("已认证", text(page, R.id.tv_shimingrenrz));
        assertEquals("伯爵", text(page, R.id.tv_guizudengji));
        assertEquals("续费会员", text(page, R.id.ll_guizu));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivVip).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llAiChatSetting).getVisibility());
        // DaoManager is looked up under the name "USER_DATA_BEAN", and loadCurrent gives the
        // signed-in user's row.
        UserDataBean stored = DaoManager.getInstance(page.getContext(), "USER_DATA_BEAN").userDataBeanDao.loadCurrent();
        assertEquals("34", stored.fansNumAll);
        assertEquals(2, SharedPreferencesUtils.getInt(page.getContext(), "UserSex", 0));
        assertEquals("小雨", V2TIMManager.getInstance().getSelfInfo().getNickName());
        assertTrue(ChatUserManager.getInstance().getAvatar().endsWith("img/avatar_1.png"));

        // The nick changes only in the backend's user object, so it can reach the page only
        // through a fresh request made on resume.
        backend.userById(1).addProperty("nick", "小雨儿");
        controller.pause().resume();
        Host.settle();
        assertEquals("小雨儿", text(page, R.id.tv_nicheng));
    }

    /** VIP granted while the VIP page is open reaches the Mine tab and stays in the user table. */
    @Test
    public void vipGrantedOnTheVipPageShowsOnTheMineTab() {
        // This user starts without VIP, so ivVip is GONE. The VIP flag is set on the backend after
        // the tap and before the VIP screen is taken from the queue, so only the reload on resume
        // can show it.
        View page = openMine("13800000002");
        assertEquals(View.GONE, page.findViewById(R.id.ivVip).getVisibility());
        page.findViewById(R.id.ll_guizu).performClick();
        backend.userById(2).getAsJsonObject("vipMap").addProperty("isVip", "1");
        assertTrue(Host.startNext() instanceof VipNewActivityCSSJ);
        controller.pause().resume();
        Host.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivVip).getVisibility());
        assertEquals("续费会员", text(page, R.id.ll_guizu));
        assertEquals("1", DaoManager.getInstance(page.getContext(), "USER_DATA_BEAN").userDataBeanDao.loadCurrent().isVip);
    }

    @Test
    public void anExpiredSessionSignsOut() {
        openMine("13800000001");
        // Clearing every backend token makes the resume's profile request fail. That failure must
        // send the app to QuickLoginActivity, show the server's message, and empty the user table.
        backend.tokens.clear();
        controller.pause().resume();
        Host.settle();
        assertEquals(QuickLoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DaoManager.getInstance(controller.get(), "USER_DATA_BEAN").userDataBeanDao.count());
    }

    @Test
    public void doNotDisturbFollowsTheServerEvenForQuickTaps() {
        View page = openMine("13800000002");
        assertEquals(R.drawable.mine_switch_close, iconOf(page, R.id.iv_disturb));
        // The first tap reaches the server: isdisturb becomes 2 and the switch shows open.
        Host.click(page.findViewById(R.id.iv_disturb));
        assertEquals(R.drawable.mine_switch_open, iconOf(page, R.id.iv_disturb));
        assertEquals(2, backend.userById(2).get("isdisturb").getAsInt());
        // a second tap within the double-tap interval is dropped, and the icon keeps the server's state
        Host.click(page.findViewById(R.id.iv_disturb));
        assertEquals(2, backend.userById(2).get("isdisturb").getAsInt());
        assertEquals(R.drawable.mine_switch_open, iconOf(page, R.id.iv_disturb));
    }

    @Test
    public void bannerYouthModeAndMenuRowsOpenTheirScreens() {
        View page = openMine("13800000002");
        // Drops the start queued while opening the tab, so each later next() matches the click
        // before it.
        next();
        // The clicked view is the first child of the banner's first child, and it opens
        // LiveRuleActivityCSSJ with tag "3".
        Host.click(((android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0));
        Intent rule = next();
        assertEquals(LiveRuleActivityCSSJ.class.getName(), rule.getComponent().getClassName());
        assertEquals("3", rule.getStringExtra("tag"));

        // With youngMode unset, the row opens YouthModeOpenActivity with status "youngMode". Once
        // the backend sets it to "1", the same row opens YouthModeActivity with no resume in
        // between.
        Host.click(page.findViewById(R.id.ll_young_mode));
        Intent youth = next();
        assertEquals(YouthModeOpenActivity.class.getName(), youth.getComponent().getClassName());
        assertEquals("youngMode", youth.getStringExtra("status"));
        backend.userById(2).addProperty("youngMode", "1");
        Host.click(page.findViewById(R.id.ll_young_mode));
        assertEquals(YouthModeActivity.class.getName(), next().getComponent().getClassName());

        // Map.of gives no iteration order, which is harmless here because every click pops its own
        // intent through next().
        Map<Integer, Class<? extends Activity>> rows = Map.of(
                R.id.ll_vip, VipNewActivityCSSJ.class,
                R.id.rl_vip_card, VipNewActivityCSSJ.class,
                R.id.ll_setting, SettingActivityCSSJ.class,
                R.id.ll_editData, com.torteren.secondmoveliveproject.activity.PersonalDetailsActivityCSSJ.class,
                R.id.rl_fensi, com.torteren.secondmoveliveproject.activity.FollowersAndFansActivityCSSJ.class,
                R.id.ll_myWallet, com.torteren.secondmoveliveproject.activity.mine.MyWalletActivity.class,
                R.id.llAiChatSetting, com.torteren.secondmoveliveproject.activity.SetSayHiActivity.class,
                R.id.ll_auto_match, com.torteren.secondmoveliveproject.activity.GreetingActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> row : rows.entrySet()) {
            Host.click(page.findViewById(row.getKey()));
            assertEquals(row.getValue().getName(), next().getComponent().getClassName());
        }
    }

    /**
     * The beauty row downloads two archives into the external cache before opening
     * YZBeautyActivity. After settling, both files are non-empty and no cosmos.zip.temp is left,
     * so the partial file has been moved or removed when the download ends.
     */
    @Test
    public void beautySettingsDownloadBothArchivesThenOpen() {
        View page = openMine("13800000002");
        next();
        Host.click(page.findViewById(R.id.ll_meiyan));
        Host.settle();
        File cache = page.getContext().getExternalCacheDir();
        assertTrue(new File(cache, "cosmos.zip").length() > 0);
        assertTrue(new File(cache, "model-all.zip").length() > 0);
        assertFalse(new File(cache, "cosmos.zip.temp").exists());
        assertEquals(YZBeautyActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * The first tap opens a dialog awarding 20 coins, and the backend's jinbi becomes 120. After
     * the dialog is closed with iv_shouru, a second tap the same day only gets the already-signed
     * toast.
     */
    @Test
    public void dailySignInGivesCoinsOnceADay() {
        View page = openMine("13800000002");
        Host.click(page.findViewById(R.id.ll_signIn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您获得20金币", ((TextView) dialog.findViewById(R.id.tv_title_sign)).getText().toString());
        assertEquals(120, backend.userById(2).get("jinbi").getAsInt());
        Host.click(dialog.findViewById(R.id.iv_shouru));
        Host.click(page.findViewById(R.id.ll_signIn));
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
    }

    /**
     * This account's profile lacks an avatar, so opening the tab shows a dialog asking for it.
     * Confirming opens EditDataActivity and dismisses the dialog.
     */
    @Test
    public void anIncompleteProfileIsAskedForAndOpensTheEditor() {
        openMine("13900000000");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请完善头像信息", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        Host.click(dialog.findViewById(R.id.confirmButton));
        assertEquals(EditDataActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signingOutFromTheSettingsClearsTheSession() {
        openMine("13800000001");
        // Drops the start queued by opening the tab before the settings screen is built on its
        // own.
        next();
        SettingActivityCSSJ settings = Robolectric.buildActivity(SettingActivityCSSJ.class).setup().get();
        // Logging out must clear every copy of the session: the token preference, the user table,
        // ChatUserManager's token and the IM self nick, then open QuickLoginActivity.
        Host.click(settings.findViewById(R.id.tv_logout));
        assertEquals("", SharedPreferencesUtils.getString(settings, "token", ""));
        assertEquals(0, DaoManager.getInstance(settings, "USER_DATA_BEAN").userDataBeanDao.count());
        assertEquals("", ChatUserManager.getInstance().getToken());
        assertEquals(null, V2TIMManager.getInstance().getSelfInfo().getNickName());
        assertEquals(QuickLoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
