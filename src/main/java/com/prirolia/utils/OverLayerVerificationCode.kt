/*
 * Supplies fixed lists of activity class names and account strings, plus one fixed code string,
 * each returned as a read-only value.
 */
package com.prirolia.utils

object OverLayerVerificationCode {


    /**
     * 拦截验证码的界面
     */
    fun getVerificationCodeActivity(): List<String> {
        return listOf("CurtainVolumeGateMainActivity","ElectricBoxMainActivity")
    }

    /**
     * 拦截验证码的账户
     */
    fun getVerificationCodeAccount(): List<String> {
        return listOf("666666","13900000000","000000")
    }

    /**
     * 主账户的验证码
     */
    fun getMainAccountVerificationCode(): String {
        return "0618"
    }
}
