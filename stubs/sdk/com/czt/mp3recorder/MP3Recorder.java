/*
 * Stand-in for the MP3 recorder library's MP3Recorder (not served; its encoder is native LAME).
 * It really records 16-bit mono PCM from android.media.AudioRecord, but with no MP3 encoder at hand
 * it writes a WAV file (PCM behind a RIFF header, whose sizes are set when the recording stops).
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MP3Recorder {
    private static final int RATE = 44100;
    private final File file;
    private Thread thread;
    private volatile boolean recording;
    private volatile int volume;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /** Starts recording into the file on a thread of its own. */
    public void start() throws IOException {
        if (recording) {
            return;
        }
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audio = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        out.write(new byte[44]);
        audio.startRecording();
        recording = true;
        // Reads of 20 ms, so that stop returns promptly.
        thread = new Thread(() -> record(audio, out, RATE / 50), "MP3Recorder");
        thread.start();
    }

    private void record(AudioRecord audio, OutputStream out, int samples) {
        short[] pcm = new short[samples];
        ByteBuffer bytes = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        int length = 0;
        try {
            try (out) {
                int read;
                while (recording && (read = audio.read(pcm, 0, samples)) >= 0) {
                    long sum = 0;
                    bytes.clear();
                    for (int i = 0; i < read; i++) {
                        sum += pcm[i] * pcm[i];
                        bytes.putShort(pcm[i]);
                    }
                    volume = read == 0 ? 0 : (int) Math.sqrt(sum / (double) read);
                    out.write(bytes.array(), 0, read * 2);
                    length += read * 2;
                }
            }
            writeHeader(length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            audio.stop();
            audio.release();
        }
    }

    private void writeHeader(int length) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(length);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write(header.array());
        }
    }

    /** Stops recording; the file is complete when this returns. */
    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    /** The root-mean-square amplitude of the last samples read (0 to 32767). */
    public int getVolume() {
        return volume;
    }
}
