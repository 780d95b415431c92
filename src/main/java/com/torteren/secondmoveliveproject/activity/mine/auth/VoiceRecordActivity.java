/*
 * A single button toggles a VoiceRecorder. A click while recording stops it; otherwise the click
 * checks the microphone permission, then builds a new recorder that reports back to this activity
 * and starts it on a fresh .wav file in the cache directory. While recording, the tick Runnable
 * reposts itself through the timer view each second to show the elapsed time. The recorder's
 * onRecordFinished and onRecordCancelled calls write the result line.
 */
package com.torteren.secondmoveliveproject.activity.mine.auth;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.audio.RecordListener;
import com.torteren.secondmoveliveproject.audio.VoiceRecorder;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * Records the voice signature (opened from the edit-profile screen): the button starts and stops
 * a recording through VoiceRecorder, the timer text counts its seconds, and the result shows the
 * recorded file or that the recording was too short.
 */
public class VoiceRecordActivity extends AppCompatActivity implements RecordListener {
    private VoiceRecorder voiceRecorder;
    private TextView tvTime;
    private TextView tvResult;
    private Button btnRecord;

    /**
     * Shows the elapsed seconds, then schedules itself again one second later; the loop ends on
     * the first run that finds no recorder or no active recording.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (voiceRecorder != null && voiceRecorder.recording) {
                // Whole seconds since the recorder's startTime by integer division; for example,
                // 2,500 ms shows as 2.
                tvTime.setText(getString(R.string.voice_time, (System.currentTimeMillis() - voiceRecorder.startTime) / 1000));
                tvTime.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_record);
        tvTime = findViewById(R.id.voice_time);
        tvResult = findViewById(R.id.voice_result);
        btnRecord = findViewById(R.id.voice_record);
        btnRecord.setOnClickListener(v -> onRecordClick());
    }

    private void onRecordClick() {
        // The same button both starts and stops recording, so the recorder's recording flag
        // decides which action this click takes.
        if (voiceRecorder != null && voiceRecorder.recording) {
            voiceRecorder.stop();
            btnRecord.setText(R.string.voice_start);
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, this click only asks for it and returns, so recording starts
            // on a later click once permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // A stopped recorder's timer is cancelled, so each recording gets a new one.
        voiceRecorder = new VoiceRecorder();
        voiceRecorder.listener = this;
        try {
            // The file name carries the current time in milliseconds, so each recording writes its
            // own file in the cache directory.
            voiceRecorder.start(new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".wav").getPath());
        } catch (IOException e) {
            // If start fails, the method returns before the button label changes and before the
            // timer starts, so the screen stays ready for another try.
            ToastUtils.show(e.getMessage());
            return;
        }
        btnRecord.setText(R.string.voice_stop);
        // The previous result line is cleared so an old file name or a too-short message does not
        // stay shown during a new recording.
        tvResult.setText("");
        // The first tick runs at once and shows 0 seconds; every later tick is posted with a
        // one-second delay.
        tick.run();
    }

    @Override
    public void onRecordCancelled() {
        tvResult.setText(R.string.voice_too_short);
    }

    @Override
    public void onRecordFinished(String name) {
        tvResult.setText(getString(R.string.voice_done, name));
    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen goes away is stopped here, so the recorder
        // does not keep running after the activity ends.
        if (voiceRecorder != null && voiceRecorder.recording) {
            voiceRecorder.stop();
        }
        super.onDestroy();
    }
}
