/*
 * Precomputes 19 PCM blocks, each codeSamples 16-bit little-endian samples long: 18
 * Hamming-windowed sine tones at evenly spaced frequencies, and a silent block at index 18. The
 * block length and the frequency spacing both come from recvSampleRate. getCodeData and
 * getSilenceData return rows of the table. getToneData synthesizes an unwindowed tone into one
 * shared buffer and overwrites it on each call. toTableIndex shifts a nibble by 2, so nibbles 0 to
 * 15 map to rows 2 to 17.
 */
package com.fenbefen.audio;

import android.util.Log;

/**
 * PCM音调数组生成
 * 将编码后的数据，编码成音频信号
 */
public class ToneEncoder {
	private int blockScale, shiftBits;
	private byte[] toneBuffer ;
    /**码间距（2的shiftBits次方）*/
    private int codeSpacing;
    /**每个码的采样数*/
    private int codeSamples;
    /**基准频率*/
    private int baseFrequency = 7000;
    /**频率递增码表宽度*/
    private int frequencyStep = 2;
    private int sampleRate;

    /**生成码表，最后一个为静音码*/
	public byte[][] codeTable ;

    /**音频生成*/
	public ToneEncoder(int baseFrequency, int frequencyStep, int recvSampleRate) {
        // At 44100 the spacing is 512 and codeSamples = 5*512 = 2560; at 16000 the spacing is 256
        // and codeSamples = 1280*44100/16000 = 3528.
        if(recvSampleRate >= 44100) {
            shiftBits = 9;  //512
            blockScale = 5; //5*512
        } else if(recvSampleRate <= 16000) {
            shiftBits = 8;  //256
            blockScale = 5; //5*256
        }
        codeSpacing = (1 << shiftBits);//2的shiftBits次方
        codeSamples = (blockScale * codeSpacing * 44100 / recvSampleRate); //采样样本数

        //非16000采样率时，按码间距对齐基准频率
        if(recvSampleRate == 16000) {
            this.baseFrequency = baseFrequency;
        }
        else {
            // Integer division rounds the base down to a multiple of rate/spacing; 7000 at 44100
            // becomes 81*44100/512 = 6976 Hz.
            this.baseFrequency = ( baseFrequency * codeSpacing / recvSampleRate * recvSampleRate / codeSpacing);
            Log.v("Encoder", "recvSampleRate:" + recvSampleRate +" mCodeSamples:" +
                    codeSamples+" mBaseFreq:"+ this.baseFrequency);
        }
        toneBuffer = new byte[codeSamples * 2];
        this.frequencyStep = frequencyStep;
        this.sampleRate = recvSampleRate;

        double []windows = new double[codeSamples]; //Hamming窗口

        // The Hamming window runs from 0.08 at both ends to 1.0 at the center, which softens each
        // block's start and end.
        for (int i = 0; i < codeSamples; i++)
            windows[i] = 0.54 - 0.46 * Math.cos(2 * Math.PI * i / (codeSamples - 1));

        //分配码表空间，共18个码加1个静音码
        codeTable = new byte[19][];
        for(int i = 0; i < 19; i++) {
                codeTable[i] = new byte[codeSamples*2]; //分配空间
        }

        //为码表（窗数据）赋值 0-17
        for (int i = 0; i < 18 ; i++) {
            synthesizeCode(i, windows);
        }
        //静音码全部置0
        // Zeroes both bytes of each 16-bit sample in the silence code.
        for(int i = 0; i < codeSamples; i++){
            codeTable[18][i*2] = 0;
            codeTable[18][i*2+1] = 0;
        }
    }

    /** 综合码表
     * 频率 = 基准频率 + 码 * 采样率 / 码间距 * 频率差，
     * 生成加窗正弦波，按16位小端存入码表 */
	private void synthesizeCode (int c, double[] windows) {
		// At 44100 with step 2, codes sit about 172.27 Hz apart, so code 17 from base 6976 gives
		// (int) 9904.5 = 9904 Hz.
		int freq = (int) (this.baseFrequency + (float) c * sampleRate / codeSpacing * frequencyStep);
		Log.d("Encoder", ">>>> encode freq is:" + freq + " c=" + c);
		short shortBuffer;
        double amplitude = 26213.0;
		for (int i = 0; i < codeSamples; i++) {
			// Phase steps at 44100 whatever sampleRate is, because blocks are always played at
			// that output rate.
			double angle = 2 * Math.PI * i * freq / 44100;
			double sample = amplitude * Math.sin(angle);
			shortBuffer = (short) (windows[i] * sample);
			// The low byte is stored first, giving little-endian 16-bit PCM.
			codeTable[c][i*2] = (byte) (shortBuffer & 0xFF);
			codeTable[c][i*2+1] = (byte) ((shortBuffer >> 8) & 0xFF);
		}
	}

	public int getCodeLength() {
		return codeSamples * 2;
	}

    //每个码的播放时长（秒）
	public float getDuration() {
		// 2560 samples last about 0.058 s at 44100.
		return codeSamples*1f / 44100;
	}

	public byte[] getCodeData(int c) {
		// Only rows 0 to 17 are returned here; row 18 is reached through getSilenceData, and any
		// other value returns null.
		if (c >= 0 && c < 18) {
            Log.v("Encoder", "getCodeData: " + c);
			return codeTable[c];
		} else {
			Log.e("Encoder", "code range error!");
			return null;
		}
	}

	public byte[] getSilenceData() {
		return codeTable[18];
	}

	public byte[] getToneData(int c) {

        //频率 = 100 + 码*频率差
		int freq = (int) (100 + (float) c * sampleRate / codeSpacing * frequencyStep);
        Log.d("Encoder", ">>>> encode freq is:" + freq + " c=" + c);
		short shortBuffer;
        double amplitude = 26213.0;
		for (int i = 0; i < codeSamples; i++) {
			double angle = 2 * Math.PI * i * freq / 44100;
			double sample = amplitude * Math.sin(angle);
			shortBuffer = (short) sample;
			toneBuffer[i*2] = (byte) (shortBuffer & 0xFF);
			toneBuffer[i*2+1] = (byte) ((shortBuffer >> 8) & 0xFF);

		}
		// The same array comes back on every call, and its contents are replaced by the next call.
		return toneBuffer;
	}

	static public int toTableIndex(int c) {
		// Maps nibbles 0 to 15 onto rows 2 to 17, leaving rows 0 and 1 free for framing.
		return c+2;//加上前导码
	}
}
