/*
 * Turns a stream of audio buffers into FFT magnitudes and hands them to a SignalAnalyser, which
 * finds the coded frequencies and reports to the RecognitionListener. start() runs a blocking loop
 * on the caller's thread: it pulls a buffer from the DataSource, passes it through process(), and
 * returns it to the source. The loop ends when stop() is called from another thread, when the
 * source returns null, or when a buffer with no sample array arrives as the end-of-input marker.
 * Signal and directive analysis can each be turned off through the analyse type or paused for a
 * while.
 */
package voice.decoder;

import voice.Buffer;
import voice.Constants;
import voice.DataSource;
import voice.LogHelper;
import voice.decoder.fft.AudioFormat;
import voice.decoder.fft.FFT;

/**
 * 音频解码
 *
 */
public class FFTVoiceRecognition {
    private static final String TAG = "FFTVoiceRecognition";
    private static final int STATE_START = 1;
    private static final int STATE_STOP = 2;

    /* package */ SignalAnalyser signalAnalyser;
    /**
     * Wall-clock millisecond deadlines set by the pause methods; at zero there is no pause, and
     * each kind of analysis runs only once the current time is past its deadline.
     */
    long signalContinueTime = 0;
    long directiveContinueTime = 0;

    /**
     * 音频数据
     */
    public static class BufferDataData implements AudioData {
        Buffer.BufferData data;

        public Buffer.BufferData getData() {
            return data;
        }

        public void setData(Buffer.BufferData data) {
            this.data = data;
        }

        /**
         * The raw byte array is returned as is, while overlap and buffer size come from the
         * buffer's float accessors, so they count float samples rather than bytes.
         */
        @Override
        public byte[] getByteBuffer() {
            return data.mData;
        }

        @Override
        public int getOverlap() {
            return data.getFloatOverlapSize();
        }

        @Override
        public int getBufferSize() {
            return data.getFloatBufferSize();
        }
    }

    /**
     * A single adapter is reused for every buffer; process() points it at the current buffer
     * before calling the analyser, so its contents are valid only during that call.
     */
    BufferDataData audioData;

    public interface RecognitionListener {

        /**
         * 开始频率解码
         */
        public void onStartRecognition();

        /**
         * 结束频率解码
         *
         * @param reason         结束原因
         * @param freqs          识别到的频率
         * @param freqStopReason 匹配失败的原因
         */
        public void onStopRecognition(final int reason,
                                      final int[] freqs,
                                      final int freqStopReason);

    }

    /**
     * Volatile so that a stop() from another thread is seen by the loop in start(); only
     * STATE_START and STATE_STOP are ever stored.
     */
    private volatile int mState;
    DataSource dataSource;
    FFT fft;
    float[] transformbuffer;
    private VoiceRecognition.AnalyseType analyseType = VoiceRecognition.AnalyseType.Both;

    public void setFreqs(int[] freqs) {
        signalAnalyser.setFreqs(freqs);
    }

    public VoiceRecognition.AnalyseType getAnalyseType() {
        return analyseType;
    }

    public void setAnalyseType(VoiceRecognition.AnalyseType analyseType) {
        this.analyseType = analyseType;
    }

    public FFTVoiceRecognition(DataSource dataSource,
                               AudioFormat audioformat,
                               int fftSize, int overlap,
                               int kernelSize) {
        fft = new FFT(fftSize);
        // One magnitude per bin up to half the FFT size; only bins in the analyser's index range
        // are written, so the others stay zero.
        amplitudes = new float[fftSize / 2];
        mState = STATE_STOP;
        this.dataSource = dataSource;
        signalAnalyser = new SignalAnalyser(Constants.CODE_FREQUENCY, 14800, 18800, overlap, kernelSize) {

            @Override
            protected void info(String message) {
                LogHelper.d("signalAnalyser", message);
            }

        };
        signalAnalyser.setLogErrorSignals(true);
        audioData = new BufferDataData();
        // The transform buffer is twice the FFT size, and each buffer's float samples must fit in
        // it, because process() copies them in without a length check.
        transformbuffer = new float[fftSize * 2];
    }

    public void start() {
        // A second start() while the loop is running returns at once, so a single loop reads the
        // source.
        if (STATE_STOP != mState || dataSource == null) {
            // 当前已经在识别了或者输入源无效
            return;
        }
        mState = STATE_START;
        while (STATE_START == mState) {
            Buffer.BufferData data = dataSource.getData();
            if (data == null) {
                LogHelper.e(TAG, "get null recognition buffer");
                break;
            }
            // The buffer is processed before the end check, so the end-of-input buffer still
            // reaches the analyser and can close any recognition in progress.
            process(data);
            if (data.mData == null) {
                LogHelper.d(TAG, "end input buffer, so stop");
                break;
            }
            dataSource.freeData(data);
        }
        mState = STATE_STOP;
    }

    public void stop() {
        // Only the state changes here; start() sees it after the current buffer finishes and then
        // exits its loop.
        if (STATE_START == mState)
            mState = STATE_STOP;
    }

    float[] amplitudes;

    private void process(Buffer.BufferData data) {
        long ct = System.currentTimeMillis();
        float[] analyData = null;
        if (data.mData != null) {
            // The transform runs when at least one of the enabled analyses is not paused; if both
            // are paused or disabled, the buffer is dropped and the analyser never sees it.
            if ((analyseType == VoiceRecognition.AnalyseType.Both || analyseType == VoiceRecognition.AnalyseType.Signal)
                    && ct > signalContinueTime
                    || (analyseType == VoiceRecognition.AnalyseType.Both || analyseType == VoiceRecognition.AnalyseType.Directive)
                    && ct > directiveContinueTime) {
                System.arraycopy(data.floatData, 0, transformbuffer, 0, data.floatData.length);
                fft.forwardTransform(transformbuffer);
                // Magnitudes are computed only for bins from the analyser's minimum index up to
                // but not including its maximum index, which must not exceed half the FFT size.
                int i = signalAnalyser.getMinFreqIdx();
                int maxidx = signalAnalyser.getMaxFreqIdx();
                while (i < maxidx) {
                    amplitudes[i] = fft.modulus(transformbuffer, i);
                    i++;
                }
                analyData = amplitudes;
            } else {
                // 两种识别都处于暂停中
                return;
            }
        }
        // When the buffer has no samples, analyData stays null, so the analyser receives the end
        // marker without amplitudes.
        audioData.setData(data);
        // Of the two analyses, only signal analysis passes data onward here, and only once its own
        // pause has ended.
        if ((analyseType == VoiceRecognition.AnalyseType.Both || analyseType == VoiceRecognition.AnalyseType.Signal)
                && ct > signalContinueTime) {
            signalAnalyser.analyFFT(audioData, analyData, fft.getFFTSize());
        }

    }

    public RecognitionListener getListener() {
        return signalAnalyser.getListener();
    }

    public void setListener(RecognitionListener listener) {
        signalAnalyser.setListener(listener);
    }

    // 停止指令识别一段时间
    public void pauseDirectiveRecognition(long time) {
        // For example, a call with 2000 at time T blocks the directive branch until the clock
        // passes T + 2000 ms; a value of zero or less leaves it active.
        this.directiveContinueTime = System.currentTimeMillis() + time;
    }

    // 停止信号识别一段时间
    public void pauseSignalRecognition(long time) {
        this.signalContinueTime = System.currentTimeMillis() + time;
    }
}
