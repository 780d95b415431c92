/*
 * Base for app tests. A static setup starts the backend replacement and points the app.baseUrl
 * property at it. Each test first resets the backend's data and the EventBus default instance, and
 * signIn drives the real sign-in screen.
 */
package com.torteren.secondmoveliveproject;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;

import backend.BackendServer;
import backend.Host;

/**
 * Tests run the app against the backend replacement (one per JVM, set back before each test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
        System.setProperty("app.baseUrl", backend.url());
    }

    /**
     * Every test starts from the data file's state, and with an event bus that no screen of an
     * earlier test (never destroyed under the host) still listens on.
     */
    @Before
    public void resetBackend() throws Exception {
        backend.reset();
        // Clearing the private defaultInstance makes the next EventBus.getDefault() build a fresh
        // bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Signs in on the sign-in screen and returns the screen it opens. */
    protected static Activity signIn(String phone) {
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        Host.click(login.findViewById(R.id.btn_login));
        // Returns the activity the click started, or null when none started, as for a refused
        // number.
        return Host.startNext();
    }
}
