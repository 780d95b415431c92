/*
 * Checks edge cases of the profile screens, using the helpers ProfileTest provides: signIn,
 * openOther, openSelf, dynamicTab, click, settle, fragment and the controller field. One group of
 * tests is about whose post a row shows and whether a like survives reopening. Another checks that
 * a missing age leaves no "null" in the info grid. The rest check the voice signature's player
 * after an error, and taps made before the profile or gift wall has loaded. Media tests record
 * every ShadowMediaPlayer created, so the newest one is the player the last tap made.
 */
package com.torteren.secondmoveliveproject.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivityCSSJ;
import com.torteren.secondmoveliveproject.adapter.DynamicAdapter2;
import com.torteren.secondmoveliveproject.fragment.homeTwo.PersonalDataFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The faults mended in the profile screens. */
public class ProfileFaultsTest extends ProfileTest {

    /** DynamicAdapter2 tells one's own posts by their author, not by the post's id. */
    @Test
    public void ownPostsAreToldByTheirAuthor() {
        signIn("13800000002");
        // User 1's newest post has id 2, the viewer's user id.
        View row = dynamicTab(openOther(1)).getChildAt(0);
        // On another user's post the more button is hidden and the chat row shows, even though the
        // post's id equals the viewer's id.
        assertEquals(View.GONE, row.findViewById(R.id.rl_moreOnclick).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_chatLL).getVisibility());

        signIn("13800000001");
        row = dynamicTab(openSelf()).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_moreOnclick).getVisibility());
        // On the viewer's own post, the avatar opens PersonalDetailsActivity with isSelfOrOther
        // "self".
        click(row.findViewById(R.id.image_heard));
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("self", profile.getStringExtra("isSelfOrOther"));
    }

    /** Opened again, the dynamic tab still shows the viewer's like and offers no second heart. */
    @Test
    public void likesAndHeartsShowWhenOpenedAgain() {
        signIn("13800000002");
        RecyclerView list = dynamicTab(openOther(1));
        click(list.getChildAt(0).findViewById(R.id.ll_dianZan));
        click(list.getChildAt(0).findViewById(R.id.rlHeart));
        // Reopening builds a new page, so the like state and the hidden heart must come from the
        // server's answer and not from views left over from the taps.
        list = dynamicTab(openOther(1));
        assertEquals(1, ((DynamicAdapter2) list.getAdapter()).dataList.get(0).getDzstate());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rlHeart).getVisibility());
        click(list.getChildAt(0).findViewById(R.id.ll_dianZan));
        // The backend dynamics entry at index 1 holds the post shown first, and its givenum and
        // the viewer's jinbi are read after the third tap.
        assertEquals(8, backend.list("dynamics").get(1).getAsJsonObject().get("givenum").getAsInt());
        assertEquals(90, backend.userById(2).get("jinbi").getAsInt());
    }

    /** A user without an age shows no "null岁" in the info grid. */
    @Test
    public void aMissingAgeIsLeftOut() {
        signIn("13900000009");
        RecyclerView grid = openSelf().findViewById(R.id.recy_info);
        // Cell 1 of the info grid holds the sex; the loop checks that no cell of this ageless user
        // contains "null".
        assertEquals("男", ((TextView) grid.getChildAt(1)).getText().toString());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertFalse(((TextView) grid.getChildAt(i)).getText().toString().contains("null"));
        }
    }

    /**
     * After a playback error the voice signature plays again on the next tap. The failed player
     * is not stopped, which a device refuses in the error state (ASSERT fails such a call here).
     */
    @Test
    public void theVoicePlaysAgainAfterAnError() {
        // The voice URL is registered as a 6000 ms clip, and the create listener appends each new
        // shadow player, so the last element belongs to the latest tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "media/voice_1.wav"), new ShadowMediaPlayer.MediaInfo(6000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        signIn("13800000002");
        PersonalDetailsActivityCSSJ a = openOther(1);
        click(a.findViewById(R.id.rlVoiceSign));
        ShadowMediaPlayer failed = players.get(players.size() - 1);
        // With ASSERT, any call the failed player's state forbids throws, so the test fails if the
        // page calls stop on it after the error.
        failed.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        failed.invokeErrorListener(1, 0);
        settle();

        click(a.findViewById(R.id.rlVoiceSign));
        ShadowMediaPlayer again = players.get(players.size() - 1);
        // The second tap has to make a new player rather than reuse the failed one, and that new
        // player has to reach STARTED.
        assertTrue(again != failed);
        assertEquals(ShadowMediaPlayer.State.STARTED, again.getState());
    }

    /**
     * Before the profile (here a missing user) or its gift wall has loaded, the gift, ID and copy
     * taps do nothing, and leaving stops no voice player that never played.
     */
    @Test
    public void tapsBeforeTheProfileHasLoadedDoNothing() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        signIn("13800000002");
        // User 99 does not exist, so the profile never loads. The gift and ID taps must neither
        // open the "chat" sheet nor throw.
        PersonalDetailsActivityCSSJ a = openOther(99);
        click(a.findViewById(R.id.tv_sendLW));
        click(a.findViewById(R.id.tv_account_id));
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("chat"));
        // The page's unplayed voice player is set to ASSERT, so stopping it during pause, stop and
        // destroy would throw.
        players.get(players.size() - 1).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        controller.pause().stop().destroy();

        // Removing giftRecords from the backend leaves the gift wall unloaded; tapping copy on the
        // data fragment must not finish the activity.
        backend.data.remove("giftRecords");
        a = openOther(1);
        click(fragment(a, PersonalDataFragment.class).getView().findViewById(R.id.tvCopyAccount));
        assertFalse(a.isFinishing());
    }
}
