/*
 * Public curtain timer screen using close 0, pause 1, open 2 and percent 3.
 */
package com.prirolia.ui.activity.timer

//公版窗帘
class TimerSetCurtain_0100_4_2_Activity : TimerSetCurtain_0000_0_0_Activity() {

    override fun setActionType() {
        CLOSE = 0
        PAUSE = 1
        OPEN = 2
        PERCENT = 3
    }
}
