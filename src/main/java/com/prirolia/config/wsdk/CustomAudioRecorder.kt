/*
 * StartRecord starts a worker thread that creates, reads and releases one AudioRecord, looping
 * while the volatile recording flag stays set. StopRecord clears the flag and waits for that
 * thread to finish. Both methods lock the recorder, so they cannot interleave, and a second
 * StartRecord while recording does nothing.
 */
package com.prirolia.config.wsdk

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * 对讲录音: records the microphone (8000 Hz mono 16-bit PCM) between StartRecord and StopRecord, on its own thread, and
 * hands each frame to the AudioRecordResult.
 */
class CustomAudioRecorder(private val audioRecordResult: AudioRecordResult? = null) {
    @Volatile
    private var recording = false
    private var thread: Thread? = null

    interface AudioRecordResult {
        fun AudioRecordData(data: ByteArray?, len: Int)
    }

    @Synchronized
    fun StartRecord() {
        if (recording) return
        recording = true
        thread = Thread {
            val minSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            var record: AudioRecord? = null
            try {
                record = AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 640) * 2)
                record.startRecording()
                val buffer = ByteArray(640)
                while (recording) {
                    val len = record.read(buffer, 0, buffer.size)
                    // The listener gets its own copy of the bytes read, because buffer is
                    // overwritten by the next read.
                    if (len > 0) audioRecordResult?.AudioRecordData(buffer.copyOf(len), len)
                }
                record.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                record?.release()
            }
        }
        thread?.start()
    }

    @Synchronized
    fun StopRecord() {
        val old = thread
        recording = false
        thread = null
        // The join is skipped when the recording thread itself calls stop, for example from the
        // listener, since it would otherwise wait on itself forever.
        if (old != null && old !== Thread.currentThread()) {
            try {
                old.join()
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }
}
