/*
 * Maps a scene type number from 0 to 11 to a drawable resource id, with one function per icon set:
 * selected, default, default2, the numbered scene icons and the scene selectors. Every function
 * sends any number outside 0..11 to the type 1 (go-home) drawable of its own set. For example,
 * icon(12) and icon(-1) both return the same id as icon(1), so a bad type shows the go-home icon
 * instead of throwing.
 */
package com.prirolia.utils

import com.prirolia.other.R

class SceneIconUtil {

    /**
     * Selected-state icons, in the same type order as the other four sets, so icon(t) and
     * iconDefault(t) give one scene in two states.
     */
    fun icon(type:Int): Int {
        return when (type) {
            0 -> R.drawable.ic_model_sport_selected   //运动
            1 -> R.drawable.ic_model_gohome_selected //回家
            2 -> R.drawable.ic_model_leavehome_selected //离家
            3 -> R.drawable.ic_model_girl_selected //女孩
            4 -> R.drawable.ic_model_movie_selected //电影
            5 -> R.drawable.ic_model_sleep_selected //睡眠
            6 -> R.drawable.ic_model_dinner_selected //晚餐
            7 -> R.drawable.ic_model_communicate_selected //交流
            8 -> R.drawable.ic_model_clean_selected //清洁
            9 -> R.drawable.ic_model_party_selected //派对
            10 -> R.drawable.ic_model_read_selected //阅读
            11 -> R.drawable.ic_model_music_selected //音乐
            else -> R.drawable.ic_model_gohome_selected
        }
    }

    /**
     * Default-state counterparts of icon(), with the same type-to-scene order and the go-home
     * default fallback.
     */
    fun iconDefault(type:Int): Int {
        return when (type) {
            0 -> R.drawable.ic_model_sport_default   //运动
            1 -> R.drawable.ic_model_gohome_default //回家
            2 -> R.drawable.ic_model_leavehome_default //离家
            3 -> R.drawable.ic_model_girl_default //女孩
            4 -> R.drawable.ic_model_movie_default //电影
            5 -> R.drawable.ic_model_sleep_default //睡眠
            6 -> R.drawable.ic_model_dinner_default //晚餐
            7 -> R.drawable.ic_model_communicate_default //交流
            8 -> R.drawable.ic_model_clean_default //清洁
            9 -> R.drawable.ic_model_party_default //派对
            10 -> R.drawable.ic_model_read_default //阅读
            11 -> R.drawable.ic_model_music_default //音乐
            else -> R.drawable.ic_model_gohome_default
        }
    }

    /**
     * A second default set that keeps the same mapping and falls back to ic_model_gohome_default2.
     */
    fun iconDefault2(type:Int): Int {
        return when (type) {
            0 -> R.drawable.ic_model_sport_default2   //运动
            1 -> R.drawable.ic_model_gohome_default2 //回家
            2 -> R.drawable.ic_model_leavehome_default2 //离家
            3 -> R.drawable.ic_model_girl_default2 //女孩
            4 -> R.drawable.ic_model_movie_default2 //电影
            5 -> R.drawable.ic_model_sleep_default2 //睡眠
            6 -> R.drawable.ic_model_dinner_default2 //晚餐
            7 -> R.drawable.ic_model_communicate_default2 //交流
            8 -> R.drawable.ic_model_clean_default2 //清洁
            9 -> R.drawable.ic_model_party_default2 //派对
            10 -> R.drawable.ic_model_read_default2 //阅读
            11 -> R.drawable.ic_model_music_default2 //音乐
            else -> R.drawable.ic_model_gohome_default2
        }
    }

    /**
     * Here the resource suffix equals the type, so type 7 gives ic_scene_icon_7 and type 11 gives
     * ic_scene_icon_11, with ic_scene_icon_1 as the fallback.
     */
    fun iconDefault3(type:Int): Int {
        return when (type) {
            0 -> R.drawable.ic_scene_icon_0   //运动
            1 -> R.drawable.ic_scene_icon_1 //回家
            2 -> R.drawable.ic_scene_icon_2 //离家
            3 -> R.drawable.ic_scene_icon_3 //女孩
            4 -> R.drawable.ic_scene_icon_4 //电影
            5 -> R.drawable.ic_scene_icon_5//睡眠
            6 -> R.drawable.ic_scene_icon_6 //晚餐
            7 -> R.drawable.ic_scene_icon_7 //聚会
            8 -> R.drawable.ic_scene_icon_8  //清洁
            9 -> R.drawable.ic_scene_icon_9 //派对
            10 -> R.drawable.ic_scene_icon_10 //阅读
            11 -> R.drawable.ic_scene_icon_11 //音乐
            else -> R.drawable.ic_scene_icon_1 //回家
        }
    }

    /**
     * Selector resources named like iconDefault3 but with a selector_scene_ prefix; the suffix
     * again equals the type, and anything outside 0..11 gives selector_scene_1.
     */
    fun iconDefault4(type:Int): Int {
        return when (type) {
            0 -> R.drawable.selector_scene_0   //运动
            1 -> R.drawable.selector_scene_1 //回家
            2 -> R.drawable.selector_scene_2 //离家
            3 -> R.drawable.selector_scene_3 //女孩
            4 -> R.drawable.selector_scene_4 //电影
            5 -> R.drawable.selector_scene_5//睡眠
            6 -> R.drawable.selector_scene_6 //晚餐
            7 -> R.drawable.selector_scene_7 //聚会
            8 -> R.drawable.selector_scene_8  //清洁
            9 -> R.drawable.selector_scene_9 //派对
            10 -> R.drawable.selector_scene_10 //阅读
            11 -> R.drawable.selector_scene_11 //音乐
            else -> R.drawable.selector_scene_1//回家
        }
    }



}
