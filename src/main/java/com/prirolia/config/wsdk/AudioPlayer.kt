/*
 * Runs one background thread that owns an AudioTrack and writes frames from customBuffer until the
 * volatile playing flag is cleared; start and stop are synchronized on the instance.
 */
package com.prirolia.config.wsdk

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack

/**
 * 监听播放: plays the camera's audio frames (8000 Hz mono 16-bit PCM) taken from the buffer, on its own thread,
 * between AudioPlayStart and AudioPlayStop.
 */
class AudioPlayer(private val customBuffer: CustomBuffer?) {
    @Volatile
    private var playing = false
    private var thread: Thread? = null

    fun isAudioPlaying(): Boolean = playing

    @Synchronized
    fun AudioPlayStart(): Boolean {
        if (playing) return true
        playing = true
        thread = Thread {
            val minSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
            // Buffer size is twice the larger of the platform minimum and 1024; a minimum of 640
            // gives 2048 bytes.
            val track = AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 1024) * 2, AudioTrack.MODE_STREAM)
            try {
                track.play()
                while (playing) {
                    val frame = customBuffer?.RemoveData()
                    val data = frame?.data
                    if (data == null) {
                        Thread.sleep(10)
                        continue
                    }
                    // Writes at most the array size: the head's length when present, else the
                    // whole array; a length of 320 on a 640-byte array writes 320 bytes.
                    track.write(data, 0, Math.min(frame?.head?.length ?: data.size, data.size))
                }
                track.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Always runs; an interrupt during the sleep skips stop() through the catch but
                // still releases the track.
                track.release()
            }
        }
        thread?.start()
        return true
    }

    @Synchronized
    fun AudioPlayStop() {
        playing = false
        thread?.interrupt()
        thread = null
    }
}
