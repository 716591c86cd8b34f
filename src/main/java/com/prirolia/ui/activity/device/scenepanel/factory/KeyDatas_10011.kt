/*
 * Builds the fixed key tables for one panel model, stamping every entry with the serial passed in.
 * It overrides two KeyDatasFactory hooks: device keys DEV_n carry codes 1 to 50, and scene keys
 * SCN_n carry codes 128 to 145, so the two ranges do not overlap. Neither method keeps state, so
 * they can be called in any order and as often as needed.
 */
package com.prirolia.ui.activity.device.scenepanel.factory

import com.prirolia.bean.SceneKeyBean

/**
 * Holds no fields, so one instance can serve any number of serials.
 */
class KeyDatas_10011: KeyDatasFactory() {

    /**
     * Returns 50 device keys in ascending code order, where the number in each id equals its code,
     * e.g. DEV_10 pairs with 0x0A, which is 10. The serial is not checked, so an empty string is
     * stamped into every entry as given.
     */
    override fun initDevKey(sn: String): List<SceneKeyBean> {
        // A new list is built on every call, so a caller that edits the result does not change
        // what the next call returns.
        val data = ArrayList<SceneKeyBean>()
        data.add(SceneKeyBean(sn, "DEV_1", 0x01, "筒灯",true))
        data.add(SceneKeyBean(sn, "DEV_2", 0x02, "灯带",true))
        data.add(SceneKeyBean(sn, "DEV_3", 0x03, "吊灯",true))
        data.add(SceneKeyBean(sn, "DEV_4", 0x04, "射灯",true))
        data.add(SceneKeyBean(sn, "DEV_5", 0x05, "廊灯",true))
        data.add(SceneKeyBean(sn, "DEV_6", 0x06, "夜灯",true))
        data.add(SceneKeyBean(sn, "DEV_7", 0x07, "台灯",true))
        data.add(SceneKeyBean(sn, "DEV_8", 0x08, "卫间灯",true))
        data.add(SceneKeyBean(sn, "DEV_9", 0x09, "阳台灯",true))
        data.add(SceneKeyBean(sn, "DEV_10", 0x0A, "衣帽灯",true))
        data.add(SceneKeyBean(sn, "DEV_11", 0x0B, "镜前灯",true))
        data.add(SceneKeyBean(sn, "DEV_12", 0x0C, "床头灯",true))
        data.add(SceneKeyBean(sn, "DEV_13", 0x0D, "落地灯",true))
        data.add(SceneKeyBean(sn, "DEV_14", 0x0E, "窗帘",true))
        data.add(SceneKeyBean(sn, "DEV_15", 0x0F, "纱帘",true))
        data.add(SceneKeyBean(sn, "DEV_16", 0x10, "卷帘",true))
        data.add(SceneKeyBean(sn, "DEV_17", 0x11, "空调",true))
        // Entries 18 to 50 all share one label, so only the id or the code can tell these keys
        // apart.
        data.add(SceneKeyBean(sn, "DEV_18", 0x12, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_19", 0x13, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_20", 0x14, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_21", 0x15, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_22", 0x16, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_23", 0x17, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_24", 0x18, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_25", 0x19, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_26", 0x1A, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_27", 0x1B, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_28", 0x1C, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_29", 0x1D, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_30", 0x1E, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_31", 0x1F, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_32", 0x20, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_33", 0x21, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_34", 0x22, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_35", 0x23, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_36", 0x24, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_37", 0x25, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_38", 0x26, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_39", 0x27, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_40", 0x28, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_41", 0x29, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_42", 0x2A, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_43", 0x2B, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_44", 0x2C, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_45", 0x2D, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_46", 0x2E, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_47", 0x2F, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_48", 0x30, "自定义",true))
        data.add(SceneKeyBean(sn, "DEV_49", 0x31, "自定义",true))
        // The last code is 0x32, which is 50, matching DEV_50 and closing the device range well
        // below the first scene code.
        data.add(SceneKeyBean(sn, "DEV_50", 0x32, "自定义",true))

        return data
    }

    /**
     * Returns 18 scene keys whose id suffix is the decimal form of the code, e.g. SCN_128 pairs
     * with 0x80, which is 128. As with the device keys, each call builds a new list and passes the
     * serial into every entry unchecked.
     */
    override fun initSceneKey(sn: String): List<SceneKeyBean> {
        val data = ArrayList<SceneKeyBean>()
        data.add(SceneKeyBean(sn, "SCN_128", 0x80, "回家模式",true))
        data.add(SceneKeyBean(sn, "SCN_129", 0x81, "就餐模式",true))
        data.add(SceneKeyBean(sn, "SCN_130", 0x82, "离家模式",true))
        data.add(SceneKeyBean(sn, "SCN_131", 0x83, "起床模式",true))
        data.add(SceneKeyBean(sn, "SCN_132", 0x84, "影院模式",true))
        data.add(SceneKeyBean(sn, "SCN_133", 0x85, "睡眠模式",true))
        data.add(SceneKeyBean(sn, "SCN_134", 0x86, "阅读模式",true))
        data.add(SceneKeyBean(sn, "SCN_135", 0x87, "会客模式",true))
        data.add(SceneKeyBean(sn, "SCN_136", 0x88, "运动模式",true))
        data.add(SceneKeyBean(sn, "SCN_137", 0x89, "音乐模式",true))
        data.add(SceneKeyBean(sn, "SCN_138", 0x8A, "女生模式",true))
        data.add(SceneKeyBean(sn, "SCN_139", 0x8B, "派对模式",true))
        // The uppercase 0X prefix is the same hex literal as 0x in Kotlin, so 0X8C is 140 and
        // matches SCN_140.
        data.add(SceneKeyBean(sn, "SCN_140", 0X8C, "春天模式",true))
        data.add(SceneKeyBean(sn, "SCN_141", 0X8D, "全开模式",true))
        data.add(SceneKeyBean(sn, "SCN_142", 0X8E, "夏天模式",true))
        data.add(SceneKeyBean(sn, "SCN_143", 0X8F, "秋天模式",true))
        data.add(SceneKeyBean(sn, "SCN_144", 0X90, "全关模式",true))
        // The last scene code is 0X91, which is 145, so this list holds 145 minus 128 plus 1, that
        // is 18 entries.
        data.add(SceneKeyBean(sn, "SCN_145", 0X91, "冬天模式",true))

        return data
    }

}
