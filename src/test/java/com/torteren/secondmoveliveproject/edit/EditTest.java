/*
 * Base class for the edit-screen suites: it resets the backend before each test, signs in as user
 * 1 and gives helpers that drive the screen's pickers, dialogs, popups and lists. Lookups walk the
 * view tree and first lay it out, so list rows exist before they are read. await polls conditions
 * that depend on work finishing off the main thread.
 */
package com.torteren.secondmoveliveproject.edit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.torteren.secondmoveliveproject.BackendTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Host;

/** Signed in as user 1 of the data file, on an edit screen; helpers for its pickers and popups. */
public abstract class EditTest extends BackendTest {
    @Before
    public void freshData() throws IOException {
        // Reset before each test so that uploads and edits from one test never show in the next.
        backend.reset();
    }

    /** Signs in (pickers need camera, storage and microphone) and opens the screen. */
    protected static Activity open(Class<? extends Activity> screen) {
        // Granting these on the application shadow lets the screen's permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        signIn("13800000001");
        return reopen(screen);
    }

    /** Opens the screen again, on the profile the device keeps by now. */
    protected static Activity reopen(Class<? extends Activity> screen) {
        // setup runs the activity through create, start, post-create, resume and visible; settling
        // afterwards lets its load requests answer before the test reads views.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Host.settle();
        return activity;
    }

    protected static JsonObject user() {
        // Always user 1, the account signIn uses in open.
        return backend.userById(1);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps what opens the picture selector and picks these files there. */
    protected static void choose(View opener, File... files) throws ReflectiveOperationException {
        // The selector ignores an opening that follows the last one within 600 ms of the clock.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // With the stored time at -1,000,000 the gap to any later clock reading is far beyond 600
        // ms, so each call counts as a first opening.
        last.setLong(null, -1_000_000);
        Host.click(opener);
        // Consumes the selector's start intent so that later reads of the next started activity do
        // not find it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each picked file becomes a LocalMedia with both its path and real path set to the cache
        // file.
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            picked.add(media);
        }
        // Hands the list straight to the listener the opener registered in the shared selector
        // config, as if picked in the selector screen; this needs the tap to have registered one.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    protected static File file(String name) throws IOException {
        // Written to the cache directory, and rewritten on each call, so the same name can be
        // reused.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("picture " + name).getBytes());
        return file;
    }

    /** Lets the looper, the HTTP calls and the compressor's thread run until done holds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of settle plus a 20 ms sleep, about six seconds of real time, before
        // the final assertion fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Host.settle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is looked at; it must still be showing.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    protected static View popup() {
        // The latest popup known to the application must be showing; its content view is the root
        // for tap and rows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Sets the wheels of a picker dialog in order, then confirms. */
    protected static void wheels(int... values) {
        // Wheels are collected in tree order, so value i goes to the i-th wheel; extra wheels are
        // left as they are, and more values than wheels throws.
        View root = dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root, NumberPicker.class, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        tap(root, "确定");
    }

    /** Taps the text view that shows text, under root or in a list row under root. */
    protected static void tap(View root, String text) {
        List<TextView> views = new ArrayList<>();
        // Layout comes first so list rows are bound and their text views can be found.
        layOut(root);
        collect(root, TextView.class, views);
        for (TextView view : views) {
            // Only an exact text match counts, and the first match in depth-first order is
            // clicked.
            if (text.contentEquals(view.getText())) {
                Host.click(view);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static void layOut(View root) {
        // Width is fixed at 1080 px and height capped at 1920 px; a RecyclerView creates its rows
        // only during layout, so this brings rows into existence.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    /** A row of a list, laid out. */
    protected static View row(View root, int id, int position) {
        layOut(root);
        // The position must be among the rows laid out within that height, otherwise there is no
        // holder and this throws a NullPointerException.
        return ((RecyclerView) root.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        assertNotNull(list.getAdapter());
        // Counts adapter items, so rows that were never laid out still count.
        return list.getAdapter().getItemCount();
    }

    private static <T> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        // The tree is walked depth-first, but never inside a NumberPicker, so the text field
        // inside a wheel is never matched by tap or counted as a wheel.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
