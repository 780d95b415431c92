/*
 * Checks rules that both edit-profile screens, EditDataActivity and EditDataActivityCSSJ, must
 * keep: address picker indexes, the job picker, voice playback, a failed photo upload and an
 * expired session. Each test opens a screen with EditTest's helpers, drives its popups with
 * Host.click and tap(), and reads the saved result back from the backend's user record through
 * user(). Tests that must hold on both screens loop over SCREENS. The voice tests apply only to
 * EditDataActivityCSSJ and read its private mediaPlayer by reflection.
 */
package com.torteren.secondmoveliveproject.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.activity.mine.EditDataActivity;
import com.torteren.secondmoveliveproject.activity.mine.EditDataActivityCSSJ;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import backend.Host;

/** The faults mended on the edit screens, and the rules their jobs rest on. */
public class EditFaultsTest extends EditTest {
    /**
     * Lists both edit screens, in the order the looping tests run them.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(EditDataActivity.class, EditDataActivityCSSJ.class);

    private static String address() {
        // Gives the address as the backend saved it, which is the city and area separated by a
        // space, without the province.
        return user().get("address").getAsString();
    }

    /** Untouched, the first entries; the province sent is the one picked; switches start anew. */
    @Test
    public void cssjAddressIndexesFollowThePicks() {
        Activity screen = open(EditDataActivityCSSJ.class);
        View address = screen.findViewById(R.id.ll_address);
        Host.click(address);
        // Confirming with no pick saves the first province's first city and first area.
        tap(popup(), "确定");
        assertEquals("北京市 东城区", address());
        Host.click(address);
        tap(popup(), "广东省");
        tap(popup(), "深圳市");
        tap(popup(), "宝安区");
        tap(popup(), "确定");
        assertEquals("深圳市 宝安区", address());
        // The screen's label joins province, city and area with dashes, while the saved address
        // keeps only city and area.
        assertEquals("广东省-深圳市-宝安区", text(screen, R.id.tv_address));
        Host.click(address);
        // Reopened, the picker still holds the earlier picks, with 3 rows in recy_right_area.
        // Picking a new city then confirming saves that city's first area, not the area index left
        // from the earlier pick.
        assertEquals(3, rows(popup(), R.id.recy_right_area));
        tap(popup(), "广州市");
        tap(popup(), "确定");
        assertEquals("广州市 越秀区", address());
    }

    /** ProvinceAdapter and the city column share one city index. */
    @Test
    public void aProvinceSwitchStartsAtItsFirstCity() {
        Activity screen = open(EditDataActivity.class);
        Host.click(screen.findViewById(R.id.ll_address));
        tap(popup(), "广东省");
        tap(popup(), "深圳市");
        // Switching province after picking a city must start the new province at its first city.
        // Otherwise the old city index would pick a different or missing city there.
        tap(popup(), "北京市");
        tap(popup(), "确定");
        assertEquals("北京市 东城区", address());
    }

    @Test
    public void cssjAJobCategorySwitchLeavesNoJobPicked() {
        Activity screen = open(EditDataActivityCSSJ.class);
        Host.click(screen.findViewById(R.id.ll_work));
        // Switching category after a job was picked leaves no job picked, so confirming gives the
        // pick-a-job toast and the saved job name stays as it was.
        tap(popup(), "互联网");
        tap(popup(), "设计师");
        tap(popup(), "金融");
        tap(popup(), "确定");
        assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
        assertEquals("设计师", user().get("zhiyename").getAsString());
    }

    /** A category without jobs leaves no job to save. */
    @Test
    public void aJobCategoryWithoutJobsSavesNothing() {
        // A category with an empty zhiyeList is added to the backend's options before the screen
        // loads them.
        JsonObject none = new JsonObject();
        none.addProperty("value", "自由职业");
        none.add("zhiyeList", new JsonArray());
        backend.data.getAsJsonObject("editOptions").getAsJsonArray("zhiye").add(none);
        Activity screen = open(EditDataActivity.class);
        Host.click(screen.findViewById(R.id.ll_work));
        tap(popup(), "自由职业");
        tap(popup(), "确定");
        assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
        assertEquals("设计师", user().get("zhiyename").getAsString());
    }

    private static MediaPlayer player(Activity screen) throws ReflectiveOperationException {
        // mediaPlayer is private, so it is read by reflection to check whether a player was made
        // and in what state it is.
        java.lang.reflect.Field player = EditDataActivityCSSJ.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(screen);
    }

    @Test
    public void cssjAVoiceRowWithoutAClipPlaysNothing() throws Exception {
        // An empty voiceUrl means there is no clip, so tapping the row must not create a player at
        // all.
        backend.userById(1).getAsJsonObject("signatureDto").addProperty("voiceUrl", "");
        Activity screen = open(EditDataActivityCSSJ.class);
        Host.click(screen.findViewById(R.id.rlVoiceSign));
        assertNull(player(screen));
    }

    /**
     * A stopped player is released; after a stop or an error the next tap plays anew. The failed
     * player is not stopped, which a device refuses in the error state (ASSERT fails such a call).
     */
    @Test
    public void cssjTheVoicePlaysAgainAfterAStopOrAnError() throws Exception {
        // ShadowMediaPlayer needs media info registered for this data source, here 6000 ms long
        // with no delay, before it can be prepared and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "media/voice_1.wav"),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
        Activity screen = open(EditDataActivityCSSJ.class);
        View row = screen.findViewById(R.id.rlVoiceSign);
        Host.click(row);
        MediaPlayer first = player(screen);
        Host.click(row);
        // The second tap stops playback, and the first player must reach END, which means it was
        // released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        Host.click(row);
        // ASSERT makes any call in an invalid state fail the test. After the simulated error, the
        // next tap must leave the failed player alone and start a new one.
        shadowOf(player(screen)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        shadowOf(player(screen)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        Host.click(row);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player(screen)).getState());
    }

    @Test
    public void aFailedPhotoUploadSavesNothing() throws Exception {
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = open(type);
            View wall = screen.getWindow().getDecorView();
            // The toast is reset on each pass so that the await only sees this screen's upload
            // result.
            ShadowToast.reset();
            // The first image cell is given a file in the cache directory that the test never
            // creates, so the upload fails.
            choose(row(wall, R.id.recy_image, 0).findViewById(R.id.iv_image),
                    new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg"));
            await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure, the saved photo list and the single image row are unchanged.
            assertEquals("{base}img/photo_1a.png,{base}img/photo_1b.png", user().get("xingxiang").getAsString());
            assertEquals(1, rows(wall, R.id.recy_image));
        }
    }

    /** Code 1001 on the profile: the user and the settings go, and sign-in opens. */
    @Test
    public void anExpiredSessionGoesBackToSignIn() throws Exception {
        for (Class<? extends Activity> type : SCREENS) {
            signIn("13800000002");
            // The reset after sign-in leaves the app holding a token from before it, and the
            // profile request then answers with code 1001.
            backend.reset();
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // Host.settle lets the profile request answer before the screen is checked.
            Host.settle();
            assertTrue(screen.isFinishing());
            assertEquals(QuickLoginActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // The token of the current user in the local USER_DATA_BEAN store must be cleared.
            assertNull(DaoManager.getInstance(screen, "USER_DATA_BEAN").userDataBeanDao.loadCurrent().token);
        }
    }
}
