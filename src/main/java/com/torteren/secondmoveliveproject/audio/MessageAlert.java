/*
 * Sounds the bundled message_alert resource and triggers one short vibration, using a shared
 * instance created on first use.
 */
package com.torteren.secondmoveliveproject.audio;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseAppLication;

public final class MessageAlert {
    private static MessageAlert instance;
    private Ringtone ringtone;
    private Vibrator vibrator;

    /**
     * The first call builds the instance, and every later call reuses it.
     */
    public static MessageAlert getInstance() {
        if (instance == null) {
            instance = new MessageAlert();
        }
        return instance;
    }

    public MessageAlert() {
        // The URI refers to the raw resource by its numeric id inside this app's package.
        Uri notiUri = Uri.parse("android.resource://" + BaseAppLication.getAppContext().getPackageName() + "/" + R.raw.message_alert);
        ringtone = RingtoneManager.getRingtone(BaseAppLication.getAppContext(), notiUri);
        vibrator = (Vibrator) BaseAppLication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void start() {
        ringtone.play();
        // Sets a 100 ms pause followed by 400 ms of vibration; -1 means the pattern does not
        // repeat.
        long[] pattern = new long[]{100, 400};
        vibrator.vibrate(pattern, -1);
    }
}
