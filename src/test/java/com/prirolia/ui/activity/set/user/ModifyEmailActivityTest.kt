/*
 * Starts a StubCloudServer once for the class with the demo account under the platform's suffix
 * and stops it after all tests. The test connects through PublicServer, logs in as the demo user
 * and copies the returned user into Tool_SharePreference, then gives ModifyEmailActivity a new
 * address and confirms. It waits for the activity to finish and checks that the stored e-mail
 * changed. The nested Events collects every ResultEvent posted on the default EventBus, and its
 * await skips events of other types until the wanted one arrives.
 */
package com.prirolia.ui.activity.set.user

import android.os.Looper
import android.widget.EditText
import com.prirolia.BaseApplication
import com.prirolia.ConfigPlatfrom
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.UserBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.stub.StubCloudServer
import com.prirolia.utils.Tool_SharePreference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A logged-in user changes the account's e-mail (SetFragment › AccountManagerActivity ›
 * ModifyEmailActivity); the stand-in cloud server keeps it and the app stores it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ModifyEmailActivityTest {

    companion object {
        /**
         * lateinit: assigned in startServer before any test runs and used again by stopServer.
         */
        private lateinit var server: StubCloudServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubCloudServer()
            // The demo account is added under the same suffix the login below sends.
            server.addDemoAccount(ConfigPlatfrom.getSuffix())
            server.start(ConfigPlatfrom.getPort())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    class Events {
        /**
         * Filled by onEvent on the thread that posts and drained by await on the test thread;
         * LinkedBlockingQueue lets both use it without extra locking.
         */
        val queue = LinkedBlockingQueue<ResultEvent>()

        @Subscribe
        fun onEvent(event: ResultEvent) {
            queue.add(event)
        }

        fun await(type: Int): ResultEvent {
            while (true) {
                // Each poll waits up to ScreenServer.WAIT ms; an event of another type is dropped
                // and the wait starts again, so a stream of unrelated events can stretch the total
                // wait, while a null poll fails the test.
                val event = queue.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS) ?: throw AssertionError("no ResultEvent of type $type")
                if (event.type == type) return event
            }
        }
    }

    @Test(timeout = 600000)
    fun theNewEmailIsSavedForTheAccount() {
        val events = Events()
        // Registered before connecting, so the answers to connect and login cannot be posted
        // before the queue listens; the finally below removes it.
        EventBus.getDefault().register(events)
        try {
            // logged in as the login screen leaves it
            PublicServer.getInstance().initWlan(false)
            PublicServer.getInstance().connect(ConfigPlatfrom.getHost(), ConfigPlatfrom.getPort(), "")
            // Login is sent only after the type-1 event that follows connect.
            events.await(1)
            PublicCmd.getInstance().receiveLogin(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD, ConfigPlatfrom.getSuffix(), 1)
            // The type-3 event carries the logged-in UserBean; its username and userid are stored
            // below next to the demo password and suffix.
            val user = events.await(3).obj as UserBean
            Tool_SharePreference.setUserName(user.username)
            Tool_SharePreference.setPassWord(StubCloudServer.DEMO_PASSWORD)
            Tool_SharePreference.setSuffix(ConfigPlatfrom.getSuffix())
            Tool_SharePreference.setUserId(user.userid)

            val activity = Robolectric.buildActivity(ModifyEmailActivity::class.java).setup().get()
            activity.findViewById<EditText>(R.id.edit_email).setText("me@example.com")
            activity.findViewById<android.view.View>(R.id.txt).performClick()
            val end = System.currentTimeMillis() + ScreenServer.WAIT
            // The loop idles the main looper and stops as soon as the activity finishes, or after
            // WAIT ms, in which case the assertion below fails.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (activity.isFinishing) break
                Thread.sleep(50)
            }
            assertTrue(activity.isFinishing)
            // getEmail reads back what the app stored once the server answered.
            assertEquals("me@example.com", Tool_SharePreference.getEmail())
        } finally {
            EventBus.getDefault().unregister(events)
            // closeConnect in finally ends the connection even when an assertion fails, so it is
            // not left open for the next test.
            PublicServer.getInstance().closeConnect()
        }
    }
}
