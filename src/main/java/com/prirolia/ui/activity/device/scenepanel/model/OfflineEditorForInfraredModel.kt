/*
 * Holds one infrared panel device bean and turns button presses from an offline editor screen into
 * control commands for it. The bean is bound and the listener set through setCurrentStateListener,
 * which also pushes the stored air-conditioner state to the listener. Each control method follows
 * the same steps. It checks whether baseBean is a Device29_s10012 or a Device29_s10017, changes a
 * field on that bean, sets actionTypes to a one-element list, calls a setControl method on the
 * bean, and passes the same bean to PublicControl's singleton control(). Air-conditioner methods
 * then report the resulting state through onAirState. TV, projector and custom methods only send
 * the command.
 */
package com.prirolia.ui.activity.device.scenepanel.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device29_s10012
import com.prirolia.sdk.bean.device.Device29_s10017
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

/**
 * 离线编辑红外面板的Model
 */
class OfflineEditorForInfraredModel : BaseDeviceModel() {
    /**
     * Stays null until setCurrentStateListener runs, and every callback goes through ?., so state
     * changes made before binding are sent to the device but not reported to any UI.
     */
    private var listener: OnCurrentStateListener? = null
    /**
     * The order matters: setBaseBean must come first and the listener must be stored before
     * resolution() runs. Otherwise resolution() would either see the old bean or find listener
     * still null, and the first state report would be silently skipped.
     */
    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
        setBaseBean(base)
        this.listener = listener
        resolution()
    }


    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val result = event.type
    }

    /**
     * Reports the bean's stored air state to the listener without changing any field or sending a
     * command, so it is only a read. The two branches are identical apart from the cast type. If
     * baseBean is neither subclass, or no listener is set, nothing happens.
     */
    fun resolution() {
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012 = baseBean as Device29_s10012
            listener?.onAirState(
                    device29_s.isAirOn,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        } else if (baseBean is Device29_s10017) {
            val device29_s = baseBean as Device29_s10017?
            listener?.onAirState(
                    device29_s!!.isAirOn,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        }
    }

    /**
     * 关机/开机
     */
    fun setAirPower() {
        // If baseBean is neither Device29_s10012 nor Device29_s10017, this and every other control
        // method below does nothing at all, with no command and no callback.
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012 = baseBean as Device29_s10012
            // Toggles rather than taking an argument, so the result depends on the bean's current
            // value. Calling this twice in a row sends one command that sets isAirOn and a second
            // that clears it.
            device29_s.isAirOn = !device29_s.isAirOn
            // A new list is assigned instead of adding to the old one, so the command built next
            // carries only code 11 and no code from an earlier button press.
            device29_s.actionTypes = mutableListOf(11)
            // The field change and actionTypes must come before setControlAir() and control(), so
            // the bean handed to PublicControl already holds the new power value.
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)

            // This is the one air method that reports the bean's real isAirOn. The temperature,
            // mode, speed and sweep methods below pass a literal true instead.
            listener?.onAirState(
                    device29_s.isAirOn,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        } else if (baseBean is Device29_s10017) {
            val device29_s = baseBean as Device29_s10017?
            device29_s!!.isAirOn = !device29_s.isAirOn
            device29_s.actionTypes = mutableListOf(11)
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    device29_s.isAirOn,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        }

    }

    /**
     * 温度加
     */
    fun setAirTempPlus() {
        // Raises the set temperature by one step, capped at the bean's getMaxTemp(). At the cap it
        // returns before doing anything else, so no command is sent and the listener is not
        // called.
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012 = baseBean as Device29_s10012
            // Uses >= rather than ==, so a stored value that is already above the maximum also
            // blocks the press instead of climbing further. Example with max 30: from 29 the press
            // sends 30, and the next press at 30 returns here.
            if (device29_s.getAirtemp() >= device29_s.getMaxTemp()) {
                return
            }
            device29_s.setAirtemp(device29_s.getAirtemp() + 1)
            // Writes back the value that was just set, so the bean's temperature does not change
            // again on this line.
            device29_s.setAirtemp(device29_s.getAirtemp())
            // Code 13 is used by both the plus and the reduce temperature methods. The direction
            // of the change is carried only by the new airtemp value on the bean.
            device29_s.actionTypes = (mutableListOf(13))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            // Passes true for isOn whatever isAirOn holds, so after a temperature press the
            // listener always receives an on state.
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        } else if (baseBean is Device29_s10017) {
            // Same flow as the Device29_s10012 branch above, with the same maximum check, code 13
            // and listener call.
            val device29_s: Device29_s10017 = baseBean as Device29_s10017
            if (device29_s.getAirtemp() >= device29_s.getMaxTemp()) {
                return
            }
            device29_s.setAirtemp(device29_s.getAirtemp() + 1)
            device29_s.setAirtemp(device29_s.getAirtemp())
            device29_s.actionTypes = (mutableListOf(13))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        }

    }

    /**
     * 温度减
     */
    fun setAirTempReduce() {
        // Lowers the set temperature by one step, with a floor at getMinTemp(). It mirrors
        // setAirTempPlus, including the early return that sends nothing and reports nothing.
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012 = baseBean as Device29_s10012
            // Example with min 16: from 17 the press sends 16, and the next press at 16 returns
            // here. Any value below the minimum also returns because <= is used.
            if (device29_s.getAirtemp() <= device29_s.getMinTemp()) {
                return
            }
            device29_s.setAirtemp(device29_s.getAirtemp() - 1)
            device29_s.setAirtemp(device29_s.getAirtemp())
            device29_s.actionTypes = (mutableListOf(13))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        } else if (baseBean is Device29_s10017) {
            // Same flow as the Device29_s10012 branch above, with the same minimum check, code 13
            // and listener call.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?
            if (device29_s!!.getAirtemp() <= device29_s.getMinTemp()) {
                return
            }
            device29_s.setAirtemp(device29_s.getAirtemp() - 1)
            device29_s.setAirtemp(device29_s.getAirtemp())
            device29_s.actionTypes = (mutableListOf(13))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        }
    }

    /**
     * 切换模式
     */
    fun setAirMode() {
        // Steps airMode one place on each press and sends the new value with code 12.
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012 = baseBean as Device29_s10012
            // Starting from 0, repeated presses go 0 → 3 → 2 → 1 → 4 → 0, so all five values are
            // reached in a loop of five presses. A value outside 0..4 matches no branch and is
            // left as it is, but the command is still sent and the listener is still called.
            when (device29_s.airMode) {
                0 -> device29_s.airMode = (3)
                1 -> device29_s.airMode = (4)
                2 -> device29_s.airMode = (1)
                3 -> device29_s.airMode = (2)
                4 -> device29_s.airMode = (0)
            }
            device29_s.actionTypes = (mutableListOf(12))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        } else if (baseBean is Device29_s10017) {
            // Same mode loop and code 12 as the Device29_s10012 branch above.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?
            when (device29_s!!.airMode) {
                0 -> device29_s.airMode = (3)
                1 -> device29_s.airMode = (4)
                2 -> device29_s.airMode = (1)
                3 -> device29_s.airMode = (2)
                4 -> device29_s.airMode = (0)
            }
            device29_s.actionTypes = (mutableListOf(12))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        }
    }

    /**
     * 风速大小
     */
    fun setAirSpeed() {
        // Steps airSpeed through 1 → 2 → 3 → 1 and sends it with code 16.
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?
            when (device29_s!!.airSpeed) {
                1 -> device29_s.airSpeed = (2)
                2 -> device29_s.airSpeed = (3)
                3 -> device29_s.airSpeed = (1)
            }
            device29_s.actionTypes = (mutableListOf(16))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        } else if (baseBean is Device29_s10017) {
            // Same speed loop and code 16 as the Device29_s10012 branch above.
            val device29_s = baseBean as Device29_s10017?
            when (device29_s!!.airSpeed) {
                1 -> device29_s.airSpeed = (2)
                2 -> device29_s.airSpeed = (3)
                3 -> device29_s.airSpeed = (1)
            }
            device29_s.actionTypes = (mutableListOf(16))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        }
    }

    /**
     * 左右
     */
    fun setAirSweepLeftAndRight() {
        // Toggles the left-right sweep flag and sends it with code 15. The listener receives both
        // sweep flags, so the UI can redraw both from one callback.
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?

            device29_s!!.isAirSweepLeftAndRight = !device29_s.isAirSweepLeftAndRight
            device29_s.actionTypes = (mutableListOf(15))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        } else if (baseBean is Device29_s10017) {
            // Same toggle and code 15 as the Device29_s10012 branch above.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?

            device29_s!!.isAirSweepLeftAndRight = !device29_s.isAirSweepLeftAndRight
            device29_s.actionTypes = (mutableListOf(15))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        }
    }

    /**
     * 上下
     */
    fun setAirSweepUpAndDown() {
        // Toggles the up-down sweep flag and sends it with code 14. Otherwise it follows the same
        // steps as the left-right sweep method.
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?

            device29_s!!.isAirSweepUpAndDown = !device29_s.isAirSweepUpAndDown
            device29_s.actionTypes = (mutableListOf(14))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        } else if (baseBean is Device29_s10017) {
            // Same toggle and code 14 as the Device29_s10012 branch above.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?

            device29_s!!.isAirSweepUpAndDown = !device29_s.isAirSweepUpAndDown
            device29_s.actionTypes = (mutableListOf(14))
            device29_s.setControlAir()
            PublicControl.getInstance().control(device29_s as BaseBean)
            listener?.onAirState(
                    true,
                    device29_s.airMode,
                    device29_s.airtemp,
                    device29_s.airSpeed,
                    device29_s.isAirSweepUpAndDown,
                    device29_s.isAirSweepLeftAndRight
            )
        }
    }

    /**
     * 开机/关机
     *
     * @param isOn 需要发送的命令 true 开机  false  关机
     */
    fun setTvPower(isOn: Boolean) {
        // Unlike setAirPower, this sets isTvOn from the argument instead of toggling it, so
        // repeated calls with the same value send the same command. TV methods use setControlTv()
        // and make no listener call.
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?
            device29_s!!.isTvOn = isOn

            // TV actions use codes 1 to 5, while the air-conditioner methods use codes 11 to 16.
            device29_s.actionTypes = (mutableListOf(1))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        } else if (baseBean is Device29_s10017) {
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?
            device29_s!!.isTvOn = isOn

            device29_s.actionTypes = (mutableListOf(1))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        }
    }

    /**
     * 减少音量
     */
    fun setTvSoundReduce() {
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?

            device29_s!!.isTvSound = false
            device29_s.actionTypes = (mutableListOf(2))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        } else if (baseBean is Device29_s10017) {
            // Same as the Device29_s10012 branch above, with isTvSound false and code 2.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?

            device29_s!!.isTvSound = false
            device29_s.actionTypes = (mutableListOf(2))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        }
    }

    /**
     * 增多音量
     */
    fun setTvSoundPlus() {
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?

            device29_s!!.isTvSound = true
            device29_s.actionTypes = (mutableListOf(2))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        } else if (baseBean is Device29_s10017) {
            // Same as the Device29_s10012 branch above, with isTvSound true and code 2.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?

            device29_s!!.isTvSound = true
            device29_s.actionTypes = (mutableListOf(2))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        }
    }

    /**
     * 减少频道
     */
    fun setTvChannelReduce() {
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?

            device29_s!!.isTvChannel = true
            device29_s.actionTypes = (mutableListOf(4))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        } else if (baseBean is Device29_s10017) {
            // Same as the Device29_s10012 branch above, with isTvChannel true and code 4.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?

            device29_s!!.isTvChannel = true
            device29_s.actionTypes = (mutableListOf(4))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        }
    }

    /**
     * 增多频道
     */
    fun setTvChannelPlus() {
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?

            device29_s!!.isTvChannel = false
            device29_s.actionTypes = (mutableListOf(4))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        } else if (baseBean is Device29_s10017) {
            // Same as the Device29_s10012 branch above, with isTvChannel false and code 4.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?

            device29_s!!.isTvChannel = false
            device29_s.actionTypes = (mutableListOf(4))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        }
    }

    /**
     * 播放暂停
     */
    fun setTvPaly() {
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?

            device29_s!!.isTvPaly = !device29_s.isTvPaly
            device29_s.actionTypes = (mutableListOf(3))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        } else if (baseBean is Device29_s10017) {
            // Same toggle and code 3 as the Device29_s10012 branch above.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?

            device29_s!!.isTvPaly = !device29_s.isTvPaly
            device29_s.actionTypes = (mutableListOf(3))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        }
    }

    /**
     * 静音
     */
    fun setTvMute() {
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?

            device29_s!!.isTvMute = !device29_s.isTvMute
            device29_s.actionTypes = (mutableListOf(5))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        } else if (baseBean is Device29_s10017) {
            // Same toggle and code 5 as the Device29_s10012 branch above.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?

            device29_s!!.isTvMute = !device29_s.isTvMute
            device29_s.actionTypes = (mutableListOf(5))
            device29_s.setControlTv()
            PublicControl.getInstance().control(device29_s as BaseBean)
        }
    }

    /**
     * 投影仪电源
     */
    fun setProjectorPower(isOn: Boolean) {
        // Sets isProjectorOn from the argument and builds the command with
        // setControlCutProjector(). Unlike the air and TV methods, it assigns no actionTypes
        // first, so the bean keeps whatever list it already had.
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?

            device29_s!!.isProjectorOn = isOn
            device29_s.setControlCutProjector()
            PublicControl.getInstance().control(device29_s as BaseBean)
        } else if (baseBean is Device29_s10017) {
            // Same as the Device29_s10012 branch above, with no actionTypes assignment.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?

            device29_s!!.isProjectorOn = isOn
            device29_s.setControlCutProjector()
            PublicControl.getInstance().control(device29_s as BaseBean)
        }
    }

    /**
     * 自定义电源
     */
    fun setCustomPower(isOn: Boolean) {
        // Follows the projector method: isCustomOn comes from the argument, setControlCustom()
        // builds the command, actionTypes is not touched, and no listener call is made.
        if (baseBean is Device29_s10012) {
            val device29_s: Device29_s10012? = baseBean as Device29_s10012?
            device29_s!!.isCustomOn = isOn
            device29_s.setControlCustom()
            PublicControl.getInstance().control(device29_s as BaseBean)
        } else if (baseBean is Device29_s10017) {
            // Same as the Device29_s10012 branch above, with no actionTypes assignment.
            val device29_s: Device29_s10017? = baseBean as Device29_s10017?
            device29_s!!.isCustomOn = isOn
            device29_s.setControlCustom()
            PublicControl.getInstance().control(device29_s as BaseBean)
        }
    }

    /**
     * Receives state pushed by this model. In this class only onAirState is called, from
     * resolution() and the air methods, and none of the methods shown here calls onTvState.
     */
    interface OnCurrentStateListener {
        /**
         * 空调面板状态变更
         *
         * @param isOn                是否开机
         * @param mode                模式
         * @param temp                温度
         * @param speed               速度
         * @param isSweepUpAndDown    是否上下移动
         * @param isSweepLeftAndRight 是否左右移动
         */
        fun onAirState(
                isOn: Boolean,
                mode: Int,
                temp: Int,
                speed: Int,
                isSweepUpAndDown: Boolean,
                isSweepLeftAndRight: Boolean
        )

        /**
         * 电视面板状态变更
         *
         * @param isOn   是否开机
         * @param isPaly 是否播放
         * @param isMute 是否静音
         */
        fun onTvState(isOn: Boolean, isPaly: Boolean, isMute: Boolean)
    }
}
