/*
 * A Runnable holding a VoiceRecorder whose run does nothing; prepare posts it to the handler.
 */
package com.torteren.secondmoveliveproject.audio;

public final class RecorderNoOpRunnable implements Runnable {
    final VoiceRecorder voiceRecorder;

    public RecorderNoOpRunnable(VoiceRecorder voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    @Override
    public final void run() {
    }
}
