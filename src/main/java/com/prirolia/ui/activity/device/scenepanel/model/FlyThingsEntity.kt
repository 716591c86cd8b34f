package com.prirolia.ui.activity.device.scenepanel.model

import com.prirolia.bean.SceneKeyBean

/**
 * What the offline editor sends to the screen panel: posted as JSON in the "data" field to the
 * address read from the panel's QR code. It carries the keys bound to scenes and the keys bound to
 * devices, as the editor lists them.
 */
class FlyThingsEntity {

    var scenes: List<SceneKeyBean> = ArrayList()
    var devices: List<SceneKeyBean> = ArrayList()

    fun setData(scenes: ArrayList<SceneKeyBean>, devices: ArrayList<SceneKeyBean>) {
        this.scenes = scenes
        this.devices = devices
    }
}
