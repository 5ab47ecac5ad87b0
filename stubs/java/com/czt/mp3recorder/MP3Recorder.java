package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Stand-in for the MP3 recorder library (not served by any registry): records the microphone
 * into the given file.
 * start() 在后台线程读取 AudioRecord（单声道 16 位 44100Hz），读到的声音原样写入文件；
 * 没有 MP3 编码器，文件是带 WAV 头的 PCM（MediaPlayer 按内容识别格式，照样能播放）。
 * 麦克风不可用时 start() 抛出 IOException；stop() 结束录音，未在录音时调用也无妨。
 */
public class MP3Recorder {

    private static final int SAMPLE_RATE = 44100;
    private static final int HEADER_SIZE = 44;

    private final File file;
    private volatile boolean recording;
    private Thread thread;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public synchronized void start() throws IOException {
        if (recording) {
            return;
        }
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            throw new IOException("麦克风不可用", e);
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IOException("麦克风不可用");
        }
        final OutputStream out;
        try {
            out = new FileOutputStream(file);
            out.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            audioRecord.release();
            throw e;
        }
        try {
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            audioRecord.release();
            out.close();
            throw new IOException("麦克风不可用", e);
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                long dataSize = 0;
                long startTime = System.currentTimeMillis();
                try {
                    while (recording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                            dataSize += read;
                        }
                        // 麦克风按采样率送出数据：不比实时更快地写入
                        long due = startTime + dataSize * 1000 / (SAMPLE_RATE * 2);
                        long wait = due - System.currentTimeMillis();
                        if (wait > 0 || read <= 0) {
                            Thread.sleep(Math.max(wait, 10));
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    audioRecord.stop();
                    audioRecord.release();
                    try {
                        out.close();
                        writeWavHeader(dataSize);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "MP3Recorder");
        thread.start();
    }

    public synchronized void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
    }

    /**
     * The library encodes MP3; this stub writes raw 16-bit mono PCM after the 44 zeroed bytes
     * reserved at start, then fills them here with a little-endian WAV header once recording ends.
     */
    private void writeWavHeader(long dataSize) throws IOException {
        // 录音途中被删掉的文件不再生成
        if (!file.exists()) {
            return;
        }
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            raf.seek(0);
            raf.writeBytes("RIFF");
            // The RIFF size counts every byte after its own 8: one second of audio is 88200 data
            // bytes, giving 88200 + 44 - 8 = 88236.
            raf.writeInt(Integer.reverseBytes((int) (dataSize + HEADER_SIZE - 8)));
            raf.writeBytes("WAVEfmt ");
            raf.writeInt(Integer.reverseBytes(16));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            raf.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            raf.writeShort(Short.reverseBytes((short) 2));
            raf.writeShort(Short.reverseBytes((short) 16));
            raf.writeBytes("data");
            raf.writeInt(Integer.reverseBytes((int) dataSize));
        } finally {
            raf.close();
        }
    }
}
