/*
 * Runs the circle list screens against the backend data as user 1: the joined list, the created
 * tab of MyCircleActivity, the recommended batches and joining from them, lists rebuilt after
 * their view is torn down, and CircleListDialog fed from CircleViewModel.loadJoinList. Results are
 * checked by the texts the screens show and by the backend's stored memberships.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;
import com.torteren.secondmoveliveproject.activity.circle.MyCircleActivity;
import com.torteren.secondmoveliveproject.adapter.circle.CircleListAdapter;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;
import com.torteren.secondmoveliveproject.dialog.circle.CircleListDialog;
import com.torteren.secondmoveliveproject.fragment.circle.JoinCircleFragment;
import com.torteren.secondmoveliveproject.fragment.circle.MsgCircleJoinFragment;
import com.torteren.secondmoveliveproject.fragment.circle.MsgCircleRecommendFragment;
import com.torteren.secondmoveliveproject.fragment.circle.MyCreateCircleFragment;
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** J37: the joined, created and recommended circles, the next batch, joining one, and the circle picker. */
public class CircleListsTest extends CircleTest {

    @Test
    public void listsShowTheUsersCirclesAndAJoinedRecommendationJoinsTheJoinedList() {
        signIn("13800000001");
        View joined = root(host(new MsgCircleJoinFragment()));
        assertTrue(shows(joined, "读书会"));
        // This circle is one the user created, not joined, so it must stay off the joined list.
        assertFalse(shows(joined, "旅行摄影圈"));
        Activity mine = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        idle();
        assertTrue(shows(root(mine), "读书会"));
        click(mine.findViewById(R.id.tv_my_circle_created));
        View created = root(mine);
        assertTrue(shows(created, "旅行摄影圈"));
        // The created tab also shows the create entry.
        assertTrue(shows(created, "+ 创建圈子"));

        View recommended = root(host(new MsgCircleRecommendFragment()));
        assertTrue(shows(recommended, "健身打卡") && shows(recommended, "美食探店"));
        click(text(recommended, "换一批"));
        assertTrue(shows(recommended, "宠物日常") && shows(recommended, "电影夜"));
        // The next batch replaces the first one wholly.
        assertFalse(shows(recommended, "健身打卡"));

        // Clicking the row, the parent of its title, chooses that circle before the join button is
        // clicked.
        click((View) text(recommended, "宠物日常").getParent());
        click(text(recommended, "加入圈子"));
        Activity join = next();
        assertTrue(join instanceof CircleJoinActivity);
        assertTrue(shows(root(join), "宠物日常"));
        click(join.findViewById(R.id.tv_save));
        assertEquals("已申请加入店铺", ShadowToast.getTextOfLatestToast());
        // The backend now holds a membership for the joined circle.
        assertNotNull(member(6, 1));

        ((SmartRefreshLayout) joined.findViewById(R.id.rv_join).getParent().getParent()).autoRefresh();
        // The pull-to-refresh reloads the joined list, which now includes the new circle.
        idle();
        assertTrue(shows(joined, "宠物日常"));
    }

    /** Each list made again (its view torn down, the fragment kept) shows its circles again. */
    @Test
    public void listsShowTheirCirclesWhenTheirViewIsMadeAgain() {
        signIn("13800000001");
        // Each fragment is paired with the title it must show at the same index in shown.
        Fragment[] lists = {new MsgCircleJoinFragment(), new JoinCircleFragment(), new MyCreateCircleFragment(), new MsgCircleRecommendFragment()};
        String[] shown = {"读书会", "读书会", "旅行摄影圈", "健身打卡"};
        for (int i = 0; i < lists.length; i++) {
            AppCompatActivity host = host(lists[i]);
            again(lists[i]);
            // After again, the list must still show its title.
            assertTrue(shows(root(host), shown[i]));
        }
    }

    @Test
    public void pickerShowsTheGivenCirclesAndHandsOnThePickedOne() {
        signIn("13800000001");
        AppCompatActivity host = host(new MsgCircleJoinFragment());
        CircleViewModel vm = new CircleViewModel();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", 1);
        params.put("type", 2);
        // Type 2 for user 1 fills joinDataLiveData with the circles the picker then shows.
        vm.loadJoinList(params);
        idle();
        ArrayList<CircleBean> circles = vm.getJoinDataLiveData().getValue().data;
        CircleListDialog picker = new CircleListDialog(host, circles);
        CircleBean[] picked = new CircleBean[1];
        picker.setItemListener(new CircleListAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position, CircleBean circle) {
                picked[0] = circle;
            }
        });
        picker.dialog.show();
        // Shown and idled so its rows are in the dialog window before one is clicked.
        idle();
        click((View) text(picker.dialog.getWindow().getDecorView(), "旅行摄影圈").getParent());
        // The listener receives the clicked circle, the one with id 1.
        assertEquals(1, picked[0].id);
    }
}
