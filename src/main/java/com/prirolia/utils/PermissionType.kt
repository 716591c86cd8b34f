/*
 * Holds integer codes 1 to 9 for the permission and service kinds the app checks. They are plain
 * Int vals on the companion rather than enum constants, and per their comments 7 and 9 are the
 * denied forms of 6 and 8.
 */
package com.prirolia.utils

/**
 * 权限类型
 */
interface PermissionType {

    companion object {
        /** 蓝牙设备权*/
        val PERMISSION_TYPE_BLE = 1

        /** WIFI设备权*/
        val PERMISSION_TYPE_WIFI = 2

        /** WIFI内容权限(wifi配网)*/
        val PERMISSION_TYPE_WIFI_CONTENT = 3

        /** AP模式连接权限*/
        val PERMISSION_TYPE_AP = 4
        /** 定位服务*/
        val PERMISSION_TYPE_LOCATION_SERVICE = 5
        // 摄像头
        val PERMISSION_TYPE_CAMERA = 6
        // 摄像头禁止
        val PERMISSION_TYPE_CAMERA_PROHIBIT = 7
        /** 精准定位*/
        val PERMISSION_TYPE_FINE_LOCATION = 8


        /** 精准定位(禁止)*/
        val PERMISSION_TYPE_FINE_LOCATION_PROHIBIT = 9
    }
}
