/*
 * Abstract suite that runs jobs J21 to J28 against whichever profile edit screen a subclass names,
 * checking both what the screen shows and what user 1's record on the backend holds afterwards.
 * Each test opens the screen through EditTest.open, which signs in and builds the activity. It
 * then acts through clicks, picker results, child screens, popups and wheel dialogs, and reads the
 * server record through field. Where a change must outlive the activity, reopen builds the screen
 * again. EditTest resets the backend before every test, so the tests share no data and their order
 * does not matter.
 */
package com.torteren.secondmoveliveproject.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.activity.mine.auth.VoiceRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.Host;

/** J21-J28 on one of the two edit screens (the subclasses name it). */
public abstract class EditJobsTest extends EditTest {
    /**
     * Every test passes this class to open or reopen, so the same checks run unchanged on each
     * edit screen.
     */
    protected abstract Class<? extends Activity> screen();

    private static String field(String name) {
        // Reads user 1's property as the backend holds it at this moment; Gson returns null for an
        // absent member, so a missing property fails here with a NullPointerException.
        return user().get(name).getAsString();
    }

    @Test
    public void j21LoadsTheProfileTheOptionListsAndTheCities() {
        Activity screen = open(screen());
        // The expected values are those of user 1 in the seeded data, shown once the screen's load
        // requests have settled.
        assertEquals("小雨", text(screen, R.id.tv_name));
        assertEquals("165", text(screen, R.id.tv_height));
        assertEquals("设计师", text(screen, R.id.tv_work));
        // The address row opens a popup whose left list holds 4 rows and whose right list holds 3,
        // counted as adapter items rather than visible views.
        Host.click(screen.findViewById(R.id.ll_address));
        assertEquals(4, rows(popup(), R.id.recy_left_sheng));
        assertEquals(3, rows(popup(), R.id.recy_right_area));
    }

    @Test
    public void j22PhotosAreUploadedSavedDeletedAndPreviewed() throws Exception {
        // Opening and finishing once leaves the profile on the device after sign-in, so the second
        // build starts from that kept profile.
        open(screen()).finish();
        Activity screen = reopen(screen());
        View wall = screen.getWindow().getDecorView();
        // Row 2 follows the two seeded photos; choosing a.jpg there uploads it, and await polls
        // until the server's comma-joined list has three entries.
        choose(row(wall, R.id.recy_image, 2).findViewById(R.id.iv_image), file("a.jpg"));
        await(() -> field("xingxiang").split(",").length == 3);
        String added = field("xingxiang").split(",")[2];
        assertTrue(added.startsWith(backend.url() + "files/image/"));
        // The wall then has one row more than the three photos.
        assertEquals(4, rows(wall, R.id.recy_image));
        // The local DAO copy must hold the same third URL, which shows the screen stored what the
        // server returned and not the local path.
        assertEquals(added, DaoManager.getInstance(screen, "USER_DATA_BEAN").userDataBeanDao.loadCurrent().xingxiang.split(",")[2]);

        // Removing row 0 drops the first seeded photo, leaving the second seeded one followed by
        // the new upload, in that order.
        Host.click(row(wall, R.id.recy_image, 0).findViewById(R.id.iv_remove));
        assertEquals(backend.url() + "img/photo_1b.png," + added, field("xingxiang"));
        Host.click(row(wall, R.id.recy_image, 1).findViewById(R.id.iv_image));
        // Tapping a photo opens a preview dialog; "2/2" is its counter for the second of two
        // photos, and tap fails with "no 2/2" if that text is absent.
        tap(dialog(), "2/2");
    }

    @Test
    public void j23TheAvatarIsUploadedAndKept() throws Exception {
        Activity screen = open(screen());
        choose(screen.findViewById(R.id.ll_head), file("face.jpg"));
        await(() -> field("pic").startsWith(backend.url() + "files/image/"));
        // The extra settle lets the main-thread work queued after the upload run, so the local
        // copy is written before it is compared.
        Host.settle();
        assertEquals(field("pic"), DaoManager.getInstance(screen, "USER_DATA_BEAN").userDataBeanDao.loadCurrent().pic);
    }

    @Test
    public void j24NicknameSignatureAndLabelsComeBackFromTheirScreens() {
        Activity screen = open(screen());
        // child runs the row's child screen to the end and hands its result back, so each value
        // takes the full path from the child screen to the server and the row.
        child(screen, R.id.ll_nicheng, "晴天");
        assertEquals("晴天", field("nick"));
        assertEquals("晴天", text(screen, R.id.tv_name));
        child(screen, R.id.ll_signature, "周末去爬山");
        assertEquals("周末去爬山", text(screen, R.id.tv_qianming));
        child(screen, R.id.ll_biaoqian, "电影,美食,猫");
        assertEquals("电影,美食,猫", field("biaoqianname"));
        // Three comma-separated labels give three rows in the label list.
        assertEquals(3, rows(screen.getWindow().getDecorView(), R.id.recy_biaoqingView));
    }

    /**
     * Opens the child screen from a row, types the value, taps the title's right action, which
     * must finish the child, then delivers the child's result to the parent by hand and settles so
     * the parent's request and view update complete.
     */
    private static void child(Activity parent, int row, String value) {
        Host.click(parent.findViewById(row));
        Activity child = Host.startNext();
        ((EditText) child.findViewById(R.id.edit_field)).setText(value);
        Host.click(child.findViewById(R.id.tv_right));
        assertTrue(child.isFinishing());
        // Robolectric does not route a finished child's result back on its own; receiveResult
        // matches it to the parent's pending request through the child's intent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.settle();
    }

    @Test
    public void j25BirthdayAndHeightAreSavedAndShownAfterReload() {
        Activity screen = open(screen());
        Host.click(screen.findViewById(R.id.ll_birthday));
        // The three values go to the date dialog's wheels in order; the stored birthday is the
        // zero-padded "1990-03-07".
        wheels(1990, 3, 7);
        assertEquals("1990-03-07", field("birthday"));
        Host.click(screen.findViewById(R.id.ll_height));
        // The height dialog has one wheel; value 4 is stored as "175".
        wheels(4);
        assertEquals("175", field("shengao"));
        // Finishing and reopening shows the values come back from the kept profile rather than
        // from views changed in place.
        screen.finish();
        Activity again = reopen(screen());
        assertEquals("1990-03-07", text(again, R.id.tv_birthday));
        assertEquals("175", text(again, R.id.tv_height));
    }

    @Test
    public void j26TheAddressPopupSavesProvinceCityAndArea() {
        Activity screen = open(screen());
        Host.click(screen.findViewById(R.id.ll_address));
        // Each tap selects one level in the popup's lists before confirming; the saved address
        // keeps only the last two names, joined by a single space.
        tap(popup(), "广东省");
        tap(popup(), "深圳市");
        tap(popup(), "南山区");
        tap(popup(), "确定");
        assertEquals("深圳市 南山区", field("address"));
        assertTrue(text(screen, R.id.tv_address).contains("深圳市"));
    }

    @Test
    public void j27TheJobPopupSavesTheJob() {
        Activity screen = open(screen());
        Host.click(screen.findViewById(R.id.ll_work));
        // The first tap picks a group and the second a job within it; only the job's name is
        // stored and shown.
        tap(popup(), "金融");
        tap(popup(), "会计");
        tap(popup(), "确定");
        assertEquals("会计", field("zhiyename"));
        assertEquals("会计", text(screen, R.id.tv_work));
    }

    @Test
    public void j28VideoAddAndRemoveVoicePlayAndRecord() throws Exception {
        Activity screen = open(screen());
        choose(screen.findViewById(R.id.iv_video_add), file("clip.mp4"));
        // The video upload is done once the server field holds a URL under files/.
        await(() -> field("video").startsWith(backend.url() + "files/"));
        Host.settle();
        // Advancing the main looper clock by one second runs delayed posts before the check that
        // no dialog is left showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Passes when there is no dialog at all or the latest one has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_remove_video).getVisibility());
        assertEquals("*视频审核中", text(screen, R.id.tv_video_wall));
        Host.click(screen.findViewById(R.id.iv_remove_video));
        // Removing the video clears the server field to an empty string, not to an absent
        // property, and hides the remove button.
        assertEquals("", field("video"));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_remove_video).getVisibility());

        // Robolectric's media player must know a data source's length before it can prepare it;
        // 6000 ms is registered here for the voice URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "media/voice_1.wav"),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
        Host.click(screen.findViewById(R.id.rlVoiceSign));
        // The player is private to the screen, so reflection reads it to check it reached STARTED
        // after the tap.
        Field player = screen.getClass().getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) player.get(screen)).getState());
        Host.click(screen.findViewById(R.id.tvRecordVoice));
        // Tapping record starts VoiceRecordActivity, read as the next activity the application
        // started.
        assertEquals(VoiceRecordActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
