/*
 * Login screen that supplies this app's layout, server settings and remembered-credential checkbox
 * to the login flow of BaseLoginActivity. onCreate registers the activity as its own LoginListener
 * and passes the form views to setUserAdapter. The listener callbacks onUserName, onPassword and
 * onRemember write values into the form, while onLogin and onJumpMain react as login proceeds.
 * Clicks arrive in onClick by view ID, and the login button passes the two trimmed fields to
 * login.
 */
package com.prirolia.activities.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.ConfigPlatfrom
import com.prirolia.interfaces.LoginListener
import com.prirolia.main.R
import com.prirolia.ui.activity.login.BaseLoginActivity
import com.prirolia.ui.main2.activity.Main2Activity

class LoginActivity : BaseLoginActivity(), LoginListener {
    override val layoutID: Int get() = R.layout.activity_login
    override fun getLoginModel(): Int = 0

    /**
     * setUserAdapter receives null as its second view argument, so this layout supplies no view
     * for that slot.
     */
    override fun onCreate() {
        setShowPermitPrivacy(true)
        setOnLoginListener(this)
        setUserAdapter(findViewById(R.id.img_more), null, findViewById(R.id.recyclerView), findViewById(R.id.edit_username), findViewById(R.id.edit_password), findViewById(R.id.txt_login), findViewById(R.id.img_show))
    }

    /**
     * Suffix, host, port and file name all come straight from ConfigPlatfrom, so changing the
     * server means editing that object, not this activity.
     */
    override fun getSuffix(): String {
        return ConfigPlatfrom.suffix
    }

    override fun getHost(): String {
        return ConfigPlatfrom.host
    }

    override fun getPort(): Int {
        return ConfigPlatfrom.port
    }


    override fun getFileName(): String {
        return ConfigPlatfrom.fileName
    }

    /**
     * Takes the entry at index 2 of o_room_name_array; the lookup throws if the array has fewer
     * than three items.
     */
    override fun getDefaultRoomName(): String {
        return resources.getStringArray(R.array.o_room_name_array)[2]
    }

    /**
     * The remember state exists only as the iv_remember view's selected flag, which onClick
     * toggles and onRemember sets.
     */
    override fun getRemember(): Boolean {
        return findViewById<ImageView>(R.id.iv_remember).isSelected
    }

    override fun onLogin() {
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
    }

    override fun onJumpMain() {
        startActivity(Intent(this, Main2Activity::class.java))
    }

    /**
     * Both fields are trimmed, so surrounding spaces never reach login, but an empty field is
     * still passed on.
     */
    override fun onClick(viewID: Int) {
        when (viewID) {
            R.id.txt_login -> {
                val userName = findViewById<EditText>(R.id.edit_username).text.toString().trim()
                val password = findViewById<EditText>(R.id.edit_password).text.toString().trim()
                login(userName, password)
            }
            R.id.iv_remember -> findViewById<ImageView>(R.id.iv_remember).isSelected = !findViewById<ImageView>(R.id.iv_remember).isSelected
            R.id.txt_register -> startActivity(Intent(this, RegisterSMSActivity::class.java))
            R.id.txt_forget -> startActivity(Intent(this, ForgetSMSActivity::class.java))
        }
    }

    /**
     * Moving the selection to the text length puts the cursor after the last character; the ?.
     * operator skips both steps if the layout lacks the field.
     */
    override fun onUserName(username: String) {
        findViewById<EditText>(R.id.edit_username)?.setText(username)
        findViewById<EditText>(R.id.edit_username)?.setSelection(username.length)
    }

    override fun onPassword(password: String) {
        findViewById<EditText>(R.id.edit_password)?.setText(password)
        findViewById<EditText>(R.id.edit_password)?.setSelection(password.length)
    }

    override fun onRemember(isremember: Boolean) {
        findViewById<ImageView>(R.id.iv_remember).isSelected = isremember
    }

}
