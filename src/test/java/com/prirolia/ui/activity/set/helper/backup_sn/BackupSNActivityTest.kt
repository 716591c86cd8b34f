/*
 * Drives BackupSNActivity under Robolectric with one device row inserted for the user "alice",
 * taps the backup key and reads the result back from the "backups_sn" preferences through PFUtils.
 * Both tests first clear the PriroliaDBOperation singleton by reflection and init it on the
 * current test application, so the row goes into this test's database. The first test polls the
 * stored value until it leaves the "-1" default and checks it holds the device's SN and name. The
 * second polls for the preferences file and checks which of two directories it was written to.
 */
package com.prirolia.ui.activity.set.helper.backup_sn

import android.os.Looper
import android.view.View
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.util.PFUtils
import com.prirolia.utils.Tool_SharePreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * "back up" keeps the name and SN of every device of the account (HelperActivity ›
 * BackupSNActivity), stored under the user name for BackupsSNDesActivity to show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BackupSNActivityTest {

    @Test
    fun backingUpStoresEveryDeviceSnOfTheAccount() {
        // The singleton keeps operation objects bound to an earlier test's database.
        PriroliaDBOperation::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // init must come after the reset, so that getInstance builds a new object on this test's
        // application before insertAllBase writes through it.
        PriroliaDBOperation.getInstance().init(RuntimeEnvironment.getApplication())
        // The same user name keys both the inserted row and the preference the assertions read, so
        // all three must agree on "alice".
        Tool_SharePreference.setUserName("alice")
        val lamp = BaseBean().apply { sn = "0453590000000001"; type = 4; name = "Lamp"; groupid = "r1" }
        PriroliaDBOperation.getInstance().insertAllBase(arrayListOf(lamp), "alice")
        val activity = Robolectric.buildActivity(BackupSNActivity::class.java).setup().get()
        val app = activity.application
        // Before the tap nothing is stored under "alice", so the read returns the "-1" default
        // passed in; this makes a later change observable.
        assertEquals("-1", PFUtils.get(app, "backups_sn", "alice", "-1"))

        activity.findViewById<View>(R.id.tv_backups).performClick()
        var stored = "-1"
        // The loop idles the main looper and re-reads every 50 ms until the value leaves "-1" or
        // ScreenServer.WAIT ms pass; on timeout stored is still "-1" and the assertion below fails
        // with that value as its message.
        val end = System.currentTimeMillis() + ScreenServer.WAIT
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            stored = PFUtils.get(app, "backups_sn", "alice", "-1") as String
            if (stored != "-1") break
            Thread.sleep(50)
        }
        // Only the SN and name of the one inserted device are checked, by substring, so the layout
        // of the stored text is left open.
        assertTrue(stored, stored.contains("0453590000000001") && stored.contains("Lamp"))
    }

    @Test
    fun theBackupIsKeptInTheAppsOwnStorage() {
        // Same singleton reset and init as in the first test, for the same reason.
        PriroliaDBOperation::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        PriroliaDBOperation.getInstance().init(RuntimeEnvironment.getApplication())
        Tool_SharePreference.setUserName("alice")
        val lamp = BaseBean().apply { sn = "0453590000000001"; type = 4; name = "Lamp"; groupid = "r1" }
        PriroliaDBOperation.getInstance().insertAllBase(arrayListOf(lamp), "alice")
        val activity = Robolectric.buildActivity(BackupSNActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_backups).performClick()
        // own is where Android keeps a SharedPreferences file named backups_sn, under the app's
        // data directory; shared is a file of the same name under PFUtils.FILE_PATH.
        val own = File(activity.dataDir, "shared_prefs/backups_sn.xml")
        val shared = File(PFUtils.FILE_PATH, "backups_sn.xml")
        val end = System.currentTimeMillis() + ScreenServer.WAIT
        // Waiting stops as soon as either file appears, so the two assertions below can tell which
        // one was written.
        while (!own.exists() && !shared.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(own.exists())
        assertFalse(shared.exists())
    }
}
