/*
 * Declares the two lists each subclass builds for a given sn: device keys and scene keys.
 */
package com.prirolia.ui.activity.device.scenepanel.factory

import com.prirolia.bean.SceneKeyBean

abstract class KeyDatasFactory {
    abstract fun initDevKey(sn: String): List<SceneKeyBean>
    abstract fun initSceneKey(sn: String): List<SceneKeyBean>
}
