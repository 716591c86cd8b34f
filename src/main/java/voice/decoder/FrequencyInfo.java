/*
 * Follows one candidate frequency through successive analysis frames and decides when its tone has
 * ended. checkFreq is called once per frame with the frequencies detected in that frame. It either
 * appends the nearest one within 5 units through addTime, or returns false and stores a numeric
 * endReason. addTime keeps the running counters and the indices of the strongest matches that
 * checkFreq and removeSmallMatch rely on. removeSmallMatch then trims a long run to at most five
 * adjacent frames around its strongest point, while realTimes keeps the full run.
 */
package voice.decoder;

import java.util.Set;

//每个频率的信息
class FrequencyInfo implements Comparable<FrequencyInfo> {
    int frequencyY;// 频率
    boolean isNested = false;
    int nestedBy = -1;// 嵌套在哪个频率里面了
    int nestReason = 0;
    int preciseFreqCount = 0;
    /**
     * Cached result of avgMatchDistance(); -1 means not yet computed.
     */
    float avgMatchDistance = -1;
    /**
     * Counts consecutive frames with no nearby frequency; addTime resets it, so only misses in a
     * row end the tone.
     */
    int shortFreqCount = 0;
    /**
     * Peak type and order of the latest match, both starting at 1 before anything has been added.
     */
    int prePeakType = 1;
    int preOrderType = 1;
    int idx = 0;
    int bigMatchCount = 0;
    int orderMatchCount = 0;
    /**
     * Matches in time order, at most one per frame; removeSmallMatch may replace this list with a
     * trimmed copy, while realTimes still refers to the original full list.
     */
    MyArrayList<FrequencyMatch> times = new MyArrayList<FrequencyMatch>(); // 每个频率匹配到的时间
    MyArrayList<FrequencyMatch> realTimes = times;

    /**
     * Positions in times of the largest amplitude and the largest relative value, or -1 when
     * unset.
     */
    int maxAmplitudeIdx = -1;
    int maxRelativeIdx = -1;

    boolean preDowning = false;
    /**
     * Why checkFreq stopped: 1 for two misses in a row, 8 for a jump of more than 5 from the last
     * match, and 2 to 6 for the amplitude and peak-shape patterns tested there.
     */
    int endReason = 0;

    FrequencyInfo(int frequencyY) { // 频率
        this.frequencyY = frequencyY;
    }

    FrequencyInfo(int frequencyY, long timeIdx, FreqAmplitude fa) { // 频率，在哪个时间等于此频率
        this.frequencyY = frequencyY;
        addTime(timeIdx, fa);
    }

    @Override
    public int compareTo(FrequencyInfo another) {
        // Orders by frequency ascending; the subtraction works because frequencies are small
        // positive ints.
        return this.frequencyY - another.frequencyY;
    }

    public long howLongTime() {
        // The span is counted inclusively in frames, so matches at frames 10 and 14 give 5; times
        // must not be empty.
        return times.last().timeIdx - times.first().timeIdx + 1;
    }

    public long realHowLongTime() {
        // Uses the untrimmed list, so after removeSmallMatch it still gives the full duration.
        return realTimes.last().timeIdx - realTimes.first().timeIdx + 1;
    }

    /**
     * For frequency 100 with matches at 100, 102 and 97, the result is (0 + 2 + 3) / 3 ≈ 1.67.
     * Once computed, the value is reused even if more matches are added later.
     */
    public float avgMatchDistance() { // 匹配到的频率与本频率的平均距离
        if (avgMatchDistance >= 0) {
            return avgMatchDistance;
        }

        float sum = 0;
        for (int i = 0; i < times.size(); i++) {
            sum += Math.abs(frequencyY - times.get(i).frequency.frequencyY);
        }

        // With no matches, this is 0 / 0, which gives NaN; NaN fails the cache check, so it is
        // computed again on the next call.
        avgMatchDistance = sum / times.size();
        return avgMatchDistance;
    }

    /**
     * @param timeIdx
     * @param curFreqs
     * @return true -- continue; false -- stop
     */
    public boolean checkFreq(long timeIdx, Set<FreqAmplitude> curFreqs) {
        // Picks the detected frequency closest to this one, ignoring any more than 5 units away;
        // on a tie, the first one met in the set's iteration order wins.
        int mindis = Integer.MAX_VALUE;
        FreqAmplitude fa = null;
        for (FreqAmplitude f : curFreqs) {
            int dis = Math.abs(frequencyY - f.frequencyY);
            if (dis <= 5 && dis < mindis) {
                mindis = dis;
                fa = f;
            }
        }

        if (fa == null) {
            preDowning = true;
            // The first miss keeps the tone alive and marks it as falling; the second miss in a
            // row ends it.
            if (++shortFreqCount >= 2) { // 两次匹配不到频率，不延续了
                endReason = 1;
                return false;
            }
            return true;
        } else {
            // Also compared with the last matched frequency, not only the nominal one, so the
            // track cannot drift by more than 5 in a single frame.
            if (this.times.size() > 0
                    && Math.abs(this.times.last().frequency.frequencyY
                    - fa.frequencyY) > 5) {
                endReason = 8;
                return false;
            }
            boolean downing = false;
            if (times.size() >= 2) {
                // Falling means the previous-to-last amplitude exceeds the last one, and the new
                // amplitude is below at least one of those two.
                downing = times.get(times.size() - 2).frequency.amplitude > times
                        .get(times.size() - 1).frequency.amplitude
                        && (times.get(times.size() - 1).frequency.amplitude > fa.amplitude
                        || times.get(times.size() - 2).frequency.amplitude > fa.amplitude);
            }

            // Only at the third frame: three falling matches, all of peak type 2 and none of order
            // 1, end the tone.
            if (downing && orderMatchCount == 0 && times.size() == 2
                    && fa.peakType == 2 && times.last().frequency.peakType == 2
                    && times.first().frequency.peakType == 2) {
                // 连续3个频率都在递减
                endReason = 2;
                return false;
            }

            // Two peak-type-2 frames in a row close the tone after a strong run, keeping the new
            // frame: after at least two peak-type-1 matches, or after at least two order-1 matches
            // when the previous and new frames are order 2.
            if ((fa.peakType == 2 && prePeakType == 2)) { // 连续两个峰值类型就返回
                if (bigMatchCount >= 2) {
                    addTime(timeIdx, fa);
                    endReason = 3;
                    return false;
                } else if (orderMatchCount >= 2 && preOrderType == 2
                        && fa.order == 2) {
                    addTime(timeIdx, fa);
                    endReason = 4;
                    return false;
                }
            }

            // A rise after a falling or missed frame means a new tone is starting, so the current
            // one ends without taking the new frame.
            if ((times.size() > 0
                    && preDowning
                    && times.last().frequency.amplitude < fa.amplitude && (bigMatchCount > 0
                    && times.last().frequency.peakType == 2 || bigMatchCount == 0
                    && orderMatchCount > 0 && times.last().frequency.order == 2))) {
                endReason = 5;
                return false;
            }

            // In a run of six or more, a dip followed by a peak-type-2 rise also ends the tone,
            // for the same reason.
            if ((times.size() >= 6
                    && times.last().frequency.amplitude <
                    (times.get(times.size() - 2).frequency.amplitude)
                    && times.last().frequency.amplitude < fa.amplitude && fa.peakType == 2)) {
                if (bigMatchCount > 0 && times.last().frequency.peakType == 1) {
                }
                endReason = 5;
                return false;
            }

            // A lone peak-type-2 frame between peak-type-1 frames, as in 1, 1, 2 and then a new 1,
            // ends the tone before the new frame.
            if ((times.size() > 3 && fa.peakType == 1 && times.last().frequency.peakType == 2
                    && times.get(times.size() - 2).frequency.peakType == 1 && times.get(times.size() - 3).frequency.peakType == 1)) {
                endReason = 6;
                return false;
            }

            addTime(timeIdx, fa);
            // Stored for the next frame's rise test at reason 5.
            preDowning = downing;
            return true;
        }
    }

    public void addTime(long timeIdx, FreqAmplitude fa) {
        addTime(new FrequencyMatch(timeIdx, fa));
    }

    // 如果信号持续时间太长，则只保留最大值附近最多5个时间单位的匹配
    public FrequencyInfo removeSmallMatch() {
        // Runs spanning five frames or fewer are kept whole.
        if (times.last().timeIdx - times.first().timeIdx + 1 <= 5) {
            return this;
        }
        int first = maxAmplitudeIdx;

        // The window starts at the loudest match, or at the match with the largest relative value
        // when the loudest one has order 2 and some order-1 match exists.
        if (times.get(first).frequency.order == 2
                && orderMatchCount > 0) {
            first = maxRelativeIdx;
        }
        int end = first;
        // The loop grows the window by one neighbour per pass and leaves only through the breaks
        // below; a neighbour counts only if it lies exactly one frame away.
        while (first >= 0 || end < times.size()) {
            FreqAmplitude firstv = null;
            int firstidx = first - 1;
            if (firstidx >= 0
                    && times.get(first).timeIdx - times.get(firstidx).timeIdx == 1) {
                firstv = times.get(firstidx).frequency;
            }

            FreqAmplitude lastv = null;
            int lastidx = end + 1;
            if (lastidx < times.size()
                    && times.get(lastidx).timeIdx - times.get(end).timeIdx == 1) {
                lastv = times.get(lastidx).frequency;
            }

            if (firstv != null && lastv == null) { // first 更好
                first = firstidx;
            } else if (firstv == null && lastv != null) { // end 更好
                end = lastidx;
            } else if (firstv != null && lastv != null) { // 都好
                // When both neighbours exist, an order-1 neighbour wins; otherwise both branches
                // below extend toward the neighbour with the larger relative value, and a tie goes
                // to the earlier side.
                if (firstv.order == 1 && lastv.order == 2) { // first 更好
                    first = firstidx;
                } else if (firstv.order == 2 && lastv.order == 1) { // end 更好
                    end = lastidx;
                } else { // max 谁较小
                    if (firstv.relative < 1 || lastv.relative < 1) {
                        if (firstv.relative < lastv.relative) {
                            end = lastidx;

                        } else {
                            first = firstidx;
                        }
                    } else {
                        if (firstv.relative >= lastv.relative) {
                            first = firstidx;
                        } else {
                            end = lastidx;
                        }
                    }
                }
            } else {
                break;
            }

            // For a run at frames 3 to 10 whose peak is at frame 7, growth stops once the window
            // spans five frames, such as 5 to 9.
            if (times.get(end).timeIdx - times.get(first).timeIdx + 1 >= 5) {
                break;
            }
        }

        MyArrayList<FrequencyMatch> temp = new MyArrayList<FrequencyMatch>(
                end - first + 1);
        for (int j = first; j <= end; j++) {
            temp.add(times.get(j));
        }
        // Only times is replaced; realTimes and the stored max indices still refer to the original
        // list.
        times = temp;
        return this;
    }

    public void addTime(FrequencyMatch t) {
        times.add(t);
        // Only a strictly larger value moves the index, so ties keep the earliest match; an index
        // at or past the current size counts as unset and is reset.
        if (maxAmplitudeIdx < 0 || maxAmplitudeIdx >= times.size() || t.frequency.amplitude > times
                .get(maxAmplitudeIdx).frequency.amplitude) {
            maxAmplitudeIdx = times.size() - 1;
        }

        if (maxRelativeIdx < 0 || maxRelativeIdx >= times.size() || t.frequency.relative > times
                .get(maxRelativeIdx).frequency.relative) {
            maxRelativeIdx = times.size() - 1;
        }
        // Peak type 1 and order 1 feed the counters that checkFreq uses to choose between ending
        // reasons 3, 4 and 5.
        if (t.frequency.peakType == 1) {
            bigMatchCount++;
        }
        if (t.frequency.order == 1) {
            orderMatchCount++;
        }
        // Any match clears the miss count, so checkFreq needs two misses in a row to end the tone.
        shortFreqCount = 0;
        prePeakType = t.frequency.peakType;
        preOrderType = t.frequency.order;
        // Counts only exact matches; near matches within 5 are stored but not counted here.
        if (frequencyY == t.frequency.frequencyY) {
            preciseFreqCount++;
        }
    }
}
