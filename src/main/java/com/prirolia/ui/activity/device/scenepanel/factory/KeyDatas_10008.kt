/*
 * Supplies fixed key tables of 18 device keys and 21 scene keys. Each call builds a new list with
 * the given sn stamped into every SceneKeyBean. Every entry's string key is its prefix followed by
 * the same number passed beside it, so DEV_11 carries 11 and SCN_128 carries 128.
 */
package com.prirolia.ui.activity.device.scenepanel.factory

import com.prirolia.bean.SceneKeyBean

class KeyDatas_10008 : KeyDatasFactory() {
    override fun initDevKey(sn: String): List<SceneKeyBean> {
        // Light codes come in two runs of seven, 1 to 7 for white and 11 to 17 for colour, and the
        // same light type sits 10 apart in each run. For example, code 4 and code 14 are both wall
        // lights. Codes 8 to 10 and 18 to 40 are not used, and the curtain codes 45 to 47 follow
        // the air conditioner at 41.
        val list = arrayListOf<SceneKeyBean>()
        //白色小灯
        list.add(SceneKeyBean(sn, "DEV_1", 1, "吊灯(白色灯)"))
        list.add(SceneKeyBean(sn, "DEV_2", 2, "灯带(白色灯)"))
        list.add(SceneKeyBean(sn, "DEV_3", 3, "筒灯(白色灯)"))
        list.add(SceneKeyBean(sn, "DEV_4", 4, "壁灯(白色灯)"))
        list.add(SceneKeyBean(sn, "DEV_5", 5, "台灯(白色灯)"))
        list.add(SceneKeyBean(sn, "DEV_6", 6, "地灯(白色灯)"))
        list.add(SceneKeyBean(sn, "DEV_7", 7, "其他(白色灯)"))
        //彩色小灯
        list.add(SceneKeyBean(sn, "DEV_11", 11, "吊灯(彩色灯)"))
        list.add(SceneKeyBean(sn, "DEV_12", 12, "灯带(彩色灯)"))
        list.add(SceneKeyBean(sn, "DEV_13", 13, "筒灯(彩色灯)"))
        list.add(SceneKeyBean(sn, "DEV_14", 14, "壁灯(彩色灯)"))
        list.add(SceneKeyBean(sn, "DEV_15", 15, "台灯(彩色灯)"))
        list.add(SceneKeyBean(sn, "DEV_16", 16, "地灯(彩色灯)"))
        list.add(SceneKeyBean(sn, "DEV_17", 17, "其他(彩色灯)"))
        //空调
        list.add(SceneKeyBean(sn, "DEV_41", 41, "空调"))
        //窗帘/窗幔
        list.add(SceneKeyBean(sn, "DEV_45", 45, "布帘"))
        list.add(SceneKeyBean(sn, "DEV_46", 46, "纱帘"))
        list.add(SceneKeyBean(sn, "DEV_47", 47, "窗帘"))
        return list
    }

    override fun initSceneKey(sn: String): List<SceneKeyBean> {
        // Scene codes run without gaps from 128 to 148, giving 21 entries added in ascending code
        // order.
        val list = arrayListOf<SceneKeyBean>()
        //场景模式
        list.add(SceneKeyBean(sn, "SCN_128", 128, "全开"))
        list.add(SceneKeyBean(sn, "SCN_129", 129, "全关"))
        list.add(SceneKeyBean(sn, "SCN_130", 130, "回家"))
        list.add(SceneKeyBean(sn, "SCN_131", 131, "离家"))
        list.add(SceneKeyBean(sn, "SCN_132", 132, "会客"))
        list.add(SceneKeyBean(sn, "SCN_133", 133, "影院"))
        list.add(SceneKeyBean(sn, "SCN_134", 134, "浪漫"))
        list.add(SceneKeyBean(sn, "SCN_135", 135, "明亮"))
        list.add(SceneKeyBean(sn, "SCN_136", 136, "休闲"))
        list.add(SceneKeyBean(sn, "SCN_137", 137, "娱乐"))
        list.add(SceneKeyBean(sn, "SCN_138", 138, "阅读"))
        list.add(SceneKeyBean(sn, "SCN_139", 139, "商务"))
        list.add(SceneKeyBean(sn, "SCN_140", 140, "看护"))
        list.add(SceneKeyBean(sn, "SCN_141", 141, "春天"))
        list.add(SceneKeyBean(sn, "SCN_142", 142, "早安"))
        list.add(SceneKeyBean(sn, "SCN_143", 143, "夏天"))
        list.add(SceneKeyBean(sn, "SCN_144", 144, "睡眠"))
        list.add(SceneKeyBean(sn, "SCN_145", 145, "秋天"))
        list.add(SceneKeyBean(sn, "SCN_146", 146, "就餐"))
        list.add(SceneKeyBean(sn, "SCN_147", 147, "柔和"))
        list.add(SceneKeyBean(sn, "SCN_148", 148, "冬天"))
        return list
    }
}
