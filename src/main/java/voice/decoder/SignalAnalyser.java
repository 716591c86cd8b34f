/*
 * Decodes a message sent as a series of short tones from a stream of FFT magnitude frames. Each
 * call to analyFFT with a non-null frame folds the frame into 1250 frequency rows and picks up to
 * three strong peaks against a background level learned from quiet frames. It feeds those peaks to
 * FrequencyInfo tracks held in checkingFreq, moves tracks that end into signals, and keeps each
 * frame's peaks in the idx2Times window so they can be replayed. A null frame, or seven frames
 * without a peak, runs the decoding pass: signals are ordered, overlapping ones are marked nested,
 * a header and tail bound the message, long signals are split, gaps are filled, and the rows are
 * mapped to code indices for the listener. All state is kept in fields across calls, and timeIdx
 * counts calls, so frames must arrive in time order.
 */
package voice.decoder;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import voice.LogHelper;

public class SignalAnalyser {

    protected static final int maxPruneSignalEventCount = 5;
    protected static final int minPruneSignalEventCount = 4;
    /**
     * Number of frames in a row without a peak after which analyFFT stops tracking and decodes
     * what it has collected.
     */
    protected static final int maxSignalEventCount = 7;
    protected static final int maxShortFreqCount = 2;
    protected static final int minBigMatchCount = 2;
    protected static final int maxMainMatchCount = 5;

    protected final int maxValidFreqCount = 1;
    protected final int freqCountLong = 3;
    /**
     * Rows this close are treated as one tone when picking secondMax and thirdMax and when closing
     * tracks beside a finished one. A row is 22000/1250 = 17.6 Hz wide, so five rows span about 88
     * Hz.
     */
    protected static final int maxFreqYDistance = 5;
    /**
     * Narrower row distance, used only to choose which open tracks a new track replays its history
     * from.
     */
    protected static final int normalFreqYDistance = 4;
    /**
     * Sum of every row amplitude in the code range for the current frame, the top two rows
     * included. It is reset on each frame.
     */
    float eventTotalAmplitude = 0;
    /**
     * Number of non-nested signals a message should contain. Gap filling stops once it is reached.
     */
    int protocolLength = 10;

    final int duration = 65;//millis per signal

    float sampleRate = 44100;
    /**
     * The step between frames is bufferSize - overlap, which appears only in the timePerEvent log
     * value.
     */
    int bufferSize = 0;
    int overlap = 0;

    /**
     * Range of FFT bins scanned per frame, end exclusive. It is worked out in integer arithmetic
     * as Hz * bufferSize / 44100, so 14800 Hz with bufferSize 1024 gives bin 343.
     */
    int minFreqIdx = 0;
    int maxFreqIdx = 0;

    int[] CODE_FREQUENCY = null;
    int minFrequency = 14800;
    int maxFrequency = 18800;
    /**
     * Row bounds of the code band, recomputed from minFrequency and maxFrequency on every frame.
     */
    int minFreqPixY = 0;
    int maxFreqPixY = 0;

    /**
     * Row of each code frequency, built on the first frame. getIdxFromFrequency binary-searches
     * it, so CODE_FREQUENCY must be ascending.
     */
    int[] CODE_Y = null;

    int totalSignalCount = 0;
    int okSignalCount = 0;

    List<FrequencyInfo> signals = new ArrayList<FrequencyInfo>();

    /**
     * checkingFreq holds the open tracks, and its ordering and contains test follow
     * FrequencyInfo's own ordering. checkedFreqs holds the tracks closed on the current frame with
     * orderMatchCount of at least 2.
     */
    TreeSet<FrequencyInfo> checkingFreq = new TreeSet<FrequencyInfo>();
    List<FrequencyInfo> checkedFreqs = new ArrayList<FrequencyInfo>(20);

    /**
     * Frame counter: it is 1 on the first frame and is never reset, including across messages. It
     * keys idx2Times.
     */
    long timeIdx = 0;
    long time = 0;

    int getHeight = 1250;
    /**
     * Indexed by row. The array is cleared on each frame, and a row stays null when no FFT bin
     * fell into it.
     */
    FreqAmplitude[] pixeledAmplitudes = new FreqAmplitude[getHeight];

    FileOutputStream fos = null;

    int maxIdx2TimeCount = 200;
    /**
     * Once the window holds 200 frames, each new frame removes key preDelTimeIdx + 1. The keys
     * above preDelTimeIdx up to timeIdx therefore always form an unbroken run, which the replay
     * and gap-filling lookups rely on.
     */
    long preDelTimeIdx = -1;
    Map<Long, EventInfo> idx2Times = new HashMap<Long, EventInfo>(350);

    StringBuffer sb = new StringBuffer(1024 * 20);

    /**
     * Until normalAmplitudeTop2AvgInited is set, quiet frames are collected here. Their mean then
     * becomes normalAmplitudeTop2Avg, and 1.4 times that mean becomes the peak threshold; before
     * that, the defaults are 20 and 28.
     */
    boolean normalAmplitudeTop2AvgInited = false;
    int minNormalAmplitudeCount = 50;
    List<Double> findNormalAmplitudeTop2Avg = new ArrayList<Double>(100);
    double normalAmplitudeTop2Avg = 20;
    double minPeakAmplitudeTop2Avg = normalAmplitudeTop2Avg * 1.4;

    /**
     * preSignalTime is the frame at which a track was last closed into signals.
     * preValidFreqAmplitudeTime is the last frame that held a peak, and it drives cutByFreq.
     */
    long preSignalTime = 0;
    long preValidFreqAmplitudeTime = 0;
    int pitchDistance;

    int AudioBufferSize = 512000;
    ByteArrayOutputStream bos = null;

    FFTVoiceRecognition.RecognitionListener listener;

    public static final int Recog_Success = 0;
    public static final int Recog_NotEnoughSignal = 100;//信号数量不足
    public static final int Recog_NotHeaderOrTail = 101;//不是head也不是tail开始
    public static final int Recog_RecogCountZero = 105;

    private static final double REF_FREQ = 8.17579892;
    private static final double LOG_TWO = Math.log(2);
    private static final String CODEBOOK = "0123456789abcdef";
    /**
     * Characters for code indices 1 to 16, looked up at position idx - 1.
     */
    private static final char[] CODE_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    boolean logErrorSignals = false;
    boolean logEvents = true;

    /**
     * Fewest collected signals needed before the decoding pass tries to build a message.
     */
    int minRegcoSignalCount = protocolLength;

    /**
     * Widens minFrequency and maxFrequency to cover every given frequency, pads each side by 200
     * Hz, then recomputes the FFT bin range. It only ever widens: with the defaults 14800 and
     * 18800 and freqs from 15000 to 18000, the band becomes 14600 to 19000.
     */
    public void setFreqs( int[] freqs ){
        CODE_FREQUENCY = freqs;
        for(int i=0;i<freqs.length;i++){
            if( freqs[i] < minFrequency ){
                minFrequency = freqs[i];
            }
            if( freqs[i] > maxFrequency ){
                maxFrequency = freqs[i];
            }
        }
        minFrequency -= 200;
        maxFrequency += 200;

        minFreqIdx = minFrequency * bufferSize / 44100;
        maxFreqIdx = maxFrequency * bufferSize / 44100;
    }
    /**
     * Unlike setFreqs, the bounds are taken as given with no padding. The bin indices assume 44100
     * Hz whatever sampleRate holds.
     */
    public SignalAnalyser( int[] codeFreq,int minFreq, int maxFreq,int bufferSize,int overlap) {
        CODE_FREQUENCY = codeFreq;
        this.minFrequency = minFreq;
        this.maxFrequency = maxFreq;
        this.bufferSize = bufferSize;
        this.overlap = overlap;
        minFreqIdx = minFreq * bufferSize / 44100;
        maxFreqIdx = maxFreq * bufferSize / 44100;
    }
    public void setMinRegcoSignalCount(int minRegcoSignalCount) {
        this.minRegcoSignalCount = minRegcoSignalCount;
    }

    /**
     * This also resets minRegcoSignalCount, so call setMinRegcoSignalCount afterwards to use a
     * different minimum.
     */
    public void setProtocolLength(int protocolLength) {
        this.protocolLength = protocolLength;
        this.minRegcoSignalCount = protocolLength;
    }

    StringBuffer logBuffer = new StringBuffer();
    boolean recoging = false;
    /**
     * magnitudes holds one value per FFT bin, and fftSize converts bin indices to Hz. A null array
     * ends the stream and forces the decoding pass.
     */
    public void analyFFT(AudioData data, float[] magnitudes,int fftSize ) {
        boolean isEndRecoging = magnitudes == null;
        // Taken before this frame is processed, so that the move past three signals can be
        // detected below.
        boolean haveSignal = signals.size() > 3;
        boolean cutByFreq = false;//频率检查被中断
        if( !isEndRecoging ) {
            timeIdx++;
            time = System.currentTimeMillis();

            // Keeps idx2Times at 200 entries by removing the oldest key, since keys are
            // consecutive frame numbers starting at 1.
            if (idx2Times.size() >= maxIdx2TimeCount) {
                if (preDelTimeIdx < 0) preDelTimeIdx = 1;
                else preDelTimeIdx++;
                idx2Times.remove(preDelTimeIdx);
            }

            initCodeY();

            //按行求能量
            Arrays.fill(pixeledAmplitudes, null);
            FreqAmplitude max = null;
            // Sums the FFT bins into rows, as several bins can share a 17.6 Hz row. With fftSize
            // 4096 the bins are about 10.8 Hz apart, so one or two bins land in each row. With
            // wider bins, some rows stay null.
            for (int i = minFreqIdx; i < maxFreqIdx; i++) {
                if( i >= magnitudes.length){
                    break;
                }
                double freq = binToHz(i, sampleRate, fftSize);
                int m = frequencyToBin(freq);

                if( pixeledAmplitudes[m] == null ){
                    pixeledAmplitudes[m] = new FreqAmplitude(m,0,0);
                }
                pixeledAmplitudes[m].amplitude += magnitudes[i];
                // A row's amplitude only grows, so comparing each row as it is updated still
                // leaves max on the largest final row.
                if( max == null || pixeledAmplitudes[m].amplitude > max.amplitude ){
                    max = pixeledAmplitudes[m];
                }
            }

            // This holds the raw peak amplitude for now. It is divided by the background level
            // below to give a peak-to-background ratio.
            double total = max != null?max.amplitude:0;
            if( max != null ){
                max.amplitudeColor = 255;
                max.peakType = 1;
                max.order = 1;
            }
            validFreqs.clear();
            top2Freqs.clear();
            minFreqPixY = frequencyToBin(minFrequency);
            maxFreqPixY = frequencyToBin(maxFrequency);
            sb.setLength(0);
            float avg = 0.0f;
            eventTotalAmplitude = 0.0f;
            FreqAmplitude secondMax = null;
            for( int i=minFreqPixY;i<=maxFreqPixY;i++ ){
                if( i >= pixeledAmplitudes.length ){
                    break;
                }
                if( pixeledAmplitudes[i] == null ) continue;
                eventTotalAmplitude += pixeledAmplitudes[i].amplitude;

                // top2Freqs keeps the two loudest rows, ordered by amplitude, so first() is the
                // weaker of the pair and is the one replaced.
                if( top2Freqs.size() < 2 || pixeledAmplitudes[i].amplitude > top2Freqs.first().amplitude ){
                    if( top2Freqs.size() >= 2 ){
                        top2Freqs.pollFirst();
                    }
                    top2Freqs.add(pixeledAmplitudes[i]);
                }

                // secondMax must lie more than five rows from max, so the flanks of the main peak
                // are never chosen as a second tone.
                int yDiff = Math.abs(max.frequencyY - pixeledAmplitudes[i].frequencyY);
                if( yDiff > maxFreqYDistance ){

                    if( secondMax == null || pixeledAmplitudes[i].amplitude > secondMax.amplitude) {
                        secondMax = pixeledAmplitudes[i];
                    }
                }
            }
            // This needs at least one non-null row more than five rows from max. Likewise,
            // thirdMax below needs a row more than five rows from both max and secondMax.
            secondMax.peakType = 2;
            secondMax.order = 2;
            FreqAmplitude thirdMax = null;
            for( int i=minFreqPixY;i<=maxFreqPixY;i++ ){
                if( i >= pixeledAmplitudes.length ){
                    break;
                }
                if( pixeledAmplitudes[i] == null ) continue;
                int yDiff = Math.abs(max.frequencyY - pixeledAmplitudes[i].frequencyY);
                if( yDiff > maxFreqYDistance ){
                    yDiff = Math.abs(secondMax.frequencyY - pixeledAmplitudes[i].frequencyY);
                    if( yDiff <= maxFreqYDistance ) continue;
                    if( thirdMax == null || pixeledAmplitudes[i].amplitude > thirdMax.amplitude ) thirdMax = pixeledAmplitudes[i];
                }
            }
            thirdMax.peakType = 2;
            thirdMax.order = 2;

            // Background level: total energy minus the two loudest rows, spread over the remaining
            // rows of the range, with null rows counting as zero. For rows 831 to 1077 the divisor
            // is 1077 - 831 - 1 = 245, which is the 247 rows less the two removed.
            avg = (float) ((eventTotalAmplitude - top2Freqs.first().amplitude - top2Freqs.last().amplitude) / (maxFreqPixY- minFreqPixY-1));
            total = total / avg;
            boolean peak = total >= minPeakAmplitudeTop2Avg;
            // The baseline is the mean ratio over 50 consecutive frames with a ratio below 12. Any
            // louder frame clears the list, so the run starts again. Once the list holds 50
            // values, the next frame fixes the baseline; a mean of 6 gives a peak threshold of
            // 8.4.
            if(!normalAmplitudeTop2AvgInited ) {//找出环境正常的平均值
                if( findNormalAmplitudeTop2Avg.size() >= minNormalAmplitudeCount ){
                    double total2 = 0;
                    for(int i=0;i< findNormalAmplitudeTop2Avg.size();i++){
                        total2 += findNormalAmplitudeTop2Avg.get(i);
                    }
                    normalAmplitudeTop2Avg = total2 / findNormalAmplitudeTop2Avg.size();
                    minPeakAmplitudeTop2Avg = normalAmplitudeTop2Avg * 1.4;
                    normalAmplitudeTop2AvgInited = true;
                }else if( total < 12 ){
                    findNormalAmplitudeTop2Avg.add(total);
                }else {
                    findNormalAmplitudeTop2Avg.clear();
                }
            }
            float sum1 = max.amplitude;
            float sum2 = secondMax.amplitude;
            float sum3 = thirdMax.amplitude;
            max.relative = sum1/sum2;
            secondMax.relative = sum2/sum1;
            thirdMax.relative = sum3/sum1;
            // Comparing the amplitude with minPeakAmplitudeTop2Avg * avg is the same test as peak.
            // Only then can secondMax and thirdMax be added.
            if( max.amplitude >= minPeakAmplitudeTop2Avg * avg) {
                validFreqs.add(max);
                if( secondMax.amplitude >= normalAmplitudeTop2Avg * avg ){
                    double r = secondMax.amplitude / max.amplitude;
                    if( r > 0.33) {
                        // Log-scaled colour relative to max: a ratio of 1 gives about 255, and a
                        // ratio of 0.5 gives ln 1.5 / ln 2 * 255, about 149.
                        secondMax.amplitudeColor = max.amplitude > 0?(int)(Math.log1p(secondMax.amplitude / (double) max.amplitude) / Math.log1p(1.0000001) * 255):0;
                        validFreqs.add(secondMax);
                        if( r > 0.50){//第二频率能量超过第一频率的一半时，第一频率也标为第2频率
                            max.peakType = 2;//认为是2
                        }
                        // A third tone is kept only when all three are close in strength: third to
                        // second above 0.8, second to max above 0.7, and third above the baseline
                        // level.
                        if( thirdMax.amplitude >= avg * normalAmplitudeTop2Avg && thirdMax.amplitude/secondMax.amplitude > 0.8 && secondMax.amplitude/max.amplitude > 0.7 ){
                            validFreqs.add(thirdMax);
                        }

                    }else{
                        // Each rejection branch sets secondMax to null, so the stored EventInfo
                        // has no p2 unless a second tone was accepted. thirdMax is never stored.
                        secondMax = null;
                    }
                }else{
                    secondMax = null;
                }
            }else{
                secondMax = null;
            }

            // p1 is always the loudest row, even when it is below the threshold. Replay and gap
            // filling later read these entries back.
            idx2Times.put(timeIdx, new EventInfo(time, max,secondMax));
            // Only frames with a valid row advance the tracks. Frames without one leave every open
            // track untouched.
            if (validFreqs.size() > 0) {
                checkedFreqs.clear();
                Iterator<FrequencyInfo> it = checkingFreq.iterator();
                while (it.hasNext()) {
                    FrequencyInfo f = it.next();
                    // A track for which checkFreq returns false is closed. It becomes a signal
                    // only if it lasted at least three frames and its last match is still inside
                    // the idx2Times window. It is removed from checkingFreq in every case.
                    if (!f.checkFreq(timeIdx, validFreqs)) {
                        if( f.howLongTime() >= 3 && f.times.last().timeIdx > preDelTimeIdx ) {
                            preSignalTime = timeIdx;
                            signals.add(f.removeSmallMatch());
                            if( f.orderMatchCount >=2 ){
                                checkedFreqs.add(f);
                            }
                        }
                        it.remove();
                    }
                }

                // Open tracks within five rows of a track that just closed with two or more
                // ordered matches are closed as well, with endReason 7. They are still kept as
                // signals if they lasted at least three frames.
                Iterator<FrequencyInfo> delIt = checkingFreq.iterator();
                boolean allFreqEmpty = false;
                while( delIt.hasNext() ){
                    FrequencyInfo v = delIt.next();
                    for( int i=0;i<checkedFreqs.size();i++ ){
                        FrequencyInfo f = checkedFreqs.get(i);

                        if (Math.abs(v.frequencyY - f.frequencyY) <= maxFreqYDistance) {//正在校验的频率与已完成校验的频率接近时，排除正在校验的频率
                            v.endReason = 7;
                            if (v.howLongTime() >= 3 ) {
                                preSignalTime = timeIdx;
                                signals.add(v.removeSmallMatch());
                            }
                            delIt.remove();
                            // Logs the frame history of both tracks, showing p1, p2 and the p1/p2
                            // amplitude ratio for each frame still in the window.
                            if( v.bigMatchCount >= 2) {
                                logBuffer.setLength(0);
                                logBuffer.append("warning:").append(f.frequencyY).append(" checked cause ").append(v.frequencyY).append(" removed:");
                                FrequencyMatch m = null;
                                for (Iterator<FrequencyMatch> ttt = f.times.iterator(); ttt.hasNext(); ) {
                                    m = ttt.next();
                                    EventInfo evt = idx2Times.get(m.timeIdx);
                                    logBuffer.append(m.timeIdx).append("(").append(evt == null ? "" : evt.p1.frequencyY + (evt.p2 == null ? "" : ":" + evt.p2.frequencyY + "=" + String.format("%.1f", (evt.p1.amplitude / evt.p2.amplitude)))).append("),");
                                }
                                logBuffer.append("->");
                                for (Iterator<FrequencyMatch> ttt = v.times.iterator(); ttt.hasNext(); ) {
                                    m = ttt.next();
                                    EventInfo evt = idx2Times.get(m.timeIdx);
                                    logBuffer.append(m.timeIdx).append("(").append(evt == null ? "" : evt.p1.frequencyY + (evt.p2 == null ? "" : ":" + evt.p2.frequencyY + "=" + String.format("%.1f", (evt.p1.amplitude / evt.p2.amplitude)))).append("),");
                                }
                                    info(logBuffer.toString());
                            }
                            break;
                        }
                    }
                    if( !allFreqEmpty ){
                        allFreqEmpty = v.realHowLongTime() >= 5;
                    }
                }

                // One probe object is reused for every row; only its frequencyY changes for the
                // contains test.
                FrequencyInfo v = new FrequencyInfo(0);
                for (FreqAmplitude freqAmplitude : validFreqs) {
                    //与已完成校验或正在校验中的频率相似时忽略，不再新建
                    boolean simlilarIt = false;
                    v.frequencyY = freqAmplitude.frequencyY;
                    for (int j = 0; j < checkedFreqs.size(); j++) {
                        if (Math.abs(v.frequencyY - checkedFreqs.get(j).frequencyY) <= maxFreqYDistance) {
                            simlilarIt = true;
                            break;
                        }
                    }
                    // No new track is started for a row near a track that just closed, or for one
                    // that checkingFreq already matches.
                    if (simlilarIt || checkingFreq.contains(v)) {
                        continue;
                    }

                    //新建时，从频率接近的已有FrequencyInfo的最早时间起，把之前的事件重新校验一遍
                    FrequencyInfo newFreq = new FrequencyInfo(freqAmplitude.frequencyY);

                    // Finds the earliest start among open tracks within four rows whose start
                    // frame is still in idx2Times. Tracks added for earlier rows of this same
                    // frame are included.
                    long foundMinTimeIdx = Long.MAX_VALUE;
                    for (Iterator<FrequencyInfo> freqInfoIterator = checkingFreq.iterator(); freqInfoIterator.hasNext(); ) {
                        FrequencyInfo f = freqInfoIterator.next();
                        if (Math.abs(f.frequencyY - newFreq.frequencyY) > normalFreqYDistance) continue;
                        long t = f.times.first().timeIdx;
                        if (t < foundMinTimeIdx && t > preDelTimeIdx ) {//只取尚未从idx2Times删除的时间
                            foundMinTimeIdx = t;
                        }
                    }

                    // Replays every stored frame from that start up to the previous frame through
                    // the new track. A frame that fails clears the track's matches, so only the
                    // last unbroken run of accepted frames survives before the current frame is
                    // added.
                    if (foundMinTimeIdx < Long.MAX_VALUE) {
                        Set<FreqAmplitude> newset = new TreeSet<FreqAmplitude>(freqAmplitudeComparator);
                        long idx = foundMinTimeIdx;
                        for (; idx < timeIdx; idx++) {
                            newset.clear();
                            EventInfo evt = idx2Times.get(idx);
                            newset.add(evt.p1);
                            if( evt.p2 != null ) newset.add(evt.p2);
                            if (!newFreq.checkFreq(idx, newset)) {
                                newFreq.times.clear();
                            }
                        }
                    }
                    newFreq.addTime(timeIdx, freqAmplitude);
                    checkingFreq.add(newFreq);
                }

            }

            if( peak ) preValidFreqAmplitudeTime = timeIdx;

            // onStartRecognition fires once per message, when signals first grows past three.
            // recoging records that it did.
            if( !haveSignal && signals.size() > 3 ){
                recoging = true;
                if( listener != null ){
                    listener.onStartRecognition();
                }
            }
            // This stays true on every later frame until a peak arrives, so each such frame runs
            // the decoding pass. With too few signals, that pass only clears state.
            if( timeIdx - preValidFreqAmplitudeTime >= maxSignalEventCount ) {
                cutByFreq = true;
            }

            if( timeIdx - preSignalTime == maxSignalEventCount ){
            }
        }

        boolean cantCheckFreqTime = isEndRecoging || cutByFreq;;
        if( cantCheckFreqTime ){//频率分析时间已到，或者所有数据已分析完
            // Open tracks shorter than three frames are dropped here, and there is no window check
            // at this point.
            for (FrequencyInfo f : checkingFreq) {
                if( f.howLongTime() >= 3 ) {//太短的舍弃
                    signals.add(f.removeSmallMatch());
                }
            }
            int recogCount = Recog_NotEnoughSignal;
            List<FrequencyInfo> validSignals = new ArrayList<FrequencyInfo>(signals.size());

            if (signals.size() >= minRegcoSignalCount) {
                info("结束频率检查，开始信号识别:" + (cutByFreq ? "频率被截断" : "信号被截断"));

                // Orders signals by their first frame. Signals that start on the same frame put
                // the one with the larger preciseFreqCount first.
                Collections.sort(signals, new Comparator<FrequencyInfo>() {
                    @Override
                    public int compare(FrequencyInfo o1, FrequencyInfo o2) {
                        int r = (int) (o1.times.first().timeIdx - o2.times.first().timeIdx);
                        if( r == 0 ){
                            return -(o1.preciseFreqCount - o2.preciseFreqCount);
                        }
                        return r;
                    }
                });


                int size = signals.size();
                int charCount = 0;
                // Compares each signal with up to four later ones. A signal that mostly overlaps
                // another and has the weaker claim is marked nested, and only the first nesting is
                // recorded. Every signal, nested or not, still gets a running idx and goes into
                // validSignals.
                for (int i = 0; i < size; i++) {
                    FrequencyInfo v = signals.get(i);
                    int maxNestCheckCount = 4;
                    for (int j = i + 1, checkNestedCount = 0; j < size && checkNestedCount < maxNestCheckCount; j++, checkNestedCount++) {
                        FrequencyInfo v2 = signals.get(j);

                        long start = Math.max(v.times.first().timeIdx, v2.times.first().timeIdx);
                        long end = Math.min(v.times.last().timeIdx, v2.times.last().timeIdx);
                        // Overlap of the two spans as a share of each span. With v over frames 10
                        // to 19 and v2 over 15 to 17, the overlap is 3 frames, so nested = 3/3 =
                        // 1.0 and nested1 = 3/10 = 0.3, and v2 becomes nested by v. Disjoint spans
                        // give zero or negative shares.
                        double nested = (double) (end - start + 1) / (v2.times.last().timeIdx - v2.times.first().timeIdx + 1);
                        double nested1 = (double) (end - start + 1) / (v.times.last().timeIdx - v.times.first().timeIdx + 1);
                        if( Math.abs(v.frequencyY-v2.frequencyY) <= 5 ){//frequencyY很接近时，按realTimes计算重合比例
                            start = Math.max(v.realTimes.first().timeIdx, v2.realTimes.first().timeIdx);
                            end = Math.min(v.realTimes.last().timeIdx, v2.realTimes.last().timeIdx);
                            nested1 = (double) (end - start + 1) / (v.realTimes.last().timeIdx - v.realTimes.first().timeIdx + 1);
                            nested = (double) (end - start + 1) / (v2.realTimes.last().timeIdx - v2.realTimes.first().timeIdx + 1);
                        }

                        // When only one span lies mostly inside the other, the outer one absorbs
                        // it if its avgMatchDistance is below 3. When both do, the score
                        // bigMatchCount*100 + orderMatchCount*10 + preciseFreqCount decides, with
                        // ties going to v. If v does not win with a distance below 3, v is marked
                        // nested by j, provided v2's distance is below 3.
                        if( nested >= 0.5 && nested1 < 0.5
                                && v.avgMatchDistance() < 3){
                            if( !v2.isNested){
                                v2.isNested = true;
                                v2.nestedBy = i;
                                v2.nestReason = 1;
                            }
                        }else if( nested < 0.5 && nested1 >= 0.5
                                && v2.avgMatchDistance() < 3 ){
                            if( !v.isNested ) {
                                v.isNested = true;
                                v.nestedBy = j;
                                v.nestReason = 1;
                            }
                        }else if( nested >= 0.5 && nested1 >= 0.5 ){
                            //判断哪个更大?
                            if( (v.bigMatchCount*100+v.orderMatchCount*10+v.preciseFreqCount) >= (v2.bigMatchCount*100+v2.orderMatchCount*10+v2.preciseFreqCount)
                                    && v.avgMatchDistance() < 3){
                                if( !v2.isNested){
                                    v2.isNested = true;
                                    v2.nestedBy = i;
                                    v2.nestReason = 2;
                                }
                            }else if(v2.avgMatchDistance() < 3 && !v.isNested) {
                                v.isNested = true;
                                v.nestedBy = j;
                                v.nestReason = 2;
                            }
                        }
                    }
                    v.idx = charCount;
                    validSignals.add(v);
                    charCount++;
                }
                info("valid signal count:"+charCount);

                //确定逻辑结束，输出结果，按protocol的排列顺序
                double timePerEvent = sampleRate / (bufferSize- overlap) * (double) duration / 1000;
                // Rows of the header (first) and tail (last) code frequencies. timePerEvent above
                // is used only in a log line.
                int headerIdx = frequencyToBin(CODE_FREQUENCY[0]);
                int tailIdx = frequencyToBin(CODE_FREQUENCY[CODE_FREQUENCY.length - 1]);

                int headerIdx0 = -1;
                int tailIdx0 = -1;

                // Walks back from the last signal, skipping nested ones, and stops once a header
                // lies before a tail. A tail must be in the later half, and the tail index moves
                // back on each match until a header is found. For example, with 16 signals, a
                // header at 2 and tail matches at 14 and 12, the pass picks header 2 and tail 12.
                // A signal near both rows counts as a header.
                for( int i = validSignals.size() - 1;i>=0;i-- ){
                    FrequencyInfo f = validSignals.get(i);
                    if( f.isNested ) continue;
                    if( !(headerIdx0 >= 0 && headerIdx0 < tailIdx0)  && Math.abs( headerIdx - f.frequencyY) <= 5 ){
                        headerIdx0 = i;
                    }
                    else if( Math.abs( tailIdx - f.frequencyY) <= 5 && i > validSignals.size() / 2 ){
                        tailIdx0 = i;
                    }

                    if( headerIdx0 >= 0 && tailIdx0 >= 0 && headerIdx0 < tailIdx0 ){
                        break;
                    }
                }

                // The pass fails with Recog_NotHeaderOrTail if neither a header nor a tail was
                // found, or if both were found in the wrong order. When only one was found, the
                // message runs from the start or to the end of the list.
                if( (headerIdx0 < 0 && tailIdx0 < 0 ) || ( (headerIdx0 >= 0 && tailIdx0 >= 0) && (headerIdx0 >= tailIdx0) )){
                    info("data error:signalStart:" + headerIdx0+",signalEnd:"+tailIdx0);
                    recogCount = Recog_NotHeaderOrTail;
                }else {
                    // subList returns a view, so the removals and inserts on rvs below also change
                    // validSignals.
                    List<FrequencyInfo> rvs = validSignals.subList(headerIdx0<0?0:headerIdx0, tailIdx0<0?validSignals.size():tailIdx0+1);
                    long last = rvs.get(rvs.size()-1).times.last().timeIdx;
                    long first = rvs.get(0).times.first().timeIdx;
                    long realDuration = last - first;
                    // Number of frames spanned from the first signal's start to the last signal's
                    // end.
                    double eventCount = realDuration + 1;
                    EventInfo eventInfo1 = idx2Times.get(last);
                    EventInfo eventInfo2 = idx2Times.get(first);
                    // Both end frames must still be in idx2Times, and their timeIdx values must
                    // increase. Then duration is divided by the average growth per frame: a
                    // difference of 1300 over 100 frames gives 65 / 13 = 5. That result is used
                    // below as frames per symbol.
                    if( eventInfo1 != null && eventInfo2 != null && eventInfo1.timeIdx > eventInfo2.timeIdx && last > first ){
                        // The difference of the two timeIdx values is divided by realDuration in
                        // double arithmetic, so its fraction is kept before duration is divided
                        // by it.
                        double realTimePerEvent = (double) duration / ((double) (eventInfo1.timeIdx -eventInfo2.timeIdx) / realDuration);
                        info("header:" + headerIdx + ",tail:" + tailIdx + ",eventPerSignal:" + timePerEvent + ",realEventPerSignal:" + realTimePerEvent+",pitchDistance:"+pitchDistance);
                        // i is the number of frames the current signal count accounts for. It is
                        // compared with the actual frame count eventCount.
                        double i = realTimePerEvent * rvs.size();
                        info("event count * realEventPerSignal:" + i + ",actual event count:" + eventCount+",signalStart:"+headerIdx0+",signalEnd:"+tailIdx0);
                        // While more than one symbol's worth of frames is unaccounted for, the
                        // longest signal is treated as several merged symbols and split.
                        while ((eventCount - i) / realTimePerEvent > 1) {
                            long max = 0;
                            int maxIdx = -1;
                            for (int i1 = 0; i1 < rvs.size(); i1++) {
                                FrequencyInfo f = rvs.get(i1);
                                long t = f.times.last().timeIdx - f.times.first().timeIdx;
                                if (t > max) {
                                    max = t;
                                    maxIdx = i1;
                                }
                            }
                            // Number of symbols the longest span covers. With 5 frames per symbol,
                            // a 14-frame span rounds to 3. When every span is 0, rs is 0 and the
                            // loop stops before maxIdx of -1 is used.
                            long rs = Math.round(max / realTimePerEvent);
                            if( rs <= 1 ){
                                break;
                            }

                            FrequencyInfo maxFreq = rvs.get(maxIdx);
                            info(maxFreq.frequencyY+" split to:"+rs);
                            rvs.remove(maxIdx);
                            FrequencyMatch lastMatch = maxFreq.times.first();
                            long nextStart = maxFreq.times.first().timeIdx;
                            long start = nextStart;
                            long end = maxFreq.times.last().timeIdx;
                            // Cuts the span into rs equal parts. For a 14-frame span and rs of 3,
                            // the parts end at start + 4, start + 9 and start + 14. The original's
                            // matches are drained in order into the pieces, and each piece keeps
                            // the original's idx.
                            for( int j = 0;j<rs;j++ ){
                                long nextEnd = (long)(start + (end-start) * (j + 1.0)/rs);
                                FrequencyInfo f = new FrequencyInfo(maxFreq.frequencyY,nextStart,lastMatch.frequency);
                                f.idx = maxFreq.idx;
                                while(  maxFreq.times.size() > 0 && maxFreq.times.first().timeIdx <= nextEnd ){
                                    lastMatch = maxFreq.times.pollFirst();
                                    f.addTime(lastMatch);
                                }
                                rvs.add(j+maxIdx, f);
                                nextStart = nextEnd + 1;
                            }
                            i = realTimePerEvent * rvs.size();
                            info("event count * realEventPerSignal:" + i + ",actual event count:" + eventCount);
                        }

                        boolean freqErrorWhenRecog = true;
                        // Until protocolLength non-nested signals exist, the widest gap between
                        // consecutive non-nested signals is filled with a new signal. An inserted
                        // signal leaves gaps of 1 on each side, so each round shrinks the widest
                        // gap, and the loop ends once it is below 2.
                        while(freqErrorWhenRecog) {


                            long dismatch = 0;
                            int dismatchCount = 0;
                            int l1 = -1,l2 = -1,l3 = -1;
                            // l1 is the previous non-nested signal. The first one has no
                            // predecessor, so its gap counts as 0. l2 and l3 mark the pair around
                            // the widest gap.
                            for (int i1 = 0; i1 < rvs.size(); i1++) {
                                FrequencyInfo f0 = null;
                                if( l1 >= 0 ) f0 = rvs.get(l1);
                                FrequencyInfo f1 = rvs.get(i1);
                                if( f1.isNested ){
                                    continue;
                                }
                                dismatchCount++;
                                long t = 0;
                                if( f0 != null ) {
                                    t = f1.times.first().timeIdx - f0.times.last().timeIdx;
                                }
                                if( t > dismatch){
                                    dismatch = t;
                                    l2 = l1;
                                    l3 = i1;
                                }
                                l1 = i1;
                            }
                            if( dismatchCount < protocolLength ) {
                                if (dismatch >= 2) {
                                    FrequencyInfo f0 = rvs.get(l2), f1 = rvs.get(l3);
                                    FrequencyInfo f = new FrequencyInfo(f1.frequencyY);
                                    f.idx = f1.idx;
                                    int cft = 0;
                                    // For each frame strictly inside the gap, the new signal
                                    // prefers p2, then p1, when that row is more than five rows
                                    // from both neighbours; otherwise it falls back to p1. Every
                                    // one of these frames must still be in idx2Times.
                                    for (long evtIdx = f0.times.last().timeIdx + 1; evtIdx < f1.times.first().timeIdx; evtIdx++) {
                                        EventInfo evt = idx2Times.get(evtIdx);
                                        FreqAmplitude dismatch0 = evt.p1;
                                        if( evt.p2 != null && (Math.abs(evt.p2.frequencyY - f1.frequencyY) > maxFreqYDistance && Math.abs(evt.p2.frequencyY - f0.frequencyY) > maxFreqYDistance) ){
                                            dismatch0 = evt.p2;
                                            cft = dismatch0.frequencyY;
                                        }else if( evt.p1 != null && (Math.abs(evt.p1.frequencyY - f1.frequencyY) > maxFreqYDistance && Math.abs(evt.p1.frequencyY - f0.frequencyY) > maxFreqYDistance) ){
                                            dismatch0 = evt.p1;
                                            cft = dismatch0.frequencyY;
                                        }
                                        f.addTime(evtIdx, dismatch0);
                                    }

                                    // The new signal takes the last row that differed from both
                                    // neighbours. If no row differed, it keeps the row of the
                                    // following signal.
                                    if (cft > 0) {
                                        f.frequencyY = cft;
                                    }
                                    info("insert new signal:" + f.idx + "(" + f.frequencyY + ")");
                                    // Inserting at l3 places the new signal between the two it
                                    // separates.
                                    rvs.add(l3, f);
                                } else {
                                    freqErrorWhenRecog = false;
                                }
                            } else {
                                freqErrorWhenRecog = false;
                            }
                        }

                        StringBuffer sb = new StringBuffer(30);
                        int recogCharCount = 0;
                        int codes[] = new int[80];
                        char lc = 0;
                        // Nested signals are skipped. The others are mapped to the nearest code
                        // row within five rows; an unmatched one adds 'x' to the text and nothing
                        // to codes.
                        for (int r = 0;r < rvs.size(); r++) {
                            FrequencyInfo f = rvs.get(r);
                            {
                                String diff = "   ";
                                char cur = 0;
                                if( !f.isNested ){
                                    int idx = getIdxFromFrequency(f.frequencyY);
                                    if(idx >= 0 ) {
                                        if( idx < CODE_Y.length ) {
                                            int curIdx = recogCharCount++;
                                            codes[curIdx] = idx;
                                            // The header (index 0) and tail (last index) are still
                                            // written to codes but add no character. Index 17
                                            // repeats the previous character lc instead of reading
                                            // CODE_CHAR, which has 16 entries.
                                            if (idx > 0 && (idx < CODE_Y.length - 1)) {
                                                diff = (CODE_Y[idx - 1]) + "";
                                                if( idx != 17 ) lc = CODE_CHAR[idx - 1];
                                                cur = lc;
                                            }
                                        }else{
                                            cur = 'x';
                                        }
                                    }else{
                                        cur = 'x';
                                    }
                                    if( cur != 0 ) sb.append(cur);
                                }
                                // Per-signal trace: idx, row, endReason, mean match distance, code
                                // row to character, nesting, then realHowLongTime, howLongTime and
                                // the three match counts, followed by each frame's stored peaks.
                                logBuffer.setLength(0);
                                logBuffer.append(( f.idx<10?"0":"")+f.idx).append(":").append(f.frequencyY).append(String.format("(end:%d,matchDistance:%.1f)", f.endReason, f.avgMatchDistance())).append("(").append(diff).append("->").append(cur).append(")").append(":ok:").append(f.isNested?0:1).append("(").append(f.isNested?String.format("%2d", f.nestedBy):"  ").append(")").append("(").append(f.realHowLongTime()).append(",").append(f.howLongTime()).append(",").append(f.bigMatchCount).append(",").append(f.orderMatchCount).append(",").append(f.preciseFreqCount).append("):");
                                for( Iterator<FrequencyMatch> ittt = f.times.iterator(); ittt.hasNext();  ){
                                    FrequencyMatch m = ittt.next();
                                    EventInfo evt = idx2Times.get(m.timeIdx);
                                    logBuffer.append(m.timeIdx).append("(").append(evt == null?"":evt.p1.frequencyY+(evt.p2 == null? String.format("(%.2f)", evt.p1.amplitude):":"+evt.p2.frequencyY+"="+String.format("%.2f/%.2f=%.2f", evt.p1.amplitude, evt.p2.amplitude, (evt.p1.amplitude / evt.p2.amplitude))) ).append("),");
                                }
                                info(logBuffer.toString());
                            }
                        }

                        info("real valid signal count:" + rvs.size() + ", chars:" + sb);

                        if (listener != null) {
                            // codes holds recogCharCount entries, the header and tail included. A
                            // success is reported here, so the failure report below is skipped.
                            listener.onStopRecognition(Recog_Success,codes,recogCharCount);
                        }
                        recogCount = Recog_Success;
                    }else{
                        // One end frame has left idx2Times, or the timeIdx values do not increase.
                        recogCount = Recog_NotEnoughSignal;
                    }
                }
                // Counts every decoding attempt that had enough signals, whatever its result.
                totalSignalCount ++;
            } else {
                if( signals.size() > 0 )
                    info("not enough signals,all signal discards:" + signals.size() );
            }
            // A failure is reported only if onStartRecognition was fired for this message.
            if( listener != null && recogCount != Recog_Success && recoging ) {
                listener.onStopRecognition(recogCount,null,0);
            }
            recoging = false;
            // The per-message state is cleared. idx2Times, timeIdx and the learned baseline carry
            // over to the next message.
            signals.clear();

            checkingFreq.clear();
            if( bos != null )
                bos.reset();
        }

    }

    /**
     * Built once, on the first frame. pitchDistance is the row spacing between code entries 1 and
     * 2, so CODE_FREQUENCY needs at least three entries.
     */
    private void initCodeY() {
        if( CODE_Y == null ){
            CODE_Y = new int[CODE_FREQUENCY.length];
            for( int k=0;k<CODE_FREQUENCY.length;k++ ){
                CODE_Y[k] = frequencyToBin(CODE_FREQUENCY[k]);
            }
            pitchDistance = CODE_Y[2] - CODE_Y[1];
        }
    }
    /**
     * Searches only the inner entries, then takes the nearest neighbour within five rows, which
     * can be the header or tail. With CODE_Y {830, 840, 850, 860} and row 843, the insertion point
     * is 2, the distances are 3 back and 7 forward, and the result is 1. Beyond five rows, the
     * result is -1.
     */
    private int getIdxFromFrequency(int FreqYIdx){
        int r = Arrays.binarySearch(CODE_Y,1,CODE_Y.length-1,FreqYIdx);//不含首位的header和末位的tail
        if( r >= 0 ) return r;
        r = -(r+1);
        int nextDistance = 1000;
        int preDistance = r == 0?nextDistance:FreqYIdx - CODE_Y[r-1];
        if( r < CODE_Y.length ) nextDistance = CODE_Y[r] - FreqYIdx;
        if( preDistance<=nextDistance ){
            if( preDistance <= 5 ){
                return r-1;
            }
        }else{
            if( nextDistance <= 5 ) return r;
        }

        return -1;
    }

    /**
     * Maps 50 to 22000 Hz linearly onto rows 1 to about 1248, so the result fits
     * pixeledAmplitudes. Frequencies outside that range give 0. For example, 14800 Hz gives (14750
     * / 22000 * 1250) = 838 + 1 = 839.
     */
    private int frequencyToBin(double frequency) {
        if (frequency != 0 && frequency > 50 && frequency < 22000) {
            return (int) (((frequency - 50) / (22000)) * getHeight) + 1;
        }
        return 0;
    }

    protected void info(String msg){
        LogHelper.i("signalAnalyser",msg);
    }

    private float sumFreqRangeAmplitude(FreqAmplitude[] freqs,int startIdx,float avgAmp){
        float amp = avgAmp * 4;
        float total = 0;
        for( int i = startIdx-5;i<=startIdx+5;i++ ){
            if( i < 0 || i >= freqs.length ) continue;
            FreqAmplitude v = freqs[i];
            if( v == null || v.amplitude <= amp ) continue;
            total += v.amplitude;
        }

        return total;
    }

    Comparator freqAmplitudeComparator = new FreqAmplitudeComparator();
    /**
     * Both sets are ordered by amplitude, loudest last, through freqAmplitudeComparator.
     * validFreqs holds the rows accepted as tones on the current frame, and it is cleared at the
     * start of each frame.
     */
    TreeSet<FreqAmplitude> validFreqs = new TreeSet<FreqAmplitude>(freqAmplitudeComparator);
    Comparator freqYComparator = new Comparator<FreqAmplitude>() {
        //频率Y从低到高排
        @Override
        public int compare(FreqAmplitude o1, FreqAmplitude o2) {
            return o1.frequencyY - o2.frequencyY;
        }
    };
    TreeSet<FreqAmplitude> top2Freqs = new TreeSet<FreqAmplitude>(freqAmplitudeComparator);

    /**
     * Distance above REF_FREQ in cents, at 1200 per doubling, so 2 * REF_FREQ gives 1200. Zero,
     * negative and NaN inputs throw.
     */
    public static double hertzToAbsoluteCent( double frequency ) {
        if( !(frequency > 0 )) {
            throw new IllegalArgumentException("Pitch in Hz schould be greater than zero, is " + frequency);
        }
        return  1200 * Math.log(frequency/ REF_FREQ ) / LOG_TWO;
    }

    public int getMinFreqIdx() {
        return minFreqIdx;
    }

    public int getMaxFreqIdx() {
        return maxFreqIdx;
    }

    public FFTVoiceRecognition.RecognitionListener getListener() {
        return listener;
    }

    public void setListener(FFTVoiceRecognition.RecognitionListener listener) {
        this.listener = listener;
    }

    public boolean isLogErrorSignals() {
        return logErrorSignals;
    }

    public void setLogErrorSignals(boolean logErrorSignals) {
        this.logErrorSignals = logErrorSignals;
    }
    /**
     * Centre frequency of an FFT bin: bin 372 at 44100 Hz with size 1024 is about 16020.7 Hz.
     */
    public double binToHz(final int binIndex, final float sampleRate,final int transFormsize) {
        return (double) (binIndex * sampleRate) / (double) transFormsize;
    }
    /**
     * Orders rows by amplitude, quietest first.
     */
    private static class FreqAmplitudeComparator implements Comparator<FreqAmplitude> {
        @Override
        public int compare(FreqAmplitude o1, FreqAmplitude o2) {
            double diff = o1.amplitude - o2.amplitude;
            if( diff > 0 ) return 1;
            else if( diff == 0 ){
                // Equal amplitudes are ordered by hashCode rather than treated as equal, so
                // distinct rows of the same amplitude normally both stay in a set.
                return o1 == o2 ? 0 : o1.hashCode() - o2.hashCode();
            }else{
                return -1;
            }

        }
    }

}
