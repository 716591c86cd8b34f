package com.prirolia.config.wsdk

import com.prirolia.camera_config.CustomBufferData
import java.util.LinkedList

/**
 * 音频缓冲: a first-in first-out queue of audio frames, filled by the camera's audio callback and emptied by
 * AudioPlayer.
 */
class CustomBuffer {
    private val list = LinkedList<CustomBufferData>()

    @Synchronized
    fun addData(data: CustomBufferData) {
        list.addLast(data)
    }

    /**
     * The oldest frame, or null when the queue is empty.
     */
    @Synchronized
    fun RemoveData(): CustomBufferData? = list.pollFirst()

    @Synchronized
    fun ClearAll() {
        list.clear()
    }
}
