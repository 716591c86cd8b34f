/*
 * Records microphone audio while the button is held. A long click sets isRecording and starts a
 * background thread that reads 16-bit PCM at 8000 Hz. For each buffer, that thread passes the raw
 * bytes to the listener and a level from 1 to 5, taken from the mean squared sample in decibels.
 * Lifting or cancelling the touch clears the flag, joins the thread, stops and releases the
 * AudioRecord, and then reports the end. The flag is the only signal between the UI thread and the
 * reader thread.
 */
package com.prirolia.view.AudioRecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * AudioRecord 录音
 */
public class AudioRecorderButton extends Button {



    /**
     * Volatile so that the reader thread sees the UI thread's false and leaves its loop.
     */
    private volatile boolean isRecording = false;//标志是否正在采集
    private AudioRecord mAudioRecord;
    private Thread thread;
    private final int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Minimum buffer size in bytes for this format; it sizes both the AudioRecord and the read
     * buffer.
     */
    private final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT,//CHANNEL_IN_DEFAULT 默认声道
            AudioFormat.ENCODING_PCM_16BIT);//ENCODING_PCM_16BIT16位


    public interface AudioRecorderListener {
        void onRecordStart();
        void onRecordEnd();
        void onVoiceData(byte[] data,int length);
        void onVoiceLevel(int level);//声音级别
    }


    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Set before the thread starts so that the loop condition already holds on its
                // first check.
                AudioRecorderButton.this.isRecording = true;
                getNoiseLevel();
                if (listener != null) {
                    listener.onRecordStart();
                }
                // Returning false leaves the long press unconsumed, so normal click handling can
                // still follow.
                return false;
            }
        });
    }

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    /**
     * Each call builds a new AudioRecord and thread and overwrites both fields; release acts on
     * the latest pair.
     */
    public void getNoiseLevel() {
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //开始录制
                mAudioRecord.startRecording();
                byte[] buffer = new byte[BUFFER_SIZE];
                int audioRecordlen;
                while (isRecording) {
                    //从MIC保存数据到缓冲区
                    audioRecordlen = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
                    long v = 0;

                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i + 1 < audioRecordlen; i += 2) {
                        // Little-endian: the low byte is masked to 0..255 and the high byte keeps
                        // its sign, so bytes 0x10, 0xFF give -240.
                        short sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                        // One product is at most 2^30, so it fits in int, and the sum is kept in a
                        // long.
                        v += sample * sample;
                    }

                    if (listener != null){listener.onVoiceData(buffer,audioRecordlen);}

                    // Mean power over length/2 samples: 160 bytes with every sample at 100 gives
                    // 10000, which is 40 dB and level 4. Silence gives log10(0), which is negative
                    // infinity and maps to level 1.
                    double mean = v / (audioRecordlen / 2.0);
                    double volume = 10 * Math.log10(mean);//分贝值
                    int dbValue = (int) volume;

                    // Bands are below 30, 30–33, 34–37, 38–41 and 42 or more. Only the first test
                    // uses the untruncated value.
                    if (volume < 30){if (listener != null){listener.onVoiceLevel(1);}}
                    else if (dbValue >= 30 && dbValue < 34){if (listener != null){listener.onVoiceLevel(2);}}
                    else if (dbValue >= 34 && dbValue < 38){if (listener != null){listener.onVoiceLevel(3);}}
                    else if (dbValue >= 38 && dbValue < 42){if (listener != null){listener.onVoiceLevel(4);}}
                    else {if (listener != null){listener.onVoiceLevel(5);}}
                    Log.d("分贝值", ": " + volume);
                }
            }
        });
        thread.start();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // Only lifting or cancelling the touch ends a recording.
        if (action == event.ACTION_UP || action == event.ACTION_CANCEL){
            // Touches that end without a long press pass straight through.
            if (!isRecording) { return super.onTouchEvent(event); }
            // Release runs first, so onRecordEnd comes only after the reader thread has stopped
            // sending data.
            release();
            if (listener != null){ listener.onRecordEnd(); }
        }
        return super.onTouchEvent(event);
    }



    //录制完成后释放
    private void release() {
        isRecording = false;
        try {
            // Join waits for the current read to finish before the recorder is stopped.
            if (thread != null){thread.join();}
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Called from both the UI thread and the reader thread; it may be null.
     */
    private AudioRecorderListener listener;
    public void setAudioRecorderListener(AudioRecorderListener listener) {
        this.listener = listener;
    }
}
