/*
 * Posted on VoiceRecorder's handler to tell its listener that a recording was cancelled.
 */
package com.torteren.secondmoveliveproject.audio;

public final class RecordCancelRunnable implements Runnable {
    final VoiceRecorder voiceRecorder;

    public RecordCancelRunnable(VoiceRecorder voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    @Override
    public final void run() {
        // VoiceRecorder posts this only after checking that the listener is non-null.
        this.voiceRecorder.listener.onRecordCancelled();
    }
}
