/*
 * Sends remote-control key commands to a TV set-top box that is reached through a parent
 * "omnipotent" device. The caller first passes `setListener` the parent bean and the child bean.
 * Each button method then makes one call to
 * `PublicControl.getInstance().con20_ControlOtherDevice`, passing the inherited `baseBean`, the
 * stored child bean, and one key field read from a lazily built `OmnipotentTVDVBNetWorkKey`. The
 * only shared state is those two beans and the single key instance. If `setListener` has not run,
 * every call passes a null child bean.
 */
package com.prirolia.ui.activity.device.omnipotent.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.param.key.OmnipotentTVDVBNetWorkKey

/**
 * Description: 万能机 电视高清机顶盒控制
 */
class OmnipotentTypeTVModel : BaseDeviceModel() {

    /**
     * Backing field for `omnipotentKey`. It stays null until the getter first runs, and after that
     * it holds the one instance that every key lookup reuses.
     */
    private var omnipotentTVDVBNetWorkUtils: OmnipotentTVDVBNetWorkKey? = null

    /**
     * The getter builds the key object when the backing field is null and returns the field. From
     * the first read on, it hands back the same non-null instance, although the declared type
     * stays nullable. Callers therefore use `?.` or an explicit null check.
     */
    private val omnipotentKey: OmnipotentTVDVBNetWorkKey?
        get() {
            if (omnipotentTVDVBNetWorkUtils == null) {
                omnipotentTVDVBNetWorkUtils = OmnipotentTVDVBNetWorkKey()
            }
            return omnipotentTVDVBNetWorkUtils
        }

    /**
     * The child bean that identifies the set-top box under the parent device. It is set only by
     * `setListener`, and every control call and `getChildDeviceBean` read it.
     */
    private var extraDevice20ChildBean: ExtraDevice20_ChildBean? = null
    /**
     * 设置设备
     */
    fun setListener(baseBean: BaseBean, extraDevice20ChildBean: ExtraDevice20_ChildBean) {
        // The parent bean goes through the inherited setter, so the control methods read it back
        // as `baseBean`. Only the child bean is kept in this class.
        setBaseBean(baseBean)
        this.extraDevice20ChildBean = extraDevice20ChildBean
    }
    /**
     * 开关
     */
    fun on() {
        // Sends the `POWER` key. This is separate from `boot()`, which sends `BOOT`, so the two
        // buttons map to different key fields.
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.POWER)
    }
    /**
     * 信号
     */
    fun signal() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.SIGNAL)
    }
    /**
     * 开
     */
    fun boot() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.BOOT)
    }
    /**
     * 静音
     */
    fun mute() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.MUTE)
    }
    /**
     * 确定
     */
    fun switch_() {
        // The name suggests a toggle, but this sends the `OK` (confirm) key.
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.OK)
    }
    /**
     * 符号
     */
    fun symbol() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.SYMBOL)
    }
    /**
     * 上
     */
    fun up() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.UP)
    }
    /**
     * 下
     */
    fun down() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.DOWN)
    }
    /**
     * 左
     */
    fun left() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.LEFT)
    }
    /**
     * 右
     */
    fun right() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.RIGHT)
    }
    /**
     * 频道加
     */
    fun channelPlus() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.CH_UP)
    }
    /**
     * 频道减
     */
    fun channelReduce() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.CH_DOWN)
    }
    /**
     * 音量加
     */
    fun volimePlus() {
        // Sends `VOL_UP`, and `volimeReduce` sends `VOL_DOWN`. The spelling of both method names
        // is kept as it stands for callers.
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.VOL_UP)
    }
    /**
     * 音量减
     */
    fun volimeReduce() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.VOL_DOWN)
    }
    /**
     * 菜单
     */
    fun menu() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.MENU)
    }
    /**
     * 返回
     */
    fun back() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.BACK)
    }
    /**
     * 信息
     */
    fun info() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.INFO)
    }
    /**
     * 退出
     */
    fun exit() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentKey?.EXIT)
    }
    /**
     * 数字键 0-9
     */
    fun number(number: Int) {
        // Maps a digit to its key field, so `number(4)` sends `NUM_4`. Any value outside 0 to 9,
        // such as 10 or -1, matches no branch and sends nothing.
        when (number) {
            // The condition reads the getter once, and that read creates the key object if it is
            // missing. Because of this, the `!!` read that follows finds it non-null and the `else
            // null` branch is not taken.
            0 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.NUM_0 else null)
            1 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.NUM_1 else null)
            2 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.NUM_2 else null)
            3 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.NUM_3 else null)
            4 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.NUM_4 else null)
            5 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.NUM_5 else null)
            6 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.NUM_6 else null)
            7 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.NUM_7 else null)
            8 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.NUM_8 else null)
            9 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.NUM_9 else null)
        }
    }
    /**
     * 更多按键
     */
    fun moreNumber(number: Int) {
        // Only indexes 0, 1, 2, 5 and 7 are mapped. Indexes 3, 4, 6 and any other value send
        // nothing. Index 1 sends the same `SIGNAL` key as `signal()`, and index 7 sends the same
        // `INFO` key as `info()`.
        when (number) {
            0 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.SLEEP else null)
            1 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.SIGNAL else null)
            2 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.NICAM else null)
            5 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.TV_SYS else null)
            7 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, if (omnipotentKey != null) omnipotentKey!!.INFO else null)
        }
    }

    /**
     * Returns the child bean stored by `setListener`, or null if it has not been called yet.
     */
    fun getChildDeviceBean() = extraDevice20ChildBean
}
