/*
 * Drives the circle section of the message tab through MainActivity and through a bare host
 * screen, checking shown text, like toggles and the backend's stored data after each step. Each
 * test signs in, selects tab index 2 and taps the circle switch, or hosts MsgCircleFindFragment
 * directly. CircleTest's click() and idle() let the backend's replies and the queued layout work
 * land between steps, so every assertion reads views only after the app has answered.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonPrimitive;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.fragment.circle.MsgCircleFindFragment;

import org.junit.Test;

/** J36: the circle section of the message tab, opened from the start. */
public class CircleSectionTest extends CircleTest {

    @Test
    public void showsPeopleAndPostsLikesAPostAndGoesBackToTop() {
        MainActivity host = (MainActivity) signIn("13800000001");
        host.selectTab(2);
        click(host.findViewById(R.id.msg_tv_switch_circle));
        View root = host.findViewById(R.id.msg_fl_circle_section);
        assertTrue(shows(root, "阿杰"));
        assertTrue(shows(root, "周末看什么电影？"));
        assertTrue(shows(root, "第6天签到"));
        // A day-6 sign-in post shows while a day-5 one does not, so the section picks among
        // sign-in posts rather than listing them all.
        assertFalse(shows(root, "第5天签到"));

        RecyclerView feed = host.findViewById(R.id.fl_circle_find).findViewById(R.id.rv_recommend);
        View second = feed.getLayoutManager().findViewByPosition(1);
        assertTrue(shows(second, "今天练腿"));
        // Liking raises the count by one and switches the label, so the unliked "赞 2" becomes "已赞
        // 3". The backend's circleDynamics entry 214 then lists user id 1 in its lauds.
        click(text(second, "赞 2"));
        // The row is looked up again from the layout manager because the adapter may rebind or
        // replace the view after the click.
        assertTrue(shows(feed.getLayoutManager().findViewByPosition(1), "已赞 3"));
        assertTrue(item("circleDynamics", "id", 214).getAsJsonArray("lauds").contains(new JsonPrimitive(1)));

        NestedScrollView scroll = host.findViewById(R.id.ns_view);
        // A scroll of 600 pixels must reveal the back-to-top button, and idle() lets the scroll
        // listener run before visibility is read.
        scroll.scrollTo(0, 600);
        idle();
        View backToTop = host.findViewById(R.id.tv_back_to_top);
        assertEquals(View.VISIBLE, backToTop.getVisibility());
        AppBarLayout bar = host.findViewById(R.id.app_bar_layout);
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        // The app bar is pushed 40 pixels up by hand so the test can show that back-to-top resets
        // both the scroll position and the bar offset to 0.
        behavior.setTopAndBottomOffset(-40);
        click(backToTop);
        assertEquals(0, scroll.getScrollY());
        assertEquals(0, behavior.getTopAndBottomOffset());

        click(host.findViewById(R.id.tv_my_circles));
        assertTrue(next() instanceof com.torteren.secondmoveliveproject.activity.circle.MyCircleActivity);
    }

    /** Feed likes are the viewer's over a pull-down; a sign-in post's like reaches that post only. */
    @Test
    public void feedLikesAreTheViewersAndReachTheirPost() {
        MainActivity host = (MainActivity) signIn("13800000001");
        host.selectTab(2);
        click(host.findViewById(R.id.msg_tv_switch_circle));
        View find = host.findViewById(R.id.fl_circle_find);
        RecyclerView feed = find.findViewById(R.id.rv_recommend);
        SmartRefreshLayout refresh = find.findViewById(R.id.rv_refresh_layout);
        // Row 0 starts liked at 3 and row 1 unliked at 2, and both are toggled. After the
        // pull-down refresh the labels must still show this viewer's new state rather than the
        // state from the first load.
        click(text(feed.getLayoutManager().findViewByPosition(0), "已赞 3"));
        click(text(feed.getLayoutManager().findViewByPosition(1), "赞 2"));
        refresh.autoRefresh();
        idle();
        assertTrue(shows(feed.getLayoutManager().findViewByPosition(0), "赞 2"));
        click(text(feed.getLayoutManager().findViewByPosition(1), "已赞 3"));
        assertTrue(shows(feed.getLayoutManager().findViewByPosition(1), "赞 2"));

        // Loading more appends older posts. The day-1 sign-in post lands at position 14, and its
        // like is checked in the backend's dynamics list entry with id 1, not in circleDynamics.
        refresh.autoLoadMore();
        idle();
        View first = feed.getLayoutManager().findViewByPosition(14);
        assertTrue(shows(first, "第1天签到"));
        click(text(first, "赞 1"));
        assertTrue(shows(feed.getLayoutManager().findViewByPosition(14), "已赞 2"));
        assertEquals(3, item("dynamics", "id", 1).get("givenum").getAsInt());
    }

    /** The feed made again (its view torn down, the fragment kept) shows its posts; a failed load stops the spinner. */
    @Test
    public void feedComesBackWhenItsViewIsMadeAgainAndAFailedLoadStopsTheSpinner() {
        signIn("13800000001");
        // The fragment is hosted on a bare AppCompatActivity so again() can detach and reattach
        // it, and the posts must be bound into the newly made view.
        MsgCircleFindFragment find = new MsgCircleFindFragment();
        AppCompatActivity host = host(find);
        again(find);
        assertTrue(shows(root(host), "周末看什么电影？"));
        // Removing circleDynamics from the backend data makes the next feed request fail, and the
        // refresh spinner must still stop.
        backend.data.remove("circleDynamics");
        SmartRefreshLayout refresh = host.findViewById(R.id.rv_refresh_layout);
        refresh.autoRefresh();
        idle();
        assertFalse(refresh.isRefreshing());
    }
}
