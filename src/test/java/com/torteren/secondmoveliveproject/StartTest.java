/*
 * Checks the launch path: with no stored token the launcher finishes and starts the sign-in
 * screen. Signing in stores the token both in preferences and in the current user row, and a
 * second launch then stays open. A malformed number stops at the sign-in screen with a toast.
 */
package com.torteren.secondmoveliveproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Host;

public class StartTest extends BackendTest {

    @Test
    public void withoutTokenTheLauncherShowsSignInAndSigningInOpensTheTabs() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No token yet, so MainActivity hands over to QuickLoginActivity and finishes.
        assertTrue(launcher.isFinishing());
        assertEquals(QuickLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Activity main = signIn("13800000002");
        assertTrue(main instanceof MainActivity);
        String token = SharedPreferencesUtils.getString(main, "token", "");
        assertTrue(token.length() > 0);
        // The preference token and the DAO's current user must agree, and the backend's data gives
        // this number user id 2.
        assertEquals(token, DaoManager.getInstance(main, "USER_DATA_BEAN").userDataBeanDao.loadCurrent().token);
        assertEquals(2, DaoManager.getInstance(main, "USER_DATA_BEAN").userDataBeanDao.loadCurrent().userId);

        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A token now exists, so this launcher stays open.
        assertTrue(!again.isFinishing());
        Host.settle();
    }

    @Test
    public void aWrongNumberIsRefused() {
        // A three-digit number is refused on the screen itself, so no next screen starts.
        Activity next = signIn("123");
        assertEquals(null, next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }
}
