/*
 * Records MP3 audio into a file with MP3Recorder, polls its volume on a Timer and reports the
 * outcome through a RecordListener. All reports are posted to a Handler, so listener callbacks run
 * on the handler's thread rather than the caller's. Calls go start, then stop; the listener must
 * be set before stop to receive a result. Because stop cancels the Timer and a cancelled Timer
 * accepts no new tasks, each instance can record only once.
 */
package com.torteren.secondmoveliveproject.audio;

import android.os.Handler;
import android.os.Message;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public final class VoiceRecorder {
    public Handler handler;
    public RecordListener listener;
    public String name;
    public MP3Recorder recorder;
    public boolean recording;
    public Timer timer;
    public long startTime;
    public static VoiceRecorder instance;

    public VoiceRecorder() {
        // A Handler built without a Looper binds to the constructing thread's Looper, so construct
        // this on a thread that has one, such as the main thread.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                // what 1 carries the amplitude Integer sent by RecordTimerTask, unread. Returning false
                // lets default handling continue.
                return false;
            }
        });
        this.timer = new Timer();
        this.recording = false;
    }

    /**
     * Records into the file at the path name, which the listener is told of when the recording
     * finishes; the timer then reads the recorder's volume.
     */
    public final void start(String name) throws IOException {
        this.recorder = new MP3Recorder(new File(name));
        this.recorder.start();
        this.name = name;
        this.startTime = System.currentTimeMillis();
        this.recording = true;
        // The first volume read runs at once, then every 100 ms until stop cancels the timer.
        this.timer.schedule(new RecordTimerTask(this), 0, 100);
    }

    public final void prepare() {
        // Queues a runnable that does nothing on the handler's thread.
        this.handler.post(new RecorderNoOpRunnable(this));
    }

    /**
     * Synchronized so that overlapping stop calls run one at a time.
     */
    public final synchronized void stop() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.recorder != null) {
            boolean failed = false;
            try {
                this.recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            // A failed stop, or 500 ms or less, reports no name, e.g. a stop at 400 ms posts
            // RecordCancelRunnable.
            if (failed || System.currentTimeMillis() - this.startTime <= 500) {
                if (this.listener != null) {
                    this.handler.post(new RecordCancelRunnable(this));
                }
            } else {
                final String recordName = this.name;
                if (this.listener != null) {
                    this.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            VoiceRecorder.this.listener.onRecordFinished(recordName);
                        }
                    });
                }
            }
        } else if (this.listener != null) {
            this.handler.post(new RecordCancelRunnable(this));
        }
        // Cleared on every path, including a failed stop.
        this.recording = false;
    }

    final class ShortRecordRunnable implements Runnable {
        ShortRecordRunnable() {
        }

        @Override
        public void run() {
        }
    }

    final class NoRecorderRunnable implements Runnable {
        NoRecorderRunnable() {
        }

        @Override
        public void run() {
        }
    }
}
