/*
 * Turns a text command into a control action for a Device26 curtain or clothes airer. The device
 * is chosen by its factory codes. get builds a key from base and picks a branch. It then tests
 * content for Chinese keywords in a fixed order, and the first match wins. A matching branch edits
 * the state object taken from the Device26, calls the matching set method, sends base through
 * PublicControl and reports onConform. Unknown devices report onError, while known devices whose
 * text matches no keyword report nothing.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.interf.PublicControl

/**
 * The nullable listener is the only state kept; when it is null, every result is dropped without
 * notice.
 */
class Device26Util(private var listener: ControlUtil.OnAnalysisListener?) {

    /**
     * For any key in the two lists, base must really be a Device26, since each branch casts it and
     * a wrong type throws ClassCastException.
     */
    fun get(content: String, base: BaseBean) {
        // Key is "factorycode-factorytype-factorysubtype" in 4-digit hex
        when ("${"%04X".format(base.factorycode)}-${"%04X".format(base.factorytype)}-${"%04X".format(base.factorysubtype)}") {
            "0108-0004-0001", "0103-0004-0002", "0100-0004-0005", "0100-0004-0006",
            "0100-0004-0007", "0100-0004-0008", "0110-0004-0001", "0107-0004-0001",
            "0117-0004-0001", "010E-0004-0004", "0104-0004-0001", "0101-0004-0001",
            "0101-0004-0002" -> {//Curtain
                when {
                    // The percentage test comes before the open word, so "打开到百分之五十" sets the
                    // position to 50 rather than only opening, and state 3 goes with the new
                    // percentage.
                    content.contains("百分") or content.contains("百分之") or content.contains("%") -> {
                        val curtain = (base as Device26).tran_uart_curtain()
                        curtain.percentage = resultProportion2(content, curtain.percentage)
                        curtain.state = 3
                        base.set_uart_curtain()
                        // Every branch keeps this order: edit the object from tran_uart_curtain,
                        // call set_uart_curtain on base, send base, and only then report
                        // onConform.
                        PublicControl.getInstance().control(base)
                        listener?.onConform()
                    }
                    content.contains("开") -> {
                        (base as Device26).tran_uart_curtain().state = 0
                        base.set_uart_curtain()
                        PublicControl.getInstance().control(base)
                        listener?.onConform()
                    }
                    // Because "开" is tested first, text holding both words, such as "开关", is
                    // handled as open.
                    content.contains("合") or content.contains("关") -> {
                        (base as Device26).tran_uart_curtain().state = 1
                        base.set_uart_curtain()
                        PublicControl.getInstance().control(base)
                        listener?.onConform()
                    }
                    content.contains("停") -> {
                        (base as Device26).tran_uart_curtain().state = 2
                        base.set_uart_curtain()
                        PublicControl.getInstance().control(base)
                        listener?.onConform()
                    }
                }
            }
            "0100-0008-0002" -> {//Airer
                when {
                    // The two-character word implies the one-character one, so only "升" decides.
                    // Rising and lowering yield to "停", so "停止上升" stops the airer rather than
                    // raising it.
                    (content.contains("上升") or content.contains("升")) && !content.contains("停") -> {
                        val airer = (base as Device26).tran_uart_airer()
                        airer.state = 0
                        airer.airerState = 0
                        base.set_uart_airer()
                        PublicControl.getInstance().control(base)
                        listener?.onConform()
                    }
                    (content.contains("下降") or content.contains("降")) && !content.contains("停") -> {
                        val airer = (base as Device26).tran_uart_airer()
                        airer.state = 1
                        airer.airerState = 1
                        base.set_uart_airer()
                        PublicControl.getInstance().control(base)
                        listener?.onConform()
                    }
                    // Any text with "停" lands here, including "停止烘干", which stops the airer (state
                    // 2) rather than switching drying off.
                    content.contains("停") -> {
                        val airer = (base as Device26).tran_uart_airer()
                        airer.state = 2
                        airer.airerState = 2
                        base.set_uart_airer()
                        PublicControl.getInstance().control(base)
                        listener?.onConform()
                    }
                    // The four mode words are checked in this order, with state codes 6, 5, 7 and
                    // 4. When none matches, the object is sent with its fields unchanged and
                    // onConform is still reported.
                    content.contains("开") -> {
                        val airer = (base as Device26).tran_uart_airer()
                        if (content.contains("烘干")) {
                            airer.state = 6
                            airer.isOnDry = true
                        } else if (content.contains("风干")) {
                            airer.state = 5
                            airer.isOnAirDry = true
                        } else if (content.contains("消毒")) {
                            airer.state = 7
                            airer.isOnDisinfect = true
                        } else if (content.contains("照明")) {
                            airer.state = 4
                            airer.isOnLight = true
                        }
                        base.set_uart_airer()
                        PublicControl.getInstance().control(base)
                        listener?.onConform()
                    }
                    // This branch uses the same state codes as the open branch but clears the mode
                    // flag; since "开" was tested first, text with both words never gets here.
                    content.contains("关") -> {
                        val airer = (base as Device26).tran_uart_airer()
                        if (content.contains("烘干")) {
                            airer.state = 6
                            airer.isOnDry = false
                        } else if (content.contains("风干")) {
                            airer.state = 5
                            airer.isOnAirDry = false
                        } else if (content.contains("消毒")) {
                            airer.state = 7
                            airer.isOnDisinfect = false
                        } else if (content.contains("照明")) {
                            airer.state = 4
                            airer.isOnLight = false
                        }
                        base.set_uart_airer()
                        PublicControl.getInstance().control(base)
                        listener?.onConform()
                    }
                }
            }
            else -> {
                // Only devices whose key is in neither list reach this branch.
                listener?.onError()
            }
        }
    }

    /**
     * Maps a spoken percentage to a multiple of ten by searching from 100 down, so "100" is found
     * before "10" and "九十" before "十". "百分之五十" gives 50, and "百分之十五" only holds "十", so it gives
     * 10. "15%" matches nothing and returns defaultProportion, which is the curtain's current
     * percentage.
     */
    private fun resultProportion2(content: String, defaultProportion: Int): Int {
        return when {
            content.contains("100") or content.contains("一百") -> 100
            content.contains("90") or content.contains("九十") -> 90
            content.contains("80") or content.contains("八十") -> 80
            content.contains("70") or content.contains("七十") -> 70
            content.contains("60") or content.contains("六十") -> 60
            content.contains("50") or content.contains("五十") -> 50
            content.contains("40") or content.contains("四十") -> 40
            content.contains("30") or content.contains("三十") -> 30
            content.contains("20") or content.contains("二十") -> 20
            content.contains("10") or content.contains("十") -> 10
            else -> defaultProportion
        }
    }
}
