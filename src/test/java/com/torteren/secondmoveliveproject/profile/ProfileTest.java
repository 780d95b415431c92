/*
 * Base for Robolectric tests of the profile screen: a test opens PersonalDetailsActivityCSSJ with
 * the extras its entry points pass and clicks through it. It then reads views, fragments, the
 * clipboard and started activities. Each action is followed by settle, so HTTP answers and the
 * main-looper work they post are handled before any check.
 */
package com.torteren.secondmoveliveproject.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivityCSSJ;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Host;

/** Opens the profile screens as the app does, against the backend replacement. */
public abstract class ProfileTest extends BackendTest {
    protected ActivityController<PersonalDetailsActivityCSSJ> controller;

    @Before
    public void resetBackend() throws Exception {
        backend.reset();
    }

    /** The own profile, as the Mine tab opens it. */
    protected PersonalDetailsActivityCSSJ openSelf() {
        return open(new Intent().putExtra("isSelfOrOther", "self"));
    }

    /** Another user's profile, as the lists open it. */
    protected PersonalDetailsActivityCSSJ openOther(int userid) {
        // userid goes in as text: 42 becomes the extra "42".
        return open(new Intent().putExtra("isSelfOrOther", "other").putExtra("userid", String.valueOf(userid)));
    }

    private PersonalDetailsActivityCSSJ open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivityCSSJ.class).putExtras(extras);
        // setup() runs create, start, postCreate, resume and visible in turn, and only then does
        // settle run.
        controller = Robolectric.buildActivity(PersonalDetailsActivityCSSJ.class, intent).setup();
        settle();
        return controller.get();
    }

    /** Lets the HTTP calls answer and the pages lay out. */
    protected static void settle() {
        // Four rounds of Host.settle followed by 100 ms of main-looper time (400 ms in all) give a
        // second chance to an answer whose handling posts more work or starts another call.
        for (int i = 0; i < 4; i++) {
            Host.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        // Searches only the activity's top-level fragments, not their children, and gives the
        // first match, or null when none matches.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Shows the dynamic tab and gives its list. */
    protected static RecyclerView dynamicTab(PersonalDetailsActivityCSSJ a) {
        click(a.findViewById(R.id.text_dynamic));
        // The dynamic tab is pager index 1; the test fails here if the click did not switch to it.
        assertEquals(1, ((ViewPager2) a.findViewById(R.id.pager)).getCurrentItem());
        RecyclerView list = a.findViewById(R.id.profile_dynamic_list);
        assertNotNull(list);
        // Lays the list out by hand at 360 by 2000 pixels so RecyclerView binds the rows that fit
        // and the caller can read them as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
        return list;
    }

    protected static String clipboard() {
        // Throws NullPointerException if nothing was copied, since getText then gives null.
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    protected static String nextStarted() {
        // Each call removes the start it returns, so repeated calls walk the starts in order and
        // give null when none remain.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
