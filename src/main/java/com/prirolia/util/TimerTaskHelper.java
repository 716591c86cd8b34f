/*
 * Process-wide singleton holding two independent java.util.Timer slots: one for a one-shot or
 * repeating task, one for a one-shot control task. Starting a slot first cancels its previous
 * Timer and pending task, so each slot runs at most one schedule.
 */
package com.prirolia.util;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskHelper {
    private static TimerTaskHelper instance = null;

    private TimerTaskHelper() {

    }
/*
* TimerTaskHelper instance is for timer
* */
    public static synchronized TimerTaskHelper getInstance() {
        if (instance == null) {
            instance = new TimerTaskHelper();
        }
        return instance;
    }

    private Timer timer;

    public void cancelTimer() {
        if (timer != null) {
            // A cancelled Timer accepts no new tasks, so the field is cleared and startTimer
            // builds a fresh one.
            timer.cancel();
        }
        timer = null;
    }

    private Timer controlTimer;
    public void cancelControlTimer() {
        if (controlTimer != null) {
            controlTimer.cancel();
            controlTimer = null;
        }
    }

    /**
     * @param task
     * @param delay
     *            延时启动
     */
    public synchronized void startControlTimer(TimerTask task, long delay) {
        cancelControlTimer();
        if (controlTimer == null) {
            controlTimer = new Timer();
            controlTimer.schedule(task, delay);
        }
    }

    public void startTimer(TimerTask task, long delay, long period) {
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
            // A negative period schedules a single run; zero goes to the repeating overload, which
            // throws IllegalArgumentException for non-positive periods.
            if (period < 0) {
                timer.schedule(task, delay);
            } else {
                timer.schedule(task, delay, period);
            }
        }
    }

}
