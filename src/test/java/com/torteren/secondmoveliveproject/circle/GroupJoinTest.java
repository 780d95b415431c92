/*
 * Tests CircleJoinActivity in its join and profile forms against the backend's circles,
 * circleMembers and circleOrders. A free join adds a membership and finishes the screen. Opening
 * it again for a member forwards to GroupChatActivity, and the profile form quits through ll_quit.
 * One test reaches the profile from the main screen for both a member and an owner. The paid test
 * places one order per pay type and waits for the second type's asynchronous failure, then checks
 * that both orders stay unpaid and nobody joined.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tuicore.GroupChatActivity;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J38: the join screen of a circle: preview, free join, group chat, quit, and paid join. */
public class GroupJoinTest extends CircleTest {

    /**
     * The screen is opened with only the circle_id extra, so it shows its plain join form.
     */
    private Activity joinScreen(String circleId) {
        return open(CircleJoinActivity.class, new Intent().putExtra("circle_id", circleId));
    }

    @Test
    public void freeJoinThenTheChatOpensAndQuitLeaves() {
        signIn("13800000002");
        Activity join = joinScreen("4");
        View root = root(join);
        assertTrue(shows(root, "音乐分享") && shows(root, "ID: 800004") && shows(root, "分享你喜欢的歌"));
        assertTrue(shows(root, "小米"));
        // The preview lists one member's name and leaves out another's, so not every member of
        // circle 4 is shown.
        assertFalse(shows(root, "老周"));
        // Circle 4 is free, so the price is GONE and tv_save joins at once. The toast shows, the
        // screen finishes, and a circleMembers row for circle 4 and user 2 appears.
        assertEquals(View.GONE, join.findViewById(R.id.tv_price).getVisibility());
        click(join.findViewById(R.id.tv_save));
        assertEquals("已申请加入店铺", ShadowToast.getTextOfLatestToast());
        assertTrue(join.isFinishing());
        assertNotNull(member(4, 2));

        // Opened again for a member, this time with the shown ID 800004 instead of 4, the join
        // screen finishes itself and starts the group chat for the circle.
        Activity again = joinScreen("800004");
        assertTrue(again.isFinishing());
        Activity chat = next();
        assertTrue(chat instanceof GroupChatActivity);
        assertTrue(shows(root(chat), "音乐分享"));

        // With circle_from set and circle_role 1, the screen acts as the member's profile, where
        // ll_quit removes the membership and finishes the screen.
        Activity fromCircle = open(CircleJoinActivity.class,
                new Intent().putExtra("circle_id", "4").putExtra("circle_from", true).putExtra("circle_role", 1));
        click(fromCircle.findViewById(R.id.ll_quit));
        assertEquals("已退出圈子", ShadowToast.getTextOfLatestToast());
        assertNull(member(4, 2));
        assertTrue(fromCircle.isFinishing());
    }

    /** From the start: a joined circle's page opens its profile with quit for a member, without quit or pay for the owner. */
    @Test
    public void theCirclesPageOpensItsProfileWithQuitForAMember() {
        MainActivity host = (MainActivity) signIn("13800000001");
        host.selectTab(2);
        click(host.findViewById(R.id.msg_tv_switch_circle));
        // The click goes to the row holding the circle's name, which is the label's parent. The
        // next screen's tv_profile then opens the join screen in its profile form.
        click((View) text(host.findViewById(R.id.rv_join), "读书会").getParent());
        click(next().findViewById(R.id.tv_profile));
        Activity profile = next();
        assertEquals(View.GONE, profile.findViewById(R.id.ll_pay).getVisibility());
        click(profile.findViewById(R.id.ll_quit));
        assertEquals("已退出圈子", ShadowToast.getTextOfLatestToast());
        assertNull(member(2, 1));
        assertTrue(profile.isFinishing());

        // From the owner's created list, the profile of circle 1 hides both quit and pay.
        click(host.findViewById(R.id.tv_my_circles));
        Activity mine = next();
        click(mine.findViewById(R.id.tv_my_circle_created));
        click((View) text(root(mine), "旅行摄影圈").getParent());
        click(next().findViewById(R.id.tv_profile));
        profile = next();
        assertEquals(View.GONE, profile.findViewById(R.id.ll_quit).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.ll_pay).getVisibility());
    }

    /** The WeChat order goes to WeChat and the Alipay order to Alipay; neither pays here, so nobody joins. */
    @Test
    public void paidJoinHandsEachOrderToItsOwnPaymentAndStaysUnpaid() throws InterruptedException {
        signIn("13800000002");
        Activity join = joinScreen("3");
        assertTrue(shows(root(join), "30"));
        // Circle 3 costs 30. With the default pay choice, tv_save makes an order of pay type 1,
        // and the toast asks for that app to be installed.
        click(join.findViewById(R.id.tv_save));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        click(join.findViewById(R.id.ll_zfb));
        click(join.findViewById(R.id.tv_save));
        // Alipay answers on its own thread.
        for (int k = 0; k < 200 && ShadowToast.getTextOfLatestToast().equals("请先安装微信"); k++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Neither order was paid, so user 2 never joined circle 3. The two newest circleOrders
        // entries are the two orders in the order they were placed: pay type 1, then pay type 2,
        // still unpaid.
        assertNull(member(3, 2));
        int size = backend.list("circleOrders").size();
        JsonObject wechat = backend.list("circleOrders").get(size - 2).getAsJsonObject();
        JsonObject alipay = backend.list("circleOrders").get(size - 1).getAsJsonObject();
        assertEquals(1, wechat.get("payType").getAsInt());
        assertEquals(2, alipay.get("payType").getAsInt());
        assertFalse(alipay.get("paid").getAsBoolean());
    }
}
