/*
 * Base class for the circle tests, built on BackendTest's backend. Every test starts from
 * backend.reset(), and every screen built through host() or open() is recorded so it can be
 * paused, stopped and destroyed afterwards. Screens are driven with click(), which performs the
 * click and then idle(), so the backend's replies and queued main-looper work finish before the
 * next assertion. next() turns the last started intent into a live screen. The lookup helpers find
 * views by shown text and backend entries by field value.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Host;

/** The circle tests: a fresh backend each test, screens destroyed after it, and helpers to drive them. */
public abstract class CircleTest extends BackendTest {
    /**
     * Holds the controllers of every screen built through this class, torn down in creation order
     * after each test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void freshBackend() throws Exception {
        // The reset runs before each test so that likes, quits and dissolved circles from one test
        // cannot leak into the next.
        backend.reset();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            // Each screen goes through pause, stop and destroy so that its lifecycle callbacks run
            // and nothing stays alive across tests.
            c.pause().stop().destroy();
        }
    }

    /** A plain screen showing the fragment (as the message tab will). */
    protected AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        screens.add(c);
        // commitNow adds the fragment at once to the content container, so its view exists when
        // host() returns. idle() then lets its first loads finish.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return c.get();
    }

    /** Takes the fragment's view down and makes it again, the fragment kept (as a pager or the back stack does). */
    protected static void again(Fragment fragment) {
        // Detach and then attach, each committed at once, destroys the fragment's view and makes
        // it again on the same instance. State kept in fields survives, while the views are new.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
    }

    /** Opens a screen with the intent, as the app starts it. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent is pointed at the given class before building, so callers may pass an intent
        // that carries only extras.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        screens.add(c);
        idle();
        return c.get();
    }

    /** The screen the app started last. */
    protected Activity next() {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call
        // consumes one started screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            // The started screen is rebuilt from the class name and extras in the intent, and it
            // is registered for teardown like any other.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the HTTP calls, animations and layout the app set off finish. */
    protected static void idle() {
        // Three rounds of backend settling, each followed by one simulated second on the main
        // looper, let chained work run. A reply may post UI work that sends another request, and
        // the next round answers it. A last settle catches requests from the final round.
        for (int k = 0; k < 3; k++) {
            Host.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Host.settle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The shown view whose text is the given one. */
    protected static TextView text(View root, String text) {
        // The helper fails with the missing text in the message instead of returning null.
        TextView found = find(root, text);
        assertNotNull("not shown: " + text, found);
        return found;
    }

    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static TextView find(View view, String text) {
        // A view that is not shown, because it or an ancestor is hidden or it is not attached, is
        // skipped along with its whole subtree, so text in GONE rows never matches.
        if (!view.isShown()) {
            return null;
        }
        // Only a TextView whose whole text equals the given string matches, so a label that merely
        // contains the string does not.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The search is depth-first in child order, and the first match wins when the same text
        // appears twice.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A circle as the signed-in user's screens get it. */
    protected static CircleBean circle(int id) {
        CircleViewModel vm = new CircleViewModel();
        vm.loadCircle(String.valueOf(id));
        idle();
        // The bean is read from the LiveData's wrapper after idle(). If no value was posted,
        // getValue() is null and this throws.
        return vm.getCircleLiveData().getValue().data;
    }

    protected static Intent with(CircleBean circle) {
        return new Intent().putExtra("data", circle);
    }

    /** An entry of the backend's data: the item of the list whose field has the value. */
    protected static JsonObject item(String list, String field, int value) {
        // This is a linear search that returns the first item whose field equals the value, or
        // null if none does. Tests use the null to prove a deletion, and an item lacking the field
        // makes get() return null and the lookup throw.
        for (JsonElement e : backend.list(list)) {
            if (e.getAsJsonObject().get(field).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected static JsonObject member(int groupId, int userId) {
        // A membership is matched on both groupId and userId, and null means the user is not in
        // that circle.
        for (JsonElement e : backend.list("circleMembers")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("groupId").getAsInt() == groupId && m.get("userId").getAsInt() == userId) {
                return m;
            }
        }
        return null;
    }
}
