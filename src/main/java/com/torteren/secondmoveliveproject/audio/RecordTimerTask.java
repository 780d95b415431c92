/*
 * Runs on the Timer's own thread every 100 ms. It reads the recorder's volume and, while a
 * listener is set, passes the value to the handler's thread.
 */
package com.torteren.secondmoveliveproject.audio;

import android.os.Message;

import java.util.TimerTask;

public final class RecordTimerTask extends TimerTask {
    final VoiceRecorder voiceRecorder;

    public RecordTimerTask(VoiceRecorder voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    @Override
    public final void run() {
        int amplitude = voiceRecorder.recorder.getVolume();
        if (voiceRecorder.listener != null) {
            voiceRecorder.handler.post(new Runnable() {
                @Override
                public final void run() {
                }
            });
            Message message = new Message();
            // A what value of 1 marks the message as carrying the volume as an Integer.
            message.what = 1;
            message.obj = Integer.valueOf(amplitude);
            voiceRecorder.handler.sendMessage(message);
        }
    }
}
