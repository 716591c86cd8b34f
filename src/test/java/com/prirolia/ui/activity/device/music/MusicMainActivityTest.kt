/*
 * Robolectric tests drive the music screen against the JdPlay singleton, which records every
 * published topic in `published` and takes speaker reports through `onMessage`. Each screen test
 * first calls speakerTile to announce an online speaker and build its tile, then opens
 * MusicMainActivity with it. speakerAnswers waits for the request that an action registers with
 * JdPlayRequestManager and answers it, so catalogue pages fill without a real speaker. Reports
 * reach the views through the main looper, so the tests idle it before checking. The two callback
 * tests build requests directly and record their callbacks through a Proxy.
 */
package com.prirolia.ui.activity.device.music

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrafen.support.jdplay.api.JdPlay
import com.garrafen.support.jdplay.api.data.JdDeviceInfo
import com.garrafen.support.jdplay.request.BaseSimpleCallbackRequest
import com.garrafen.support.jdplay.request.JdPlayRequestManager
import com.garrafen.support.jdplay.request.operate.BindKeySongListRequest
import com.google.gson.JsonObject
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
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
import org.robolectric.annotation.GraphicsMode
import java.lang.reflect.Proxy

/**
 * The music speaker: the screen opened for a speaker tile selects that speaker, its play
 * button sends play to it, and what the speaker reports is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MusicMainActivityTest {

    /** What the app's start does (the manager and the speaker list, Main2Activity), then the speaker's tile. */
    private fun speakerTile(uuid: String): DeviceFE {
        // The manager and its speaker list are set up before onDevices, in the app's start order,
        // so the announced speaker has a list to join.
        JDManager.init(RuntimeEnvironment.getApplication())
        JDManager.initDeviceList()
        val speaker = JdDeviceInfo()
        speaker.uuid = uuid
        speaker.onlineStatus = 1
        JdPlay.getInstance().onDevices(listOf(speaker))
        val tile = DeviceFE()
        tile.type = 254
        // The serial is "FE00" plus the uuid without its first character: "A0011223344" gives
        // "FE000011223344".
        tile.sn = "FE00" + uuid.substring(1)
        tile.name = "Speaker"
        // The tile carries the same uuid the speaker was announced with, so the screen can select
        // that speaker.
        tile.setUUid(uuid)
        return tile
    }

    @Test
    fun playGoesToTheSpeakerAndItsPlayingStateIsShown() {
        val tile = speakerTile("A0011223344")
        val activity = Robolectric.buildActivity(MusicMainActivity::class.java, Intent().putExtra("BaseBean", tile)).setup().get()
        val play = activity.findViewById<ImageView>(R.id.img_play)

        play.performClick()
        // Tapping play must publish the topic "/DC/2/2/0".
        assertTrue(JdPlay.getInstance().published.contains("/DC/2/2/0"))

        // the speaker reports that it plays (type 2, action 32)
        JdPlay.getInstance().onMessage(1, 2, 32, "1")
        // The report updates the button through a post to the main looper, so the looper is idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        // The button now shows the pause selector, which tells that the screen took the report as
        // playing.
        assertEquals(R.drawable.selector_ic_jdmusic_pause, shadowOf(play.drawable).createdFromResId)
    }

    /** After a speaker that played is left for another, play starts the new one, and its bare duration and volume reports break nothing. */
    @Test
    fun playStartsTheNextSpeakerAfterTheLastOnePlayed() {
        // The first speaker's screen is left open with its speaker reported as playing.
        Robolectric.buildActivity(MusicMainActivity::class.java, Intent().putExtra("BaseBean", speakerTile("A0011223377"))).setup()
        JdPlay.getInstance().onMessage(1, 2, 32, "1")
        shadowOf(Looper.getMainLooper()).idle()

        val next = Robolectric.buildActivity(MusicMainActivity::class.java, Intent().putExtra("BaseBean", speakerTile("A0011223388"))).setup().get()
        // These reports carry empty payloads, and handling them must not throw.
        JdPlay.getInstance().onMessage(2, 2, 8, "")
        JdPlay.getInstance().onMessage(3, 2, 21, "")
        shadowOf(Looper.getMainLooper()).idle()
        // `published` is shared by every test, so its size is taken here and drop(sent) keeps only
        // what the click sends, which must be a single play.
        val sent = JdPlay.getInstance().published.size
        next.findViewById<ImageView>(R.id.img_play).performClick()
        assertEquals(listOf("/DC/2/2/0"), JdPlay.getInstance().published.drop(sent))
    }

    /** The speaker's key song lists reach the one who asked for them. */
    @Test
    fun aSongListReplyReachesItsCallback() {
        val got = ArrayList<Any?>()
        // The proxy records each call's method name and arguments; `a` is null for a method with
        // no arguments, hence `a?.toList()`.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BindKeySongListRequest.CallBackSongList::class.java)) { _, m, a -> got.add(m.name to a?.toList()) } as BindKeySongListRequest.CallBackSongList
        // The reply is fed to the request directly. The expected result is one onSongListNames
        // call whose only argument is a list holding the map 3 to "Morning".
        object : BindKeySongListRequest(callback) { init { onResult(1, 11, """{"songListNames":[{"keyCode":3,"songListName":"Morning"}]}""") } }
        assertEquals(listOf("onSongListNames" to listOf(listOf(mapOf(3 to "Morning")))), got)
    }

    /** A simple request (such as deleting an alarm) tells the one who sent it that the speaker took it. */
    @Test
    fun aSimpleRequestsReplyReachesItsCallback() {
        val got = ArrayList<String>()
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BaseSimpleCallbackRequest.Callback::class.java)) { _, m, _ -> got.add(m.name) } as BaseSimpleCallbackRequest.Callback
        // The success callback is delivered through the main looper, so the looper is idled before
        // the list is checked.
        object : BaseSimpleCallbackRequest(callback) { init { handleResponse(1, 53, "1", 0) } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("onSucceed"), got)
    }

    /** The speaker answers the catalogue request (2/25) that the action sends with the list it holds. */
    private fun speakerAnswers(format: String, data: String, action: () -> Unit) {
        val requests = JdPlayRequestManager.getInstance().requests
        // The snapshot is taken under the list's own lock, so a request added from another thread
        // cannot break the copy.
        val before = synchronized(requests) { requests.toList() }
        action()
        // The reply is sent only once the action's request is registered; otherwise there would be
        // nothing to receive it.
        ScreenServer.runUntil { synchronized(requests) { requests.any { it !in before } } }
        // The reply's id is the position of the last published catalogue topic plus one: if that
        // topic sits at index 4, the reply carries id 5.
        val msgId = JdPlay.getInstance().published.indexOfLast { it.startsWith("/DC/2/25/") } + 1
        val event = JsonObject().apply { addProperty("code", 0); addProperty("format", format); addProperty("data", data) }
        JdPlay.getInstance().onMessage(msgId.toShort(), 2, 25, event.toString())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aCategoryPageCoversTheLibraryTakesItsOwnTapsAndItsTappedSongGoesToTheSpeaker() {
        val tile = speakerTile("A0011223355")
        lateinit var activity: MusicMainActivity
        // Opening the screen sends the catalogue request, and four categories fill the library.
        speakerAnswers("category", """[{"id":"1","name":"Jazz"},{"id":"2","name":"Pop"},{"id":"3","name":"Rock"},{"id":"4","name":"Folk"}]""") {
            activity = Robolectric.buildActivity(MusicMainActivity::class.java, Intent().putExtra("BaseBean", tile)).setup().get()
        }
        // The first fragment is the library.
        val library = activity.supportFragmentManager.fragments[0].view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Tapping the first category asks for its songs, and the answer is one song.
        speakerAnswers("songs:last", """[{"songId":"7","Name":"Take five","Path":"http://127.0.0.1/take5.mp3","sourceType":2}]""") {
            ScreenServer.tapAtCentre(library.getChildAt(0))
        }
        // The category page is the second fragment, and its background must be fully opaque to
        // cover the library.
        val page = activity.supportFragmentManager.fragments[1].view!!
        assertEquals(255, (page.background as ColorDrawable).alpha)

        // a finger on the page's empty part, over the library's third row, opens nothing
        ScreenServer.tapAtCentre(library.getChildAt(2))
        // The tap over the library's third row lands on the page, so no third fragment opens.
        assertEquals(2, activity.supportFragmentManager.fragments.size)

        val sent = JdPlay.getInstance().published.size
        ScreenServer.tapAtCentre(page.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0))
        // Tapping the page's song must publish a "/DC/2/1/epos=" topic.
        assertTrue(JdPlay.getInstance().published.drop(sent).any { it.startsWith("/DC/2/1/epos=") })
    }

    /** The title, the library's and a long category's, stays on one line between the back key and Device information. */
    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTitleStaysOnOneLineBetweenTheBackKeyAndDeviceInformation() {
        val tile = speakerTile("A0011223366")
        // The name is long enough to wrap or be cut short if the title had no room.
        val category = "Quiet evening jazz and soul classics for a long night in"
        lateinit var activity: MusicMainActivity
        speakerAnswers("category", """[{"id":"1","name":"$category"}]""") {
            activity = Robolectric.buildActivity(MusicMainActivity::class.java, Intent().putExtra("BaseBean", tile)).setup().get()
        }
        val title = activity.findViewById<TextView>(R.id.txt_title)
        val back = activity.findViewById<View>(R.id.img_return)
        val info = activity.findViewById<TextView>(R.id.txt)
        // The title must lie between the back key's right edge and the info text's left edge, and
        // on a single line.
        fun standsClear() = title.left >= back.right && title.right <= info.left && title.lineCount == 1
        assertEquals("Music library" to "Device information", title.text.toString() to info.text.toString())
        assertTrue(standsClear())
        speakerAnswers("songs:last", """[{"songId":"7","Name":"Take five","Path":"http://127.0.0.1/take5.mp3","sourceType":2}]""") {
            ScreenServer.tapAtCentre(activity.supportFragmentManager.fragments[0].view!!.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0))
        }
        // Once the category page opens, the title shows the category's full name.
        assertEquals(category, title.text.toString())
        assertTrue(standsClear())
    }
}
