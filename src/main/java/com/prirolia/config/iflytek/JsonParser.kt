package com.prirolia.config.iflytek

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * 听写结果解析: a segment is {"sn":1,"ls":false,"ws":[{"cw":[{"w":"打开"}]},...]}; the first
 * candidate word of each "ws" entry is joined in order.
 */
object JsonParser {

    @JvmStatic
    fun parseIatResult(json: String?): String {
        val ret = StringBuffer()
        try {
            val joResult = JSONObject(JSONTokener(json))
            val words = joResult.getJSONArray("ws")
            for (i in 0 until words.length()) {
                val items = words.getJSONObject(i).getJSONArray("cw")
                ret.append(items.getJSONObject(0).getString("w"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return ret.toString()
    }
}
