/*
 * Plays the bundled call_alert sound as a Ringtone and vibrates once, through a lazily created
 * shared instance.
 */
package com.torteren.secondmoveliveproject.audio;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseAppLication;

public final class CallAlert {
    private static CallAlert instance;
    private Ringtone ringtone;
    private Vibrator vibrator;

    /**
     * Created on the first call and returned again on later calls.
     */
    public static CallAlert getInstance() {
        if (instance == null) {
            instance = new CallAlert();
        }
        return instance;
    }

    public CallAlert() {
        // Builds an android.resource URI from the package name and the raw resource id.
        Uri notiUri = Uri.parse("android.resource://" + BaseAppLication.getAppContext().getPackageName() + "/" + R.raw.call_alert);
        ringtone = RingtoneManager.getRingtone(BaseAppLication.getAppContext(), notiUri);
        vibrator = (Vibrator) BaseAppLication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void start() {
        ringtone.play();
        // The pattern waits 100 ms and vibrates 400 ms; a repeat index of -1 plays it once.
        long[] pattern = new long[]{100, 400};
        vibrator.vibrate(pattern, -1);
    }
}
