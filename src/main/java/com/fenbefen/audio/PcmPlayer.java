/*
 * Turns a text message into a run of tone symbols and streams the matching PCM blocks through a
 * 44100 Hz mono 16-bit AudioTrack. setMessage has to run before play, because play reads the
 * payload bytes and checksum it stores. play blocks its caller and builds the symbol array: a
 * framing pair, two length nibbles, two nibbles per payload byte and four checksum nibbles. It
 * then writes an optional 120-block tone sweep, one silence block, the symbols and eight trailing
 * silence blocks. stop sets the volatile state back to idle, and every write loop in play checks
 * that state.
 */
package com.fenbefen.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;
import com.fenbefen.util.CrcCalculator;
import com.fenbefen.util.DebugLog;
import com.fenbefen.util.MessageCodec;

public class PcmPlayer {
	private int []symbols;
    private ToneEncoder encoder;
    private AudioTrack audioTrack;
    /**
     * Counts bytes written by the tone sweep; while it is zero, AudioTrack.play() has not yet been
     * called in this run.
     */
    private long bytesWritten;
    /** 2: 空闲, 1: 播放中 */
    private volatile int state;
    private int checksum;
    private byte[] payload;
    private Listener listener;

    public PcmPlayer(int baseFrequency, int frequencyStep, int sampleRate) {
    	// The buffer is sized for a fixed 44100 Hz output; the sampleRate argument only shapes the
    	// encoder's blocks and frequencies.
    	int bufferSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, //流类型
                44100,     //采样率
                AudioFormat.CHANNEL_OUT_MONO, //音频通道数量
                AudioFormat.ENCODING_PCM_16BIT,         //音频格式
                bufferSize,                             //缓冲区大小
                AudioTrack.MODE_STREAM);
        state = 2;
        bytesWritten = 0L;
        encoder = new ToneEncoder(baseFrequency, frequencyStep, sampleRate);
        // Holds 8 framing symbols plus 2 per payload byte; play() grows it for longer payloads.
        symbols = new int[256];
	}

    public void setMessage(String text) {
        payload = MessageCodec.encode(text);
        // play sends only the low 16 bits of this value, as four nibbles.
        checksum = CrcCalculator.compute(payload);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
	public void play() {
        DebugLog.log("PcmPlayer", "start");
        // An empty encoded message plays nothing and leaves state idle.
        if (payload.length == 0) {
            Log.e("PcmPlayer", "input String is  NULL!");
            return;
        }
        // A call made while state is playing returns without writing anything.
        if (2 != state || audioTrack == null) {
            return;
        }
        bytesWritten = 0L;
        state = 1;

        // The array is reused when it is large enough, otherwise it is grown to the exact count; a
        // 10-byte payload needs 20 + 8 = 28 symbols.
        if (symbols.length < 2 * payload.length + 8) {
            symbols = new int[2 * payload.length + 8];
        }
        int i = 0;
        // The first symbol is a raw 0 and the second is table index 2 (nibble 0); together they
        // form a framing pair.
        symbols[i++] = 0;
        symbols[i++] = ToneEncoder.toTableIndex(0);
        //长度：每字节2个半字节，再加4个CRC半字节
        int length = 2 * payload.length + 4;
        for (int j = 0; j < 2; ++j) {
            // The length goes out high nibble first and only its low 8 bits are sent; a 3-byte
            // payload gives 10, sent as nibbles 0 and A.
            int b = (0 == (j & 1)) ? (length >> 4) : length;
            b &= 0xf;
            symbols[i++] = ToneEncoder.toTableIndex(b);
        }

        for (int j = 0; j < 2 * payload.length; ++j) {
            // j >> 1 picks the byte, and even j takes its high nibble; the mask removes any sign
            // extension, so 0x5C gives nibbles 5 and C (indices 7 and 14).
            int b = payload[j >> 1];
            if (0 == (j & 1)) {
                b >>= 4;
            }
            b &= 0xf;
            symbols[i++] = ToneEncoder.toTableIndex(b);
        }
        for (int j = 0; j < 4; ++j) {
            // The checksum goes out high nibble first, so 0x1A2B is sent as 1, A, 2, B.
            int b = (checksum >> 4 * (3 - j)) & 0xf;
            Log.v("PcmPlayer", "CRC SEND i:" + j + " c="+b);
            symbols[i++] = ToneEncoder.toTableIndex(b);
        }
        int l = i;//码元总数
        DebugLog.log("PcmPlayer","start");

        if(null != listener){
            // The duration in milliseconds counts only the symbols, not the sweep or silence
            // blocks.
            listener.onDurationReady((int)(l * encoder.getDuration() * 1000));
        }
        if(MessageCodec.toneEnabled) {
            // Writes sweep tones w = 0 to 119, one block each, and stops early once stop() has set
            // state to idle.
            for (int w = 0; (1 == state) && (w < 120); w++) {
                int byteSize = audioTrack.write(encoder.getToneData(w), 0, encoder.getCodeLength());
                // Playback starts only after the first block is queued.
                if (bytesWritten == 0L) {
                    audioTrack.play();
                }
                bytesWritten += byteSize;
            }
        }

        if(1 == state){
            DebugLog.log("PcmPlayer","start getbuffer");
            for(int k = 0;k < 1 ; k++){
                audioTrack.write( encoder.getSilenceData(), 0, encoder.getCodeLength());
                if(bytesWritten == 0L){
                    audioTrack.play();
                    // Marks playback as started when the sweep was skipped, so later writes do not
                    // call play() again.
                    bytesWritten = 1L;
                }
                if(1 != state){
                    break;
                }
                DebugLog.log("PcmPlayer", "silent ...");
            }
            for(int k = 0;k < l ; k++){
                // Each symbol is an index from 0 to 17 into the windowed code table.
                audioTrack.write( encoder.getCodeData(symbols[k]), 0, encoder.getCodeLength());
                if(1 != state){
                    break;
                }
            }
            for(int k = 0;k < 8 ; k++){//结尾静音
                audioTrack.write( encoder.getSilenceData(), 0, encoder.getCodeLength());
                if(1 != state){
                    break;
                }
                DebugLog.log("PcmPlayer", "silent ...");
            }
        }
        if(audioTrack != null) {
            // This cleanup runs both after a normal end and after stop(), and leaves the track
            // stopped for the next play call.
            audioTrack.flush();
   		 	audioTrack.pause();  //暂停播放
   		 	audioTrack.stop();   //停止播放
        }
   	 	// Going back to idle lets play be called again; onFinished fires whether the run ended
   	 	// normally or was stopped.
   	 	state = 2;
        if(listener != null){
            listener.onFinished();
        }
        DebugLog.log("PcmPlayer", "end");
	}

    public void stop() {
        if (1 == state) {
            if (audioTrack != null) {
                // Only the flag changes here; the thread inside play sees it at its next loop
                // check and then does the cleanup.
                state = 2;
            }
        }
    }

    public interface Listener {

        void onFinished();

        void onDurationReady(int duration);

    }
}
