/*
 * Wraps Android's WifiManager and ConnectivityManager in helpers that read the current connection,
 * the latest scan results and the saved network configurations, and that add, enable or remove
 * saved networks. Each method fetches the system service from the Context passed in, so the only
 * shared state is the four SECURITY_ codes. Those codes link getCipherTypeFromScanResult, which
 * classifies a scan result's capabilities string, to connectWifi and createWifiConfiguration,
 * which build a WifiConfiguration for that code. SSIDs are compared with their double quotes
 * stripped and stored with quotes added. startSearchWifi only requests a scan and returns at once,
 * so the scan-list readers see whatever results the system holds when they are called.
 */
package com.prirolia.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import com.prirolia.bean.WifiBean

class Tool_WIFIManager {

    /**
     * Security codes returned by getCipherTypeFromScanResult and taken by connectWifi and
     * createWifiConfiguration; any other int makes createWifiConfiguration return null.
     */
    val SECURITY_NONE = 0

    val SECURITY_WEP = 1

    val SECURITY_PSK = 2

    val SECURITY_EAP = 3

    /**
     * Returns the system WifiInfo as is, with none of the SSID cleanup done by getWifiInfo.
     */
    fun getWifiInfoO(context: Context): WifiInfo {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo
    }


    /**
     * Copies the current connection into a WifiBean; only the SSID is cleaned, the integer
     * ipAddress goes through Tool_Utlis.intToIp, and the other fields are copied unchanged.
     */
    fun getWifiInfo(context: Context): WifiBean {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo

        var ssid = "unknown ssid"
        // Only API 27 takes the SSID from the active network's extraInfo; every other level reads
        // WifiInfo.ssid. If extraInfo is null or no Wi-Fi network is connected, the placeholder
        // "unknown ssid" is kept.
        if (Build.VERSION.SDK_INT == 27) {
            val connManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetInfo = connManager.activeNetworkInfo
            if (activeNetInfo != null) {
                if (activeNetInfo.isConnected && activeNetInfo.extraInfo != null
                    && activeNetInfo.type == ConnectivityManager.TYPE_WIFI) {
                    val infoIp = activeNetInfo.extraInfo
                    // Quotes are removed, so an extraInfo of "\"Home\"" becomes Home.
                    ssid = infoIp.replace("\"", "")
                }
            }
        } else {
            if (wifiInfo.ssid != null) {
                // These three values mean no usable name and leave the placeholder in place.
                if ("" != wifiInfo.ssid && "<unknown ssid>" != wifiInfo.ssid && "unknown ssid" != wifiInfo.ssid) {
                    val ssidInfo = wifiInfo.ssid
                    ssid = ssidInfo.replace("\"", "")
                }
            }
        }

        val wifiBean = WifiBean()
        wifiBean.setSSID(ssid)
        wifiBean.setBSSID(wifiInfo.bssid)
        wifiBean.setMacAddress(wifiInfo.macAddress)
        wifiBean.setIp(Tool_Utlis.intToIp(wifiInfo.ipAddress))
        wifiBean.setNetworkId(wifiInfo.networkId)
        wifiBean.setLinkSpeed(wifiInfo.linkSpeed)

        return wifiBean
    }


    fun isWifiEnabled(context: Context): Boolean {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }


    /**
     * Checks only the type of the active network, not whether it is connected; with no active
     * network it returns false.
     */
    fun isWifi(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nwInfo = connectivityManager.activeNetworkInfo
        if (nwInfo != null && nwInfo.type == ConnectivityManager.TYPE_WIFI) {
            return true
        }
        return false
    }


    /**
     * Any mobile-type active network counts here, whatever its generation; with no active network
     * it returns false.
     */
    fun is3G(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nwInfo = connectivityManager.activeNetworkInfo
        if (nwInfo != null && nwInfo.type == ConnectivityManager.TYPE_MOBILE) {
            return true
        }
        return false
    }


    /**
     * 取出当前Wifi的BSSID，每段补足两位并去掉冒号，转为大写
     */
    fun getMac(context: Context): String {
        // Returns "" when the active network is not Wi-Fi, and also when the BSSID is null.
        var str = ""
        if (isWifi(context)) {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            str = wifiInfo.bssid ?: ""
            // dropLastWhile removes empty pieces left by a trailing colon.
            val numbers = str.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
            str = ""
            for (i in numbers.indices) {
                // Any segment not two characters long gets one leading zero, so "0:1a:2b:3c:4d:5e"
                // becomes "001a2b3c4d5e" and then "001A2B3C4D5E".
                if (numbers[i].length != 2) {
                    numbers[i] = "0" + numbers[i]
                }
                str += numbers[i]
            }
            str = str.toUpperCase()
        }
        return str
    }


    fun isNetworkAvailable(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True if any network the system reports, not only the active one, is CONNECTED; a null
        // array gives false.
        val info = connectivity.allNetworkInfo ?: return false
        return info.any { it.state == NetworkInfo.State.CONNECTED }
    }


    /**
     * 开始搜索Wifi（不一定会搜索，看中让耐不耐心）
     */
    fun startSearchWifi(context: Context) {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiManager.startScan()
    }


    /**
     * 获取到当前的Wifi列表
     */
    fun getNearbyWifi(context: Context): List<ScanResult> {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Keeps the system's order and does not merge duplicates, so one SSID heard from several
        // access points appears several times.
        val wifiList = ArrayList<ScanResult>()

        // 搜索到的设备列表
        for (scanResult in wifiManager.scanResults) {
            // 去掉名字为空的Wifi
            if (!TextUtils.isEmpty(scanResult.SSID)) {
                wifiList.add(scanResult)
            }
        }
        return wifiList
    }

    fun getNearbyVagueWifi(context: Context,vagueValue:String): List<ScanResult> {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiList = ArrayList<ScanResult>()

        // 搜索到的设备列表
        for (scanResult in wifiManager.scanResults) {
            // 去掉名字为空的Wifi
            if (!TextUtils.isEmpty(scanResult.SSID)) {
                val ssid = scanResult.SSID.replace("\"", "")
                // A case-sensitive substring match on the quote-stripped SSID; an empty vagueValue
                // matches every named network.
                if(ssid.contains(vagueValue)){
                    wifiList.add(scanResult)
                }
            }
        }
        return wifiList
    }


    /**
     * 获取到当前搜索到的Wifi中例如设备Wifi
     */
    fun getAppointWifi(context: Context, ssid: String, isAbsolutely: Boolean): ScanResult? {
        var scanResult: ScanResult?
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Returns the first match in scan order, or null when nothing matches or there are no scan
        // results.
        val netWorkList = wifiManager.scanResults ?: return null

        for (i in netWorkList.indices) {
            scanResult = netWorkList[i]

            if (!TextUtils.isEmpty(scanResult.SSID)) {
                val netWorkName = scanResult.SSID.replace("\"", "")
                // With isAbsolutely the quote-stripped name must equal ssid; otherwise containing
                // it is enough, so "Dev" matches "Dev_01".
                if (isAbsolutely) {
                    if (netWorkName == ssid) {
                        return scanResult
                    }
                } else {
                    if (netWorkName.contains(ssid)) {
                        return scanResult
                    }
                }
            }
        }

        return null
    }


    /**
     * 取出一个Wifi的加密方式
     */
    fun getCipherTypeFromScanResult(scanResult: ScanResult): Int {
        // For example "[WPA2-PSK-CCMP][ESS]" gives SECURITY_PSK, "[WPA2-EAP-CCMP][ESS]" gives
        // SECURITY_EAP, "[WEP][ESS]" gives SECURITY_WEP and "[ESS]" gives SECURITY_NONE.
        val cipherType = scanResult.capabilities
        if (!TextUtils.isEmpty(cipherType)) {
            // The checks run in order, so a capabilities string that mentions both WPA and EAP is
            // classed as EAP. An empty string also falls back to PSK.
            if (cipherType.contains("EAP") || cipherType.contains("eap")) {
                return SECURITY_EAP
            } else if (cipherType.contains("WPA") || cipherType.contains("wpa")) {
                return SECURITY_PSK
            } else if (cipherType.contains("WEP") || cipherType.contains("wep")) {
                return SECURITY_WEP
            } else {
                return SECURITY_NONE
            }
        }
        return SECURITY_PSK
    }


    /**
     * 判断是否链接到此Wifi
     */
    fun isConnectWifi(context: Context, ssid: String): Boolean {
        // Needs an active Wi-Fi network first, then compares the quote-stripped current SSID with
        // ssid exactly.
        if (!isWifi(context)) return false
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo ?: return false

        val wifiName = wifiInfo.ssid

        if (TextUtils.isEmpty(wifiName)) return false
        return wifiName.replace("\"", "") == ssid
    }

    /**
     * 链接到一个Wifi
     * 加密类型如果不清楚，就先调用 getCipherTypeFromScanResult
     */
    fun connectWifi(context: Context, ssid: String, password: String, cipherType: Int) {
        // An empty password takes the open-network path and cipherType is ignored; otherwise
        // cipherType selects the configuration. Neither path reports success to the caller.
        if (TextUtils.isEmpty(password)) {
            connectToWifi(context, ssid)
            return
        } else {
            connectToWifi(context, ssid, password, cipherType)
        }
    }

    /**
     * Open-network path: deletes every saved entry whose SSID equals the quoted name, then adds a
     * fresh entry with key management NONE and enables it with disableOthers set to true. Returns
     * early if the system gives no configured list.
     */
    private fun connectToWifi(context: Context, ssid: String) {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val netConfigList = wifiManager.configuredNetworks ?: return

        //找到底层对应链接过对应SSID的networkId进行删除操作
        val oldSSIDs = ArrayList<Int>()
        for (config in netConfigList) {
            if (config.SSID != null && config.SSID == "\"" + ssid + "\"") {
                val mNetworkId = config.networkId
                println(mNetworkId)
                oldSSIDs.add(config.networkId)
            }
        }
        // Removal runs after the scan of the list, not while iterating it.
        for (cfg in oldSSIDs) {
            wifiManager.removeNetwork(cfg)
        }
        //配置新的网络对象
        val config = WifiConfiguration()
        config.SSID = "\"" + ssid + "\""
        config.hiddenSSID = false
        config.status = WifiConfiguration.Status.ENABLED
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        //添加这个网络对象
        val netId = wifiManager.addNetwork(config)
        //使之生效
        wifiManager.enableNetwork(netId, true)
    }


    /**
     * 链接到一个Wifi
     */
    private fun connectToWifi(context: Context, ssid: String, pwd: String, cipherType: Int) {
        // Secured path: returns early when createWifiConfiguration yields null for an unknown
        // cipherType.
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val config = createWifiConfiguration(ssid, pwd, cipherType) ?: return
        val netId = wifiManager.addNetwork(config)
        //添加这个网络对象
        if (netId == -1) return
        wifiManager.saveConfiguration()
        //使之生效
        wifiManager.enableNetwork(netId, true)
    }

    /**
     * Builds a configuration for one of the four SECURITY_ codes and returns null for any other.
     * Passwords are wrapped in double quotes, the form WifiConfiguration uses for text keys.
     */
    fun createWifiConfiguration(ssid: String, password: String, type: Int): WifiConfiguration? {

        val config = WifiConfiguration()
        // Every API level wraps the SSID in quotes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            config.SSID = "\"" + ssid + "\""
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                config.SSID = "\"" + ssid + "\""
            } else {
                config.SSID = "\"" + ssid + "\""
            }
        }

        if (type == SECURITY_NONE) {
            config.hiddenSSID = false
            config.status = WifiConfiguration.Status.ENABLED
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        } else if (type == SECURITY_PSK) {
            config.preSharedKey = "\"" + password + "\""
            // PSK and WEP entries are marked hidden, while NONE and EAP entries are not.
            config.hiddenSSID = true
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
            // Only the PSK entry sets a priority.
            config.priority=1//优先级
        } else if (type == SECURITY_WEP) {
            // The key goes in slot 0, and wepTxKeyIndex 0 points transmission at that same slot.
            config.wepKeys[0] = "\"" + password + "\""
            config.hiddenSSID = true
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            config.wepTxKeyIndex = 0
        } else if (type == SECURITY_EAP) {
            config.preSharedKey = "\"" + password + "\""
            config.hiddenSSID = false
            config.status = WifiConfiguration.Status.ENABLED
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
        } else {
            return null
        }

        return config
    }


    /**
     * Removes every saved entry whose quote-stripped SSID equals ssid, so duplicates all go;
     * entries with a null SSID are skipped, and a null list returns at once.
     */
    fun removeWifiConfiguration(context: Context, ssid: String) {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        val configedList = wifiManager.configuredNetworks ?: return

        val iteratorConfiged = configedList.indices.iterator()
        while (iteratorConfiged.hasNext()) {
            val i = iteratorConfiged.next()
            val configedSSID = configedList[i].SSID ?: continue
            if (!configedSSID.replace("\"", "").equals(ssid)) {
                continue
            }
            wifiManager.removeNetwork(configedList[i].networkId)
        }
    }


    /**
     * 链接到一个配置过的Wifi(只有当APP内部配置过此Wifi才能链接上去，否则不能)
     */
    fun connectToConfigredWifi(context: Context, ssid: String, pwd: String, wifiNetworkId: Int): Boolean {
        // Both the quote-stripped SSID and wifiNetworkId must match a saved entry; it returns true
        // on the first successful enableNetwork, and any exception while reading or enabling is
        // printed and gives false.
        try {
            if (wifiNetworkId == -1) return false
            if (TextUtils.isEmpty(ssid)) return false
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val configuredNetlist = wifiManager.configuredNetworks
            for (config in configuredNetlist) {
                val netWorkSsid = config.SSID.replace("\"", "")
                if (!netWorkSsid.equals(ssid)) continue
                if (wifiNetworkId != config.networkId) continue
                val b = wifiManager.enableNetwork(config.networkId, true)
                if (b) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    private fun connectToWifi_10(context: Context, ssid: String, pwd: String) {
    }

}
