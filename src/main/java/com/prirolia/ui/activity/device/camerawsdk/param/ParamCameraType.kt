/*
 * Holds the integer type codes placed on camera and network-speed events. cameraTypeConnect is
 * 10000 and each later code adds one, so cameraTypeParam is 10001 and cameraTypePlayBackDataTime
 * is 10012. netWorkSpeed stands apart at 99999 so it cannot clash with that run.
 */
package com.prirolia.ui.activity.device.camerawsdk.param

/**
 * Each derived code is computed once, when the object is first used, so reassigning
 * cameraTypeConnect afterwards does not shift the codes that follow it.
 */
internal object  ParamCameraType {

    //网络状态
    var netWorkSpeed = 99999

    //连接状态
    var cameraTypeConnect = 10000

    //获取码率图像设置参数
    var cameraTypeParam = cameraTypeConnect+1

    //摄像机实时视频码流
    var cameraTypeVideoData = cameraTypeParam+1

    //摄像机实时音频码流
    var cameraTypeAudioData = cameraTypeVideoData+1

    //获取摄像机SD卡存储信息
    var cameraTypeSDCardState = cameraTypeAudioData+1

    //设置码率和图像质量返回
    var cameraTypeSetSystemParamsResult = cameraTypeSDCardState+1

    //返回网络扫描信息
    var cameraTypeWifiScanResult = cameraTypeSetSystemParamsResult+1

    // 返回wifi参数
    var cameraTypeWifiParams = cameraTypeWifiScanResult+1

    //返回当前固件版本
    var cameraTypeFirmwareVersion = cameraTypeWifiParams+1

    //返回拍照照片数据
    var cameraTypeTakePhoto = cameraTypeFirmwareVersion+1

    //返回播放文件名列表
    var cameraTypePlayBackList = cameraTypeTakePhoto+1

    //返回播放视频数据
    var cameraTypePlayBackData = cameraTypePlayBackList+1

    //返回播放数据时间
    var cameraTypePlayBackDataTime = cameraTypePlayBackData+1

}
