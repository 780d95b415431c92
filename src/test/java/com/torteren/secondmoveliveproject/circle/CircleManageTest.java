/*
 * Drives the circle manage screen and the paid-content dialog as user 1 on circle 1. Switch states
 * are read from the drawable each ImageView was created from, and saved settings from the circle
 * stored in the backend. The dialog tests hand CirclePayDialog a CircleDynamicRequest and check
 * that confirm passes back that same object with its pay fields set, or that a refusal shows a
 * toast instead.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinModelActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleManageActivity;
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicRequest;
import com.torteren.secondmoveliveproject.dialog.circle.CirclePayDialog;
import com.torteren.secondmoveliveproject.fragment.circle.MsgCircleJoinFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J40: the manage switches save (and go back when refused); the paid period and paid content dialogs. */
public class CircleManageTest extends CircleTest {

    private static int switchOf(Activity a, int id) {
        // Robolectric records which resource a drawable came from, so this returns
        // R.drawable.mine_switch_open or mine_switch_close.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesSaveAndGoBackWhenTheBackendRefuses() {
        signIn("13800000001");
        Activity manage = open(CircleManageActivity.class, with(circle(1)));
        assertEquals(R.drawable.mine_switch_open, switchOf(manage, R.id.iv_share_dynamic));
        click(manage.findViewById(R.id.iv_share_dynamic));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Turning sharing off stores isShare 2 in the backend, with the switch drawn closed.
        assertEquals(R.drawable.mine_switch_close, switchOf(manage, R.id.iv_share_dynamic));
        assertEquals(2, item("circles", "id", 1).get("isShare").getAsInt());

        click(manage.findViewById(R.id.ll_join_model));
        Activity joinModel = next();
        assertTrue(joinModel instanceof CircleJoinModelActivity);
        click(joinModel.findViewById(R.id.tv_period));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_year));
        assertTrue(shows(root(joinModel), "一年"));
        // Choosing one year saves cycleNum 2 and shows the period on the join model screen.
        assertEquals(2, item("circles", "id", 1).get("cycleNum").getAsInt());

        // Role 1 on the user's membership takes away the right to manage, so the next change is
        // refused.
        member(1, 1).addProperty("role", 1);
        click(manage.findViewById(R.id.iv_online));
        assertEquals("没有管理该圈子的权限", ShadowToast.getTextOfLatestToast());
        // A refused change leaves both the switch and the stored isOnlineLook as they were, at 1.
        assertEquals(R.drawable.mine_switch_open, switchOf(manage, R.id.iv_online));
        assertEquals(1, item("circles", "id", 1).get("isOnlineLook").getAsInt());
    }

    @Test
    public void payDialogChecksItsSettingsBeforeHandingThemOn() {
        signIn("13800000001");
        AppCompatActivity host = host(new MsgCircleJoinFragment());
        CircleDynamicRequest request = new CircleDynamicRequest();
        CircleDynamicRequest[] confirmed = new CircleDynamicRequest[1];
        CirclePayDialog dialog = new CirclePayDialog(host, request);
        dialog.setPayListener(r -> confirmed[0] = r);
        dialog.dialog.show();
        click(dialog.dialog.findViewById(R.id.tv_confirm));
        // Confirm is refused until paying is turned on.
        assertEquals("未开启付费", ShadowToast.getTextOfLatestToast());
        click(dialog.dialog.findViewById(R.id.iv_open_pay));
        ((EditText) dialog.dialog.findViewById(R.id.et_price)).setText("9");
        click(dialog.dialog.findViewById(R.id.tv_confirm));
        // A price alone is not enough; some paid content must be chosen.
        assertEquals("付费内容未填写完整，请选择付费内容", ShadowToast.getTextOfLatestToast());
        click(dialog.dialog.findViewById(R.id.ll_image));
        click(dialog.dialog.findViewById(R.id.tv_confirm));
        assertEquals(request, confirmed[0]);
        assertEquals(1, request.isMoney);
        assertEquals("9", request.moneyNum);
        // With no count typed, the image count is "0".
        assertEquals("0", request.isMoneyimageNum);
        assertEquals(1, request.isMoneyimage);
    }

    /** The content chosen stays chosen: reopened on the number option, when a count is typed, and on cancel. */
    @Test
    public void payDialogKeepsTheChosenContent() {
        signIn("13800000001");
        AppCompatActivity host = host(new MsgCircleJoinFragment());
        CircleDynamicRequest saved = new CircleDynamicRequest();
        saved.isMoney = 1;
        saved.moneyNum = "9";
        saved.isMoneyimage = 1;
        saved.isMoneyimageNum = "0";
        CircleDynamicRequest[] confirmed = new CircleDynamicRequest[1];
        CirclePayDialog dialog = new CirclePayDialog(host, saved);
        dialog.setPayListener(r -> confirmed[0] = r);
        // A request already set to paid confirms at once, without the dialog being shown.
        click(dialog.dialog.findViewById(R.id.tv_confirm));
        assertEquals(saved, confirmed[0]);
        assertEquals("0", saved.isMoneyimageNum);

        CircleDynamicRequest typed = new CircleDynamicRequest();
        dialog = new CirclePayDialog(host, typed);
        dialog.setPayListener(r -> confirmed[0] = r);
        click(dialog.dialog.findViewById(R.id.iv_open_pay));
        ((EditText) dialog.dialog.findViewById(R.id.et_price)).setText("9");
        click(dialog.dialog.findViewById(R.id.ll_image));
        ((EditText) dialog.dialog.findViewById(R.id.et_total)).setText("3");
        click(dialog.dialog.findViewById(R.id.tv_confirm));
        assertEquals(typed, confirmed[0]);
        // A typed count replaces the default "0".
        assertEquals("3", typed.isMoneyimageNum);

        CircleDynamicRequest cancelled = new CircleDynamicRequest();
        dialog = new CirclePayDialog(host, cancelled);
        click(dialog.dialog.findViewById(R.id.ll_image));
        // Choosing content writes to the request at once, so cancel leaves the choice set.
        click(dialog.dialog.findViewById(R.id.tv_cancel));
        assertEquals(1, cancelled.isMoneyimage);
        assertEquals("0", cancelled.isMoneyimageNum);
    }
}
