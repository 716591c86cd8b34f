/*
 * Keeps a list of saved user entries as JSON in shared preferences, matched by username, and
 * chains follow-up commands as each result comes in. A login call first records the entry, then
 * passes the credentials to PublicCmd. loginResult stores the session details and asks PublicCmd
 * for rooms. roomListResult stores the rooms and can ask for the device list, deviceListResult
 * stores the devices and asks for scenes, and sceneListResult replaces the stored scenes. All
 * database work runs on the cached thread pool.
 */
package com.prirolia.ui.activity.login.model

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.protocol.`object`.GroupInfo
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.UserBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class LoginModel {
    /**
     * The saved-list update runs asynchronously, so it may finish after receiveLogin has already
     * been called.
     */
    fun loginFront(username: String, password: String, suffix: String) {
        baseLogin(username, suffix)
        PublicCmd.getInstance().receiveLogin(username, password, suffix, Tool_Utlis.getVersionCode())
    }

    fun loginTenantFront(username: String, password: String, suffix: String) {
        baseLogin(username, suffix)
        PublicCmd.getInstance().receiveLoginTenant(username, password, suffix, Tool_Utlis.getVersionCode())
    }

    /**
     * The entry is built on a pool thread, then merged on the UI thread. flag keeps being
     * overwritten, so the last entry with the same username wins and is replaced in place.
     * Otherwise the new entry is appended. For example, saved [a, b] plus a login as b gives [a,
     * b'], where b' has b's passwords and the current version.
     */
    private fun baseLogin(username: String, suffix: String) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val userBean = UserBean()
            userBean.username = username
            userBean.suffix = suffix
            userBean.version = Tool_Utlis.getVersionCode()
            Tool_Utlis.runOnUIThread {
                val jsonObject = Tool_SharePreference.getUserInfos()
                var list = ArrayList<UserBean>()
                // An empty string or the literal "no_value" both count as no saved list, so a
                // fresh one-entry list is written.
                if (!TextUtils.isEmpty(jsonObject) && "no_value" != jsonObject) {
                    val listType = object : TypeToken<ArrayList<UserBean>>() {

                    }.type
                    list = Gson().fromJson(jsonObject, listType)
                    var flag = -1
                    list.forEachIndexed { index, bean ->
                        if (bean.username == userBean.username) {
                            flag = index
                        }
                    }
                    if (flag == -1) {
                        list.add(userBean)
                    } else {
                        // Keeping the stored passwords means an attempt that has not yet succeeded
                        // does not drop the remembered ones.
                        userBean.password = list[flag].password
                        userBean.tenantPassword = list[flag].tenantPassword
                        list.removeAt(flag)
                        list.add(flag, userBean)
                    }
                } else {
                    list.add(userBean)
                }
                Tool_SharePreference.setUserInfos(Gson().toJson(list))
            }
        }

    }

    /**
     * Unlike baseLogin, this starts both passwords blank and does not copy old ones over. A login
     * without isRemember therefore clears any remembered password for that username in the saved
     * list.
     */
    fun loginResult(host: String, port: Int, username: String, password: String, suffix: String, isRemember: Boolean, fileName: String, user: UserBean) {
        PublicCmd.getInstance().receiveRoomGet()
        Tool_SharePreference.setUserName(username)
        Tool_SharePreference.setSuffix(suffix)
        Tool_SharePreference.setRemember(isRemember)
        Tool_SharePreference.setCataLogName(fileName)
        Tool_SharePreference.setPhone(user.phone)
        Tool_SharePreference.setUserId(user.userid)
        Tool_SharePreference.setEmail(user.email)
        Tool_SharePreference.setSuffix(suffix)
        Tool_SharePreference.setHost(host)
        Tool_SharePreference.setPort(port.toString())
        Tool_SharePreference.setLogin(true)
        val userBean = UserBean()
        userBean.username = username
        userBean.suffix = suffix
        userBean.version = Tool_Utlis.getVersionCode()
        userBean.tenantPassword = ""
        userBean.password = ""
        // A loginModel of 1 stores the tenant password and flag "1". Any other value stores the
        // regular password and flag "0".
        if (user.loginModel == 1) {
            Tool_SharePreference.setLoginModel("1")
            Tool_SharePreference.setTenantPassWord(password)
            if (isRemember) {
                userBean.tenantPassword = password
            }
        } else {
            Tool_SharePreference.setLoginModel("0")
            Tool_SharePreference.setPassWord(password)
            if (isRemember) {
                userBean.password = password
            }
        }
        // This uses the same merge rule as baseLogin: the last match is replaced in place, or the
        // entry is appended.
        Tool_Utlis.runOnUIThread {
            val jsonObject = Tool_SharePreference.getUserInfos()
            var list = ArrayList<UserBean>()
            if (!TextUtils.isEmpty(jsonObject) && "no_value" != jsonObject) {
                val listType = object : TypeToken<ArrayList<UserBean>>() {

                }.type
                list = Gson().fromJson(jsonObject, listType)
                var flag = -1
                list.forEachIndexed { index, bean ->
                    if (bean.username == userBean.username) {
                        flag = index
                    }
                }
                if (flag == -1) {
                    list.add(userBean)
                } else {
                    list.removeAt(flag)
                    list.add(flag, userBean)
                }
            } else {
                list.add(userBean)
            }
            Tool_SharePreference.setUserInfos(Gson().toJson(list))
        }
    }

    /**
     * roomList must be a java.util.ArrayList at runtime or the cast throws. Rooms are saved under
     * the current user name before any follow-up command is issued.
     */
    fun roomListResult(roomList: List<RoomBean>, isRequest: Boolean, isAddDefaultRoom: Boolean, name: String) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            PriroliaDBOperation.getInstance().insertAllRoom(roomList as java.util.ArrayList<RoomBean>, Tool_SharePreference.getUserName())
            if (isRequest) {
                PublicCmd.getInstance().receiveDeviceList()
            }
            if (isAddDefaultRoom) {
                PublicCmd.getInstance().receiveRoomAdd(GroupInfo(null, name, 0))
            }
        }
    }

    fun addRoomResult(room: RoomBean) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            PriroliaDBOperation.getInstance().insertRoom(room, Tool_SharePreference.getUserName())
            PublicCmd.getInstance().receiveDeviceList()
        }
    }

    fun deviceListResult(baseList: List<BaseBean>) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            PriroliaDBOperation.getInstance().insertAllBase(baseList as java.util.ArrayList<BaseBean>, Tool_SharePreference.getUserName())
            // Only entries whose type is one of these four values are registered in gatewayMap by
            // sn. An sn that is already present keeps its first entry.
            val gatewayList = baseList.filter {
                it.type == 9 || it.type == 14 || it.type == 50 || it.type == 45
            }
            gatewayList.forEach {
                if (MemoryUtil.gatewayMap[it.sn] == null) {
                    MemoryUtil.gatewayMap[it.sn] = it
                }
            }
            PublicCmd.getInstance().receiveSceneGet()
        }
    }

    fun sceneListResult(sceneList: List<SceneBean>) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            // Deleting first makes the stored scenes for this user match sceneList exactly, with
            // no leftovers.
            PriroliaDBOperation.getInstance().delAllScene(Tool_SharePreference.getUserName())
            PriroliaDBOperation.getInstance().insertSceneList(sceneList as java.util.ArrayList<SceneBean>, Tool_SharePreference.getUserName())
        }
    }
}
