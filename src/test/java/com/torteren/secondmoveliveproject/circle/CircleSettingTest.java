/*
 * Checks the circle settings screen reached from a circle's detail screen: which rows show for
 * owner, member and other roles, the owner's statistics and invite dialog, dissolving with a
 * verification code, and quitting. settings() opens CircleDetailActivity for a circle id, taps its
 * setting entry and returns the screen that started. confirm() taps the more button and confirms
 * its dialog, so callers get whichever dialog follows. Lists hosted beforehand with host() stay
 * alive, so the tests can see them update after a dissolve or a quit.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailSettingActivity;
import com.torteren.secondmoveliveproject.fragment.circle.JoinCircleFragment;
import com.torteren.secondmoveliveproject.fragment.circle.MyCreateCircleFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J39: a circle's settings: entries by role and sex, statistics, invitation, dissolving and quitting. */
public class CircleSettingTest extends CircleTest {

    /**
     * The detail screen is opened by id, and the test fails here if its setting tap starts any
     * screen other than CircleDetailSettingActivity.
     */
    private Activity settings(String circleId) {
        Activity detail = open(CircleDetailActivity.class, new Intent().putExtra("circle_id", circleId));
        click(detail.findViewById(R.id.tv_setting));
        Activity settings = next();
        assertTrue(settings instanceof CircleDetailSettingActivity);
        return settings;
    }

    /**
     * This is true only for VISIBLE, so GONE and INVISIBLE rows both count as hidden.
     */
    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void entriesFollowRoleAndSexAndTheOwnerSeesStatisticsAndInvites() {
        signIn("13800000001");
        Activity owner = settings("1");
        View root = root(owner);
        assertTrue(shows(root, "旅行摄影圈") && shows(root, "ID: 800001") && shows(root, "2026-02-01创建此圈子"));
        // The owner of circle 1 sees two money figures with two decimals, along with the order,
        // ll_wx and manager rows.
        assertTrue(shows(root, "120.50") && shows(root, "30.00"));
        assertTrue(visible(owner, R.id.ll_order) && visible(owner, R.id.ll_wx) && visible(owner, R.id.ll_manager));
        // The invite dialog is the latest one shown, and its text is searched in the dialog
        // window's decor view.
        click(owner.findViewById(R.id.ll_receive));
        View invite = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(invite, "小雨邀请你加入圈子") && shows(invite, "记录路上的风景"));

        // The first user has joined circle 2 without owning it, so the member, manager and
        // statistics rows stay hidden.
        Activity member = settings("2");
        assertTrue(shows(root(member), "免费加入圈子"));
        assertFalse(visible(member, R.id.ll_member) || visible(member, R.id.ll_manager) || visible(member, R.id.v_statistics));

        // Signing in again switches the user. In circle 7 the second user gets the manager row but
        // neither ll_wx nor ll_question.
        signIn("13800000002");
        Activity man = settings("7");
        assertTrue(visible(man, R.id.ll_manager));
        assertFalse(visible(man, R.id.ll_wx) || visible(man, R.id.ll_question));
    }

    /** Confirms the "more" dialog's action; gives the dialog shown then. */
    private Dialog confirm(Activity settings) {
        click(settings.findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dissolvingNeedsTheCodeTheBackendSent() {
        signIn("13800000001");
        // The created-circles list is hosted first so the test can see it drop the dissolved
        // circle.
        View created = root(host(new MyCreateCircleFragment()));
        Activity settings = settings("1");
        Dialog verify = confirm(settings);
        click(verify.findViewById(R.id.btn_submit));
        // Submitting with no code typed gives the enter-code toast before any request is made.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(verify.findViewById(R.id.tv_get_code));
        // The backend stores the code it sent under circleCodes, keyed by circle id. The test
        // types a six-digit code chosen to differ from it, which gives the wrong-code toast and
        // keeps circle 1.
        String code = backend.data.getAsJsonObject("circleCodes").get("1").getAsString();
        ((EditText) verify.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(verify.findViewById(R.id.btn_submit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNotNull(item("circles", "id", 1));

        // The verify dialog is reached again through confirm(), and the sent code is typed into
        // it. Only then does circle 1 leave the backend, the settings screen finish and the
        // created list lose the circle.
        verify = confirm(settings);
        ((EditText) verify.findViewById(R.id.et_code)).setText(code);
        click(verify.findViewById(R.id.btn_submit));
        assertNull(item("circles", "id", 1));
        assertTrue(settings.isFinishing());
        assertFalse(shows(created, "旅行摄影圈"));
    }

    /** A member's quit is no owner's: the joined list loads again without the circle. */
    @Test
    public void quittingAJoinedCircleRefreshesTheJoinedList() {
        signIn("13800000001");
        View joined = root(host(new JoinCircleFragment()));
        assertTrue(shows(joined, "读书会"));
        Activity settings = settings("2");
        // For a member, the same confirmation quits instead of dissolving. It removes the
        // circleMembers row for circle 2 and user 1, and the joined list loads again without the
        // circle.
        confirm(settings);
        assertNull(member(2, 1));
        assertTrue(settings.isFinishing());
        assertFalse(shows(joined, "读书会"));
    }
}
