/*
 * Exercises VoiceRecorder against a fake microphone fed through ShadowAudioRecord. It runs once
 * through VoiceRecordActivity's record button, and directly for a too-short recording, a stop with
 * no start, and a stop that throws. The listener set in setUp counts cancels and keeps the last
 * finished path, and every test reads them after idling the main looper.
 */
package com.torteren.secondmoveliveproject.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.mine.auth.VoiceRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {
    private final VoiceRecorder recorder = new VoiceRecorder();
    private String finished;
    private int cancelled;

    @Before
    public void setUp() {
        // The host's microphone: a square wave, each read blocking for the time its samples take.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // Period of 100 samples: 50 at +8000, then 50 at -8000, so the first sample
                    // written is 8000.
                    data[offset + i] = (short) (i % 100 < 50 ? 8000 : -8000);
                }
                try {
                    // Example: a read of 4410 samples sleeps 100 ms, so the recorded length
                    // follows the wall-clock time the tests sleep.
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException e) {
                    // An interrupted read reports no samples.
                    return 0;
                }
                return size;
            }
        });
        recorder.listener = new RecordListener() {
            @Override
            public void onRecordCancelled() {
                cancelled++;
            }

            @Override
            public void onRecordFinished(String str) {
                finished = str;
            }
        };
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void theRecordScreenRecordsAFileItsListenerGets() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRecordActivity screen = Robolectric.buildActivity(VoiceRecordActivity.class).setup().get();
        TextView result = screen.findViewById(R.id.voice_result);
        screen.findViewById(R.id.voice_record).performClick();
        // 450 ms is expected to be too short and 800 ms long enough, so the cut-off lies between
        // them.
        Thread.sleep(450);
        screen.findViewById(R.id.voice_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("录制时间太短", result.getText().toString());

        screen.findViewById(R.id.voice_record).performClick();
        Thread.sleep(800);
        screen.findViewById(R.id.voice_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String shown = result.getText().toString();
        // The result text ends with the file path, taken from its first slash.
        File file = new File(shown.substring(shown.indexOf('/')));
        byte[] wav = Files.readAllBytes(file.toPath());
        assertEquals("RIFF", new String(wav, 0, 4));
        // At least half a second of 16-bit samples at 44.1 kHz, as the microphone gave them.
        assertTrue(wav.length > 44 + 44100);
        // Bytes 44 and 45 are the first sample after the 44-byte header, little-endian: 8000 is
        // 0x1F40, stored as 0x40 then 0x1F.
        assertEquals(8000, (wav[44] & 0xff) | (wav[45] << 8));
    }

    @Test
    public void aTooShortOrUnstartedRecordingIsCancelled() throws Exception {
        // The length counts from the start, not from when the recorder was made.
        Thread.sleep(600);
        // Stopped at once, so the length is near zero even though the recorder object is 600 ms
        // old.
        recorder.start(new File(RuntimeEnvironment.getApplication().getCacheDir(), "short.wav").getPath());
        recorder.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled);
        assertNull(finished);
        // A cancelled recording leaves the recorder not recording.
        assertTrue(!recorder.recording);

        VoiceRecorder unstarted = new VoiceRecorder();
        unstarted.listener = recorder.listener;
        // Stopping a recorder that never started also reports a cancel, raising the count to 2.
        unstarted.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cancelled);
    }

    /** A recorder that fails to stop (its file could not be written) reports no recording. */
    @Test
    public void aFailedStopIsNotReportedAsFinished() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "failed.wav");
        // No recording is started; recorder and name are set by hand so stop finds a recorder and
        // a target path.
        recorder.recorder = new MP3Recorder(file) {
            @Override
            public void stop() {
                throw new IllegalStateException("write failed");
            }
        };
        recorder.name = file.getPath();
        recorder.stop();
        shadowOf(Looper.getMainLooper()).idle();
        // The exception from stop must end in exactly one cancel and no finished path.
        assertEquals(1, cancelled);
        assertNull(finished);
    }
}
