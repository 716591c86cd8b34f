/*
 * Builds fixed lists of key entries for a scene panel, one entry per key, each tagged with the
 * caller's serial string. Device keys are split into five groups: initDevKey gives keys 1 to 24
 * plus 125, and initDevKey1 to initDevKey4 each give the next 24 numbers, up to 120. Scene keys
 * 128 to 145 come from initSceneKey. Every method builds and returns a new ArrayList, so no state
 * is shared between calls and the methods can be called in any order.
 */
package com.prirolia.ui.activity.device.scenepanel.factory

import com.prirolia.bean.SceneKeyBean

/**
 * Only initDevKey and initSceneKey override KeyDatasFactory, so code that holds just the base type
 * sees the first device group and the scene group. The other four device groups can be reached
 * only through a KeyDatas_10017 reference.
 */
class KeyDatas_10017 : KeyDatasFactory() {
    /**
     * Returns 25 entries: keys 1 to 24 in the same label order that every later device group
     * repeats, then key 125 appended last. Nothing here checks sn, so an empty serial is copied
     * into every entry unchanged.
     */
    override fun initDevKey(sn: String): List<SceneKeyBean> {
        // A new list on each call means a caller may add to or sort its result without affecting
        // later calls.
        val datas = ArrayList<SceneKeyBean>()
        // In every entry in this class, the number after the prefix in the string key equals the
        // int argument, so DEV_1 goes with 1. Keep the two in step when adding keys.
        datas.add(SceneKeyBean(sn, "DEV_1", 1, "灯"))
        datas.add(SceneKeyBean(sn, "DEV_2", 2, "吸顶灯"))
        datas.add(SceneKeyBean(sn, "DEV_3", 3, "吊灯"))
        datas.add(SceneKeyBean(sn, "DEV_4", 4, "射灯"))
        datas.add(SceneKeyBean(sn, "DEV_5", 5, "筒灯"))
        datas.add(SceneKeyBean(sn, "DEV_6", 6, "灯带"))
        datas.add(SceneKeyBean(sn, "DEV_7", 7, "壁灯"))
        datas.add(SceneKeyBean(sn, "DEV_8", 8, "夜灯"))
        datas.add(SceneKeyBean(sn, "DEV_9", 9, "阅读灯"))
        datas.add(SceneKeyBean(sn, "DEV_10", 10, "阳台灯"))
        datas.add(SceneKeyBean(sn, "DEV_11", 11, "卫浴灯"))
        datas.add(SceneKeyBean(sn, "DEV_12", 12, "衣帽灯"))
        datas.add(SceneKeyBean(sn, "DEV_13", 13, "床头灯"))
        datas.add(SceneKeyBean(sn, "DEV_14", 14, "厨房灯"))
        datas.add(SceneKeyBean(sn, "DEV_15", 15, "楼梯灯"))
        datas.add(SceneKeyBean(sn, "DEV_16", 16, "走廊灯"))
        datas.add(SceneKeyBean(sn, "DEV_17", 17, "餐厅灯"))
        datas.add(SceneKeyBean(sn, "DEV_18", 18, "窗帘"))
        datas.add(SceneKeyBean(sn, "DEV_19", 19, "窗纱"))
        datas.add(SceneKeyBean(sn, "DEV_20", 20, "窗户"))
        datas.add(SceneKeyBean(sn, "DEV_21", 21, "卷帘"))
        datas.add(SceneKeyBean(sn, "DEV_22", 22, "电动门"))
        datas.add(SceneKeyBean(sn, "DEV_23", 23, "排气扇"))
        datas.add(SceneKeyBean(sn, "DEV_24", 24, "插座"))
        // Key 125, labelled as a clothes rack, has no counterpart in the four later groups. No
        // method here produces keys 121 to 124, 126 or 127.
        datas.add(SceneKeyBean(sn, "DEV_125", 125, "晾衣架"))
        // No sorting takes place, so the caller gets the keys in the order they were added above.
        return datas
    }

    /**
     * Second device group, keys 25 to 48, with the same 24 labels as keys 1 to 24. A key in group
     * k (initDevKey1 is k = 1) at 1-based position p has the number 24·k + p. For example,
     * position 18 (窗帘, curtain) here gives 24 + 18 = 42.
     */
    fun initDevKey1(sn: String): List<SceneKeyBean> {
        val datas = ArrayList<SceneKeyBean>()
        // Each later group starts one past the previous group's last key, so the device ranges
        // never overlap.
        datas.add(SceneKeyBean(sn, "DEV_25", 25, "灯"))
        datas.add(SceneKeyBean(sn, "DEV_26", 26, "吸顶灯"))
        datas.add(SceneKeyBean(sn, "DEV_27", 27, "吊灯"))
        datas.add(SceneKeyBean(sn, "DEV_28", 28, "射灯"))
        datas.add(SceneKeyBean(sn, "DEV_29", 29, "筒灯"))
        datas.add(SceneKeyBean(sn, "DEV_30", 30, "灯带"))
        datas.add(SceneKeyBean(sn, "DEV_31", 31, "壁灯"))
        datas.add(SceneKeyBean(sn, "DEV_32", 32, "夜灯"))
        datas.add(SceneKeyBean(sn, "DEV_33", 33, "阅读灯"))
        datas.add(SceneKeyBean(sn, "DEV_34", 34, "阳台灯"))
        datas.add(SceneKeyBean(sn, "DEV_35", 35, "卫浴灯"))
        datas.add(SceneKeyBean(sn, "DEV_36", 36, "衣帽灯"))
        datas.add(SceneKeyBean(sn, "DEV_37", 37, "床头灯"))
        datas.add(SceneKeyBean(sn, "DEV_38", 38, "厨房灯"))
        datas.add(SceneKeyBean(sn, "DEV_39", 39, "楼梯灯"))
        datas.add(SceneKeyBean(sn, "DEV_40", 40, "走廊灯"))
        datas.add(SceneKeyBean(sn, "DEV_41", 41, "餐厅灯"))
        datas.add(SceneKeyBean(sn, "DEV_42", 42, "窗帘"))
        datas.add(SceneKeyBean(sn, "DEV_43", 43, "窗纱"))
        datas.add(SceneKeyBean(sn, "DEV_44", 44, "窗户"))
        datas.add(SceneKeyBean(sn, "DEV_45", 45, "卷帘"))
        datas.add(SceneKeyBean(sn, "DEV_46", 46, "电动门"))
        datas.add(SceneKeyBean(sn, "DEV_47", 47, "排气扇"))
        datas.add(SceneKeyBean(sn, "DEV_48", 48, "插座"))
        return datas
    }

    /**
     * Third device group, keys 49 to 72, with the same label order. For example, the curtain at
     * position 18 is 48 + 18 = 66.
     */
    fun initDevKey2(sn: String): List<SceneKeyBean> {
        val datas = ArrayList<SceneKeyBean>()
        datas.add(SceneKeyBean(sn, "DEV_49", 49, "灯"))
        datas.add(SceneKeyBean(sn, "DEV_50", 50, "吸顶灯"))
        datas.add(SceneKeyBean(sn, "DEV_51", 51, "吊灯"))
        datas.add(SceneKeyBean(sn, "DEV_52", 52, "射灯"))
        datas.add(SceneKeyBean(sn, "DEV_53", 53, "筒灯"))
        datas.add(SceneKeyBean(sn, "DEV_54", 54, "灯带"))
        datas.add(SceneKeyBean(sn, "DEV_55", 55, "壁灯"))
        datas.add(SceneKeyBean(sn, "DEV_56", 56, "夜灯"))
        datas.add(SceneKeyBean(sn, "DEV_57", 57, "阅读灯"))
        datas.add(SceneKeyBean(sn, "DEV_58", 58, "阳台灯"))
        datas.add(SceneKeyBean(sn, "DEV_59", 59, "卫浴灯"))
        datas.add(SceneKeyBean(sn, "DEV_60", 60, "衣帽灯"))
        datas.add(SceneKeyBean(sn, "DEV_61", 61, "床头灯"))
        datas.add(SceneKeyBean(sn, "DEV_62", 62, "厨房灯"))
        datas.add(SceneKeyBean(sn, "DEV_63", 63, "楼梯灯"))
        datas.add(SceneKeyBean(sn, "DEV_64", 64, "走廊灯"))
        datas.add(SceneKeyBean(sn, "DEV_65", 65, "餐厅灯"))
        datas.add(SceneKeyBean(sn, "DEV_66", 66, "窗帘"))
        datas.add(SceneKeyBean(sn, "DEV_67", 67, "窗纱"))
        datas.add(SceneKeyBean(sn, "DEV_68", 68, "窗户"))
        datas.add(SceneKeyBean(sn, "DEV_69", 69, "卷帘"))
        datas.add(SceneKeyBean(sn, "DEV_70", 70, "电动门"))
        datas.add(SceneKeyBean(sn, "DEV_71", 71, "排气扇"))
        datas.add(SceneKeyBean(sn, "DEV_72", 72, "插座"))
        return datas
    }

    /**
     * Fourth device group, keys 73 to 96. The first entry is 72 + 1 = 73, and the last, the socket
     * label 插座, is 72 + 24 = 96.
     */
    fun initDevKey3(sn: String): List<SceneKeyBean> {
        val datas = ArrayList<SceneKeyBean>()
        datas.add(SceneKeyBean(sn, "DEV_73", 73, "灯"))
        datas.add(SceneKeyBean(sn, "DEV_74", 74, "吸顶灯"))
        datas.add(SceneKeyBean(sn, "DEV_75", 75, "吊灯"))
        datas.add(SceneKeyBean(sn, "DEV_76", 76, "射灯"))
        datas.add(SceneKeyBean(sn, "DEV_77", 77, "筒灯"))
        datas.add(SceneKeyBean(sn, "DEV_78", 78, "灯带"))
        datas.add(SceneKeyBean(sn, "DEV_79", 79, "壁灯"))
        datas.add(SceneKeyBean(sn, "DEV_80", 80, "夜灯"))
        datas.add(SceneKeyBean(sn, "DEV_81", 81, "阅读灯"))
        datas.add(SceneKeyBean(sn, "DEV_82", 82, "阳台灯"))
        datas.add(SceneKeyBean(sn, "DEV_83", 83, "卫浴灯"))
        datas.add(SceneKeyBean(sn, "DEV_84", 84, "衣帽灯"))
        datas.add(SceneKeyBean(sn, "DEV_85", 85, "床头灯"))
        datas.add(SceneKeyBean(sn, "DEV_86", 86, "厨房灯"))
        datas.add(SceneKeyBean(sn, "DEV_87", 87, "楼梯灯"))
        datas.add(SceneKeyBean(sn, "DEV_88", 88, "走廊灯"))
        datas.add(SceneKeyBean(sn, "DEV_89", 89, "餐厅灯"))
        datas.add(SceneKeyBean(sn, "DEV_90", 90, "窗帘"))
        datas.add(SceneKeyBean(sn, "DEV_91", 91, "窗纱"))
        datas.add(SceneKeyBean(sn, "DEV_92", 92, "窗户"))
        datas.add(SceneKeyBean(sn, "DEV_93", 93, "卷帘"))
        datas.add(SceneKeyBean(sn, "DEV_94", 94, "电动门"))
        datas.add(SceneKeyBean(sn, "DEV_95", 95, "排气扇"))
        datas.add(SceneKeyBean(sn, "DEV_96", 96, "插座"))
        return datas
    }

    /**
     * Fifth and last device group, keys 97 to 120. This group does not repeat the extra key 125
     * that initDevKey adds.
     */
    fun initDevKey4(sn: String): List<SceneKeyBean> {
        val datas = ArrayList<SceneKeyBean>()
        datas.add(SceneKeyBean(sn, "DEV_97", 97, "灯"))
        datas.add(SceneKeyBean(sn, "DEV_98", 98, "吸顶灯"))
        datas.add(SceneKeyBean(sn, "DEV_99", 99, "吊灯"))
        datas.add(SceneKeyBean(sn, "DEV_100", 100, "射灯"))
        datas.add(SceneKeyBean(sn, "DEV_101", 101, "筒灯"))
        datas.add(SceneKeyBean(sn, "DEV_102", 102, "灯带"))
        datas.add(SceneKeyBean(sn, "DEV_103", 103, "壁灯"))
        datas.add(SceneKeyBean(sn, "DEV_104", 104, "夜灯"))
        datas.add(SceneKeyBean(sn, "DEV_105", 105, "阅读灯"))
        datas.add(SceneKeyBean(sn, "DEV_106", 106, "阳台灯"))
        datas.add(SceneKeyBean(sn, "DEV_107", 107, "卫浴灯"))
        datas.add(SceneKeyBean(sn, "DEV_108", 108, "衣帽灯"))
        datas.add(SceneKeyBean(sn, "DEV_109", 109, "床头灯"))
        datas.add(SceneKeyBean(sn, "DEV_110", 110, "厨房灯"))
        datas.add(SceneKeyBean(sn, "DEV_111", 111, "楼梯灯"))
        datas.add(SceneKeyBean(sn, "DEV_112", 112, "走廊灯"))
        datas.add(SceneKeyBean(sn, "DEV_113", 113, "餐厅灯"))
        datas.add(SceneKeyBean(sn, "DEV_114", 114, "窗帘"))
        datas.add(SceneKeyBean(sn, "DEV_115", 115, "窗纱"))
        datas.add(SceneKeyBean(sn, "DEV_116", 116, "窗户"))
        datas.add(SceneKeyBean(sn, "DEV_117", 117, "卷帘"))
        datas.add(SceneKeyBean(sn, "DEV_118", 118, "电动门"))
        datas.add(SceneKeyBean(sn, "DEV_119", 119, "排气扇"))
        datas.add(SceneKeyBean(sn, "DEV_120", 120, "插座"))
        return datas
    }



    /**
     * Returns 18 scene entries, keys 128 to 145, under the SCN_ prefix instead of DEV_. These
     * numbers sit above every device key built in this class, so a number alone tells a scene
     * entry from a device entry here.
     */
    override fun initSceneKey(sn: String): List<SceneKeyBean> {
        val datas = ArrayList<SceneKeyBean>()
        // The first scene key is 128, and each later entry adds one, so the list position p (from
        // 0) maps to key 128 + p.
        datas.add(SceneKeyBean(sn, "SCN_128", 128, "回家模式"))
        datas.add(SceneKeyBean(sn, "SCN_129", 129, "就餐模式"))
        datas.add(SceneKeyBean(sn, "SCN_130", 130, "离家模式"))
        datas.add(SceneKeyBean(sn, "SCN_131", 131, "起床模式"))
        datas.add(SceneKeyBean(sn, "SCN_132", 132, "影院模式"))
        datas.add(SceneKeyBean(sn, "SCN_133", 133, "睡眠模式"))
        datas.add(SceneKeyBean(sn, "SCN_134", 134, "阅读模式"))
        datas.add(SceneKeyBean(sn, "SCN_135", 135, "会客模式"))
        datas.add(SceneKeyBean(sn, "SCN_136", 136, "运动模式"))
        datas.add(SceneKeyBean(sn, "SCN_137", 137, "音乐模式"))
        datas.add(SceneKeyBean(sn, "SCN_138", 138, "女生模式"))
        datas.add(SceneKeyBean(sn, "SCN_139", 139, "派对模式"))
        datas.add(SceneKeyBean(sn, "SCN_140", 140, "春天模式"))
        // The labels do not follow a grouped order, since the all-on and all-off modes sit between
        // the season modes. The order that callers get is exactly the order written here.
        datas.add(SceneKeyBean(sn, "SCN_141", 141, "全开模式"))
        datas.add(SceneKeyBean(sn, "SCN_142", 142, "夏天模式"))
        datas.add(SceneKeyBean(sn, "SCN_143", 143, "秋天模式"))
        datas.add(SceneKeyBean(sn, "SCN_144", 144, "全关模式"))
        datas.add(SceneKeyBean(sn, "SCN_145", 145, "冬天模式"))

        // The list always holds exactly these 18 entries, whatever sn is.
        return datas
    }

}
