/*
 * The start (README): starts the backend replacement on a loopback port, points the app at it,
 * launches the launcher activity under Robolectric and follows what it opens. With -Dphone=...
 * it signs in with that number on the sign-in screen; with -Dtab=0..3 it then selects that main
 * tab. Each screen is written to target/start/NN-Name.png and its texts are printed.
 */
package backend;

import android.app.Activity;
import android.widget.EditText;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AppStart {
    private static BackendServer backend;
    private int shots;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
        System.setProperty("app.baseUrl", backend.url());
    }

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        if (screen.isFinishing()) {
            screen = Host.startNext();
        }
        show(screen);
        String phone = System.getProperty("phone");
        if (phone != null && screen.findViewById(R.id.et_phone) != null) {
            ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
            Host.click(screen.findViewById(R.id.btn_login));
            screen = Host.startNext();
            show(screen);
        }
        String tab = System.getProperty("tab");
        if (tab != null && screen instanceof MainActivity) {
            ((MainActivity) screen).selectTab(Integer.parseInt(tab));
            Host.settle();
            show(screen);
        }
    }

    private void show(Activity screen) throws Exception {
        File file = new File(String.format("target/start/%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
        Host.screenshot(screen, file);
        System.out.println("== " + screen.getClass().getSimpleName() + " -> " + file);
        for (String text : Host.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
