/*
 * Drives the main screen's message tab against the test backend and the IM manager. It checks that
 * the tab lists the server's system and platform entries and the IM conversations, that each row
 * starts its screen, and that clearing empties the list. It also checks that an unknown session
 * shows the server's message, and that incoming messages and call invitations sound their alerts.
 * The @Before step resets the IM conversations and both alert singletons and registers media for
 * the alert sounds, so every test starts from the same state. messageTab signs in and shows tab 2
 * before anything is read; clickAndNext and ringtone are small helpers for intents and reflection.
 */
package com.torteren.secondmoveliveproject.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;
import com.torteren.secondmoveliveproject.activity.FollowersAndFansActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.message.DynamicNotificationActivity;
import com.torteren.secondmoveliveproject.activity.message.PlatformMessageActivity;
import com.torteren.secondmoveliveproject.activity.message.SystemMessageActivity;
import com.torteren.secondmoveliveproject.activity.message.VisitorActivity;
import com.torteren.secondmoveliveproject.audio.CallAlert;
import com.torteren.secondmoveliveproject.audio.MessageAlert;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import backend.Host;

public class MessageTabTest extends BackendTest {

    /**
     * The IM stand-in and the alerts are singletons that outlive a test's application: each test
     * starts with no conversation and with alerts built on its own application, on a device whose
     * ringer is not silent.
     */
    @Before
    public void freshImAndAlerts() throws Exception {
        // Ring volume 5 on STREAM_RING, with no flags, takes the ringer out of silent before any
        // alert is built.
        Context ctx = RuntimeEnvironment.getApplication();
        ((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        for (int raw : new int[]{R.raw.message_alert, R.raw.call_alert}) {
            Uri uri = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + raw);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, uri), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // getDeclaredField needs the exact private static field name on each class itself, or
        // setup throws NoSuchFieldException and every test in the class fails before it runs.
        for (Class<?> alert : new Class<?>[]{MessageAlert.class, CallAlert.class}) {
            Field instance = alert.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The callback bodies are empty, so a failed deletion is not noticed here; the first
        // test's empty-image assertion is what shows the list started empty.
        V2TIMManager.getInstance().deleteAllConversations(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * signIn's result is cast to MainActivity, so signing in must land on the main screen.
     * Host.settle runs the requests the tab switch queued, so callers see loaded views.
     */
    private static MainActivity messageTab(String phone) {
        MainActivity main = (MainActivity) signIn(phone);
        main.selectTab(2);
        Host.settle();
        return main;
    }

    /**
     * getNextStartedActivity removes the intent from the application's queue, so each call sees
     * only the start its own click caused. If the click started nothing, the result is null and
     * the caller's getComponent throws.
     */
    private static Intent clickAndNext(Activity activity, int id) {
        Host.click(activity.findViewById(id));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Before any IM message, only the empty image iv_xiaoxiZW shows. One received C2C message
     * hides it, and its row text is nick, newline, message, two spaces and the unread count in
     * parentheses, here (1).
     */
    @Test
    public void messageTabListsConversationsAndEntries() {
        MainActivity main = messageTab("13800000001");
        assertEquals("你的实名认证已通过", ((TextView) main.findViewById(R.id.tv_systemTitle)).getText().toString());
        assertEquals("七夕告白季：送礼物赢限定头像框", ((TextView) main.findViewById(R.id.tv_pingtaiTitle)).getText().toString());
        assertTrue(Host.texts(main).contains("阿杰"));
        assertTrue(main.findViewById(R.id.iv_xiaoxiZW).isShown());

        V2TIMManager.getInstance().receiveC2CTextMessage("100002", "阿杰", "在吗");
        Host.settle();
        assertFalse(main.findViewById(R.id.iv_xiaoxiZW).isShown());
        assertTrue(Host.texts(main).contains("阿杰\n在吗  (1)"));
        // The only conversation is child 0 of conversation_layout; its chat intent carries the
        // sender's IM id as chatId.
        Host.click(((ViewGroup) main.findViewById(R.id.conversation_layout)).getChildAt(0));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100002", chat.getStringExtra("chatId"));

        assertEquals(SystemMessageActivity.class.getName(), clickAndNext(main, R.id.ll_systemMessage).getComponent().getClassName());
        assertEquals(PlatformMessageActivity.class.getName(), clickAndNext(main, R.id.ll_Terrace).getComponent().getClassName());
        assertEquals(VisitorActivity.class.getName(), clickAndNext(main, R.id.ll_tract).getComponent().getClassName());
        assertEquals(DynamicNotificationActivity.class.getName(), clickAndNext(main, R.id.ll_mj_zan).getComponent().getClassName());
        // The fans row reuses FollowersAndFansActivityCSSJ and picks the fans list through the
        // isFollowerOrFans extra "Fans".
        Intent fans = clickAndNext(main, R.id.ll_mj_fans);
        assertEquals(FollowersAndFansActivityCSSJ.class.getName(), fans.getComponent().getClassName());
        assertEquals("Fans", fans.getStringExtra("isFollowerOrFans"));
        // Only the chatId extra is checked for the ll_mj_cs row, fixed at "100000" whatever the
        // signed-in user.
        assertEquals("100000", clickAndNext(main, R.id.ll_mj_cs).getStringExtra("chatId"));

        // Clearing deletes every conversation in the IM manager itself, not only the rows, and the
        // empty image returns.
        Host.click(main.findViewById(R.id.rl_clearMessage));
        assertEquals(0, V2TIMManager.getInstance().getConversationList().size());
        assertTrue(main.findViewById(R.id.iv_xiaoxiZW).isShown());
    }

    /**
     * The notification list holds the backend's two entries; tapping the first opens
     * DynamicDetailsActivity with that post's id as dongtaiId, here "102".
     */
    @Test
    public void commentNotificationsOpenTheirDynamic() {
        MainActivity main = messageTab("13800000001");
        Host.click(main.findViewById(R.id.ll_mj_zan));
        Activity notifications = Host.startNext();
        RecyclerView list = notifications.findViewById(R.id.msg_rv_notification);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Host.texts(notifications).contains("赞了你的动态"));
        Host.click(list.getChildAt(0));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("dongtaiId"));
    }

    @Test
    public void notificationsOfAnExpiredSessionShowTheServersMessage() throws Exception {
        MainActivity main = messageTab("13800000002");
        // Resetting the backend after sign-in leaves the app holding a session the backend no
        // longer knows. The notification request is then refused, its message is shown as a toast,
        // and the list never gets an adapter.
        backend.reset();
        Host.click(main.findViewById(R.id.ll_mj_zan));
        Activity notifications = Host.startNext();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) notifications.findViewById(R.id.msg_rv_notification)).getAdapter());
    }

    /**
     * No sign-in happens here: the alerts react to the IM manager alone. A text message plays the
     * message ringtone and vibrates with pattern {100, 400}, 100 ms wait then 400 ms on, while the
     * call ringtone stays idle until an invitation arrives.
     */
    @Test
    public void imMessagesAndCallsSoundTheirAlerts() throws Exception {
        V2TIMManager.getInstance().receiveC2CTextMessage("100002", "阿杰", "在吗");
        assertTrue(ringtone(MessageAlert.getInstance()).isPlaying());
        Ringtone call = ringtone(CallAlert.getInstance());
        assertFalse(call.isPlaying());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{100, 400}, shadowOf(vibrator).getPattern());
        V2TIMManager.getInstance().receiveInvitation("100002", "{}");
        assertTrue(call.isPlaying());
    }

    /**
     * getDeclaredField sees only fields the alert's own class declares, so both alert classes must
     * declare a field named ringtone themselves.
     */
    private static Ringtone ringtone(Object alert) throws Exception {
        Field field = alert.getClass().getDeclaredField("ringtone");
        field.setAccessible(true);
        return (Ringtone) field.get(alert);
    }
}
