/*
 * Callbacks that VoiceRecorder's handler runs when a recording is cancelled or finishes with its
 * file path.
 */
package com.torteren.secondmoveliveproject.audio;

public interface RecordListener {
    void onRecordCancelled();

    void onRecordFinished(String name);
}
