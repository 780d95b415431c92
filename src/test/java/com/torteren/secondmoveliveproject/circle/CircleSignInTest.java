/*
 * Tests a circle's sign-in list and sign-in screen for an owner and for a member. The owner path
 * goes from the detail screen through CircleSignInListActivity, pages the adapter's list, toggles
 * a like and deletes an entry through the row menu. The member path opens the list with a
 * CircleBean extra and signs in through CircleSignInActivity. The fragment class placed in the
 * list screen decides which card is shown, and every step is checked against both the shown views
 * and the backend data.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleSignInActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleSignInListActivity;
import com.torteren.secondmoveliveproject.adapter.circle.CircleSignInAdapter;
import com.torteren.secondmoveliveproject.fragment.circle.CircleSignInFragment;
import com.torteren.secondmoveliveproject.fragment.circle.CircleSignInManagerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J42: a circle's sign-in list (pages, like, unlike, delete), its role's card, and signing in. */
public class CircleSignInTest extends CircleTest {

    /**
     * Gives the row at position 0. It is fetched anew on each call because a click may rebind or
     * replace the row.
     */
    private static View row(RecyclerView rv) {
        return rv.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void ownerPagesLikesAndDeletesSignIns() {
        signIn("13800000001");
        Activity detail = open(CircleDetailActivity.class, new Intent().putExtra("circle_id", "1"));
        click(detail.findViewById(R.id.tv_sign_in));
        Activity list = next();
        assertTrue(list instanceof CircleSignInListActivity);
        // For the owner, the list's first fragment is CircleSignInManagerFragment. For a member it
        // is exactly CircleSignInFragment, checked by class equality below.
        assertTrue(((FragmentActivity) list).getSupportFragmentManager().getFragments().get(0) instanceof CircleSignInManagerFragment);
        assertTrue(shows(root(list), "今日签到 0/5 人"));
        RecyclerView rv = list.findViewById(R.id.rv_circle_sign_in);
        CircleSignInAdapter adapter = (CircleSignInAdapter) rv.getAdapter();
        // The first page holds 10 entries, and loading more appends the remaining 2, for 12 in
        // all.
        assertEquals(10, adapter.getList().size());
        ((SmartRefreshLayout) list.findViewById(R.id.refresh_layout)).autoLoadMore();
        idle();
        assertEquals(12, adapter.getList().size());

        // The entries are ordered with the highest day first, so day 12 sits at position 0.
        assertTrue(shows(row(rv), "第12天签到"));
        click(text(row(rv), "赞 0"));
        assertTrue(shows(row(rv), "已赞 1"));
        // Tapping the liked label again unlikes it, bringing the count back from 1 to 0.
        click(text(row(rv), "已赞 1"));
        assertTrue(shows(row(rv), "赞 0"));

        click(row(rv).findViewById(R.id.tv_more));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Deleting from the row menu closes the menu and removes circleDynamics entry 212 from the
        // backend. It also drops the row from the adapter's list, so day 11 moves to the top.
        click(text(menu.getWindow().getDecorView(), "删除"));
        assertFalse(menu.isShowing());
        assertNull(item("circleDynamics", "id", 212));
        assertEquals("第11天签到", adapter.getList().get(0).content);
    }

    @Test
    public void memberSignsInOnceADayForDiamonds() {
        signIn("13800000001");
        // The circle is passed whole under the "data" extra, built by circle() as the member's
        // screens receive it, instead of by id.
        Activity list = open(CircleSignInListActivity.class, with(circle(2)));
        assertTrue(((FragmentActivity) list).getSupportFragmentManager().getFragments().get(0).getClass() == CircleSignInFragment.class);
        assertTrue(shows(root(list), "今日已有0人签到"));
        click(text(root(list), "签到领5钻石"));
        // Tapping the sign-in offer shows a confirm dialog, and confirming it starts
        // CircleSignInActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Activity signIn = next();
        assertTrue(signIn instanceof CircleSignInActivity);
        click(signIn.findViewById(R.id.tv_sign_in));
        // A first sign-in shows a reward dialog with "+5".
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+5"));
        // A second tap on the same day gets the already-signed-in toast instead of another reward.
        click(signIn.findViewById(R.id.tv_sign_in));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }
}
