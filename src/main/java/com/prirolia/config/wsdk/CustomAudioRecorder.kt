package com.prirolia.config.wsdk

/**
 * 对讲录音: receivers of the recorded talk audio implement AudioRecordResult.
 */
class CustomAudioRecorder {

    interface AudioRecordResult {
        fun AudioRecordData(data: ByteArray?, len: Int)
    }
}
