/*
 * Supplies fixed key tables of 30 device keys and 9 scene keys, built fresh on each call with the
 * given sn in every SceneKeyBean. The codes overlap those of KeyDatas_10008 but carry different
 * labels, so a code only has meaning together with the factory that produced it.
 */
package com.prirolia.ui.activity.device.scenepanel.factory

import com.prirolia.bean.SceneKeyBean

class KeyDatas_10009 : KeyDatasFactory() {
    override fun initDevKey(sn: String): List<SceneKeyBean> {
        // Device codes run without gaps from 1 to 29: lights up to 23, then the group after the
        // curtain comment from 24 to 29. The list then jumps to 41 for the air conditioner, which
        // uses the same code in KeyDatas_10008.
        val list = arrayListOf<SceneKeyBean>()
        //灯光
        list.add(SceneKeyBean(sn, "DEV_1", 1, "廊灯"))
        list.add(SceneKeyBean(sn, "DEV_2", 2, "夜灯"))
        list.add(SceneKeyBean(sn, "DEV_3", 3, "卫间灯"))
        list.add(SceneKeyBean(sn, "DEV_4", 4, "卫浴灯"))
        list.add(SceneKeyBean(sn, "DEV_5", 5, "房间灯"))
        list.add(SceneKeyBean(sn, "DEV_6", 6, "灯带"))
        list.add(SceneKeyBean(sn, "DEV_7", 7, "射灯"))
        list.add(SceneKeyBean(sn, "DEV_8", 8, "阅读灯"))
        list.add(SceneKeyBean(sn, "DEV_9", 9, "台灯"))
        list.add(SceneKeyBean(sn, "DEV_10", 10, "阳台灯"))
        list.add(SceneKeyBean(sn, "DEV_11", 11, "客厅射灯"))
        list.add(SceneKeyBean(sn, "DEV_12", 12, "客厅筒灯"))
        list.add(SceneKeyBean(sn, "DEV_13", 13, "客厅灯"))
        list.add(SceneKeyBean(sn, "DEV_14", 14, "天花射灯"))
        list.add(SceneKeyBean(sn, "DEV_15", 15, "筒灯"))
        list.add(SceneKeyBean(sn, "DEV_16", 16, "吊灯"))
        list.add(SceneKeyBean(sn, "DEV_17", 17, "衣帽灯"))
        list.add(SceneKeyBean(sn, "DEV_18", 18, "吧台灯"))
        list.add(SceneKeyBean(sn, "DEV_19", 19, "镜前灯"))
        list.add(SceneKeyBean(sn, "DEV_20", 20, "床头灯"))
        list.add(SceneKeyBean(sn, "DEV_21", 21, "左床头灯"))
        list.add(SceneKeyBean(sn, "DEV_22", 22, "右床头灯"))
        list.add(SceneKeyBean(sn, "DEV_23", 23, "落地灯"))
        //窗帘
        list.add(SceneKeyBean(sn, "DEV_24", 24, "窗帘"))
        list.add(SceneKeyBean(sn, "DEV_25", 25, "客厅窗帘"))
        list.add(SceneKeyBean(sn, "DEV_26", 26, "纱帘"))
        list.add(SceneKeyBean(sn, "DEV_27", 27, "客厅窗纱"))
        list.add(SceneKeyBean(sn, "DEV_28", 28, "卷帘"))
        list.add(SceneKeyBean(sn, "DEV_29", 29, "排气扇"))
        //空调
        list.add(SceneKeyBean(sn, "DEV_41", 41, "空调"))
        return list
    }

    override fun initSceneKey(sn: String): List<SceneKeyBean> {
        // Scene codes run from 128 to 136. For example, 128 here is the welcome mode, while in
        // KeyDatas_10008 it is all on, whose code here is 135.
        val list = arrayListOf<SceneKeyBean>()
        //场景模式
        list.add(SceneKeyBean(sn, "SCN_128", 128, "欢迎模式"))
        list.add(SceneKeyBean(sn, "SCN_129", 129, "会客模式"))
        list.add(SceneKeyBean(sn, "SCN_130", 130, "休闲模式"))
        list.add(SceneKeyBean(sn, "SCN_131", 131, "阅读模式"))
        list.add(SceneKeyBean(sn, "SCN_132", 132, "影院模式"))
        list.add(SceneKeyBean(sn, "SCN_133", 133, "睡眠模式"))
        list.add(SceneKeyBean(sn, "SCN_134", 134, "氛围模式"))
        list.add(SceneKeyBean(sn, "SCN_135", 135, "全开模式"))
        list.add(SceneKeyBean(sn, "SCN_136", 136, "全关模式"))
        return list
    }
}
