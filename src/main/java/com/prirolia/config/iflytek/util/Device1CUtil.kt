/*
 * Reads command text and drives a clothes rack through PublicControl: raising, lowering, stopping,
 * or switching the bake-dry, wind-dry, disinfection or lighting mode on or off. The keyword branch
 * is chosen first, then the BaseBean subtype picks the method family, con1C_ calls for subtypes 0
 * through 4 and con1Cs5_ calls for 5 and 6. After a command is sent the listener gets onConform;
 * an unknown subtype or text with no keyword gets onError. The listener is optional, so with a
 * null listener results are not reported.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicControl

/**
 * 设备1C 晾衣架相关控制
 */
class Device1CUtil(private var listener: ControlUtil.OnAnalysisListener?) {
    /**
     * 获取控制命令
     */
    operator fun get(content: String, base: BaseBean) {
        // Branch order decides which command wins when the text has several keywords. Raise and
        // lower come first, then stop, then the "开" and "关" mode switches. Raise and lower yield
        // to "停", so text containing both "升" and "停" stops the rack.
        when {
            (content.contains("上升") or content.contains("升")) && !content.contains("停")
            -> {
                // Subtypes 0 to 4 share the con1C_ calls and 5 and 6 the con1Cs5_ calls; this
                // split repeats in every branch below, so a new subtype must be added to each of
                // them. Any other subtype sends nothing and reports onError.
                when (base.subtype) {
                    0, 1, 2, 3, 4, -> {
                        PublicControl.getInstance().con1C_Up(base)
                        listener?.onConform()
                    }
                    5, 6 -> {
                        PublicControl.getInstance().con1Cs5_Up(base)
                        listener?.onConform()
                    }
                    else -> listener?.onError()
                }
            }
            (content.contains("下降") or content.contains("降")) && !content.contains("停")
            -> {
                // Lowering is reached only if the raise branch did not match, so text with both
                // "升" and "降" raises the rack.
                when (base.subtype) {
                    0, 1, 2, 3, 4, -> {
                        PublicControl.getInstance().con1C_Down(base)
                        listener?.onConform()
                    }
                    5, 6 -> {
                        PublicControl.getInstance().con1Cs5_Down(base)
                        listener?.onConform()
                    }
                    else -> listener?.onError()
                }
            }
            // Stop is tried when neither "升" nor "降" appears in the text, or when "停" does.
            content.contains("停")
            -> {
                when (base.subtype) {
                    0, 1, 2, 3, 4, -> {
                        PublicControl.getInstance().con1C_Stop(base)
                        listener?.onConform()
                    }
                    5, 6 -> {
                        PublicControl.getInstance().con1Cs5_Stop(base)
                        listener?.onConform()
                    }
                    else -> listener?.onError()
                }
            }
            // Mode switches come after the movement branches, so text such as "升起并打开照明" only
            // raises the rack and the lighting request is dropped.
            content.contains("开")
            -> {
                // This inner when has no else: text with "开" but none of the four mode words sends
                // no command and calls neither onConform nor onError.
                when {
                    // Mode words are tested in the order bake dry, wind dry, disinfection,
                    // lighting, so "打开烘干和照明" turns on bake dry only.
                    content.contains("烘干") -> {
                        when (base.subtype) {
                            0, 1, 2, 3, 4, -> {
                                PublicControl.getInstance().con1C_BakedryMode(base, true)
                                listener?.onConform()
                            }
                            5, 6 -> {
                                PublicControl.getInstance().con1Cs5_BakedryMode(base, true)
                                listener?.onConform()
                            }
                            else -> listener?.onError()
                        }
                    }
                    content.contains("风干") -> {
                        when (base.subtype) {
                            0, 1, 2, 3, 4, -> {
                                PublicControl.getInstance().con1C_WinddryMode(base, true)
                                listener?.onConform()
                            }
                            5, 6 -> {
                                PublicControl.getInstance().con1Cs5_WinddryMode(base, true)
                                listener?.onConform()
                            }
                            else -> listener?.onError()
                        }
                    }
                    content.contains("消毒") -> {
                        when (base.subtype) {
                            0, 1, 2, 3, 4, -> {
                                PublicControl.getInstance().con1C_DisinfectionSwitch(base, true)
                                listener?.onConform()
                            }
                            5, 6 -> {
                                PublicControl.getInstance().con1Cs5_DisinfectionSwitch(base, true)
                                listener?.onConform()
                            }
                            else -> listener?.onError()
                        }
                    }
                    // Lighting is checked last, so it takes effect only when no other mode word is
                    // in the text.
                    content.contains("照明") -> {
                        when (base.subtype) {
                            0, 1, 2, 3, 4, -> {
                                PublicControl.getInstance().con1C_LightSwitch(base, true)
                                listener?.onConform()
                            }
                            5, 6 -> {
                                PublicControl.getInstance().con1Cs5_LightSwitch(base, true)
                                listener?.onConform()
                            }
                            else -> listener?.onError()
                        }
                    }
                }
            }
            // "关" is reached only when "开" is absent, so text with both, such as "开关照明", is
            // handled as a switch-on above.
            content.contains("关")
            -> {
                // Same mode order and same silent fall-through as the switch-on branch, with false
                // passed to each call.
                when {
                    content.contains("烘干") -> {
                        when (base.subtype) {
                            0, 1, 2, 3, 4, -> {
                                PublicControl.getInstance().con1C_BakedryMode(base, false)
                                listener?.onConform()
                            }
                            5, 6 -> {
                                PublicControl.getInstance().con1Cs5_BakedryMode(base, false)
                                listener?.onConform()
                            }
                            else -> listener?.onError()
                        }
                    }
                    content.contains("风干") -> {
                        when (base.subtype) {
                            0, 1, 2, 3, 4, -> {
                                PublicControl.getInstance().con1C_WinddryMode(base, false)
                                listener?.onConform()
                            }
                            5, 6 -> {
                                PublicControl.getInstance().con1Cs5_WinddryMode(base, false)
                                listener?.onConform()
                            }
                            else -> listener?.onError()
                        }
                    }
                    content.contains("消毒") -> {
                        when (base.subtype) {
                            0, 1, 2, 3, 4, -> {
                                PublicControl.getInstance().con1C_DisinfectionSwitch(base, false)
                                listener?.onConform()
                            }
                            5, 6 -> {
                                PublicControl.getInstance().con1Cs5_DisinfectionSwitch(base, false)
                                listener?.onConform()
                            }
                            else -> listener?.onError()
                        }
                    }
                    // Lighting off is reached only when none of "烘干", "风干" or "消毒" is in the text,
                    // so "关闭风干和照明" turns off wind dry and leaves the light on.
                    content.contains("照明") -> {
                        when (base.subtype) {
                            0, 1, 2, 3, 4, -> {
                                PublicControl.getInstance().con1C_LightSwitch(base, false)
                                listener?.onConform()
                            }
                            5, 6 -> {
                                PublicControl.getInstance().con1Cs5_LightSwitch(base, false)
                                listener?.onConform()
                            }
                            else -> listener?.onError()
                        }
                    }
                }
            }
            else -> listener?.onError()
        }

    }
}
