package com.prirolia.ui.activity.device.music

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import com.garrafen.support.jdplay.api.JdPlay
import com.garrafen.support.jdplay.api.data.JdDeviceInfo
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.DeviceFE
import com.prirolia.ui.activity.device.music.manager.JDManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The music speaker (job 70): the screen opened for a speaker tile selects that speaker, its play
 * button sends play to it, and what the speaker reports is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MusicMainActivityTest {

    @Test
    fun playGoesToTheSpeakerAndItsPlayingStateIsShown() {
        // what the app's start does: the manager and the speaker list (Main2Activity)
        JDManager.init(RuntimeEnvironment.getApplication())
        JDManager.initDeviceList()
        val speaker = JdDeviceInfo()
        speaker.uuid = "A0011223344"
        speaker.onlineStatus = 1
        JdPlay.getInstance().onDevices(listOf(speaker))

        val tile = DeviceFE()
        tile.type = 254
        tile.sn = "FE000011223344"
        tile.name = "Speaker"
        tile.setUUid(speaker.uuid)
        val activity = Robolectric.buildActivity(MusicMainActivity::class.java, Intent().putExtra("BaseBean", tile)).setup().get()
        val play = activity.findViewById<ImageView>(R.id.img_play)

        play.performClick()
        assertTrue(JdPlay.getInstance().published.contains("/DC/2/2/0"))

        // the speaker reports that it plays (type 2, action 32)
        JdPlay.getInstance().onMessage(1, 2, 32, "1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.selector_ic_jdmusic_pause, shadowOf(play.drawable).createdFromResId)
    }
}
