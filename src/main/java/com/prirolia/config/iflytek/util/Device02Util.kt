/*
 * Turns a text command into a switch command for one stored device record, taking the channel from
 * ordinal words or channel names in the text. get uses one of two addressing schemes. For type 2
 * with subtype 10013 to 10024 it passes a zero-based index to result(way, isOn, bs), which flags
 * one entry of the stored power list. For every other device it groups by six characters of the
 * serial number and passes a one-entry list from resultPower to result(powers, data), which
 * replaces the stored list. Both result overloads query the database and call PublicControl on a
 * cached thread pool, but they call onConform at once, before that work has run; text with no on
 * or off word, or no channel that can be matched, ends in onError.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool

/**
 * listener receives onConform or onError for each dispatched or rejected command. It is a nullable
 * var and every call goes through ?., so with null the commands are still sent but no outcome is
 * reported.
 */
class Device02Util(private var listener: ControlUtil.OnAnalysisListener?) {
    /**
     * 设备指令
     */
    operator fun get(content: String, base: BaseBean) {
        // Takes characters 2 to 7 of the serial number, six characters because the end index is
        // exclusive; for "AB535902CD" ptype is "535902". It is computed before the type check, so
        // a serial number shorter than 8 characters throws StringIndexOutOfBoundsException for
        // every device, the type 2 branch included.
        val ptype = base.sn.substring(2, 8)
        // Both subtype bounds are inclusive, so 10013 and 10024 take this branch. Here channels
        // are zero-based list indices handed to the index overload of result, while the ordinal
        // tables in the else branch start at 1.
        if (base.type == 2 && base.subtype>=10013&& base.subtype<=10024){
            // The on word is tested before the off word, so text containing both is treated as an
            // on command.
            if (content.contains("开")) {
                // Clauses are tried top to bottom and the first match wins, so text naming both
                // the first and the third ordinal switches only index 0.
                when {
                    //开一路
                    content.contains("一路") -> result(0, true, base)
                    //开二路
                    content.contains("二路") -> result(1, true, base)
                    //开三路
                    content.contains("三路") -> result(2, true, base)
                    //开四路
                    content.contains("四路") -> result(3, true, base)
                    //开五路
                    content.contains("五路") -> result(4, true, base)
                    //开六路
                    content.contains("六路") -> result(5, true, base)
                    //开七路
                    content.contains("七路") -> result(6, true, base)
                    //开八路
                    content.contains("八路") -> result(7, true, base)
                    else -> {
                        // With a single channel the command needs no ordinal or name. That entry's
                        // way value is used as the list index, so with one entry it is sent only
                        // when way is 0; otherwise the bounds check in result reports onError.
                        if (base.power.size==1){
                            //开第一路
                            result(base.power[0].way, true, base)
                        }else {
                            // f records whether any channel name matched.
                            var f = false
                            // Every channel whose name appears in the text is switched, not just
                            // the first, so each match queues its own task and makes its own
                            // onConform call.
                            for (mp in base.power) {
                                // The empty-name check matters because every string contains the
                                // empty string, so an unnamed channel would otherwise match any
                                // command.
                                if (content.contains(mp.name) && mp.name != "") {
                                    // way is used here as an index into the power list, not looked
                                    // up by value.
                                    result(mp.way, true, base)
                                    f = true
                                }
                            }
                            // onError is raised only when no name matched at all.
                            if (!f) {
                                listener?.onError()
                                return
                            }
                        }
                    }
                }
            } else {
                //如果是1带8的模块判断关
                if (content.contains("关")) {
                    // Same ordinal order as the on branch: the first match wins and indices run
                    // from 0 to 7.
                    when {
                        //关一路
                        content.contains("一路") -> result(0, false, base)
                        //关二路
                        content.contains("二路") -> result(1, false, base)
                        //关三路
                        content.contains("三路") -> result(2, false, base)
                        //关四路
                        content.contains("四路") -> result(3, false, base)
                        //关五路
                        content.contains("五路") -> result(4, false, base)
                        //关六路
                        content.contains("六路") -> result(5, false, base)
                        //关七路
                        content.contains("七路") -> result(6, false, base)
                        //关八路
                        content.contains("八路") -> result(7, false, base)
                        else -> {
                            // Same single-channel rule as the on branch: the entry's way is used
                            // as an index.
                            if (base.power.size==1){
                                //关第一路
                                result(base.power[0].way, false, base)
                            }else{
                                // Off counterpart of the name search above; each matched channel
                                // gets its own task and onConform.
                                var f = false
                                for (mp in base.power) {
                                    if (content.contains(mp.name) && mp.name != "") {
                                        result(mp.way, false, base)
                                        f = true
                                    }
                                }
                                if (!f) {
                                    listener?.onError()
                                    return
                                }
                            }
                        }
                    }
                } else {
                    // Neither the on word nor the off word was found, so nothing is sent.
                    listener?.onError()
                    return
                }
            }
        }else{
            // Each group of three codes has its own ordinal table, and codes outside the listed
            // groups fall to the else branch, which accepts up to eight ordinals. In these
            // branches the channel travels as a way value inside a one-entry list, and the stored
            // power list is replaced by that list rather than edited.
            when (ptype) {
                //1带1
                "535901", "535905", "535909" -> {
                    // Ordinals and channel names are ignored in this group; every on or off
                    // command targets way 2.
                    if (content.contains("开")) {
                        result(resultPower(2,true), base)
                    } else {
                        if (content.contains("关")) {
                            result(resultPower(2,false), base)
                        } else {
                            listener?.onError()
                            return
                        }
                    }
                }
                //1带2
                "535902", "535906", "53590A" -> {
                    // Only two ordinals are recognised, and the second maps to way 3, so the ways
                    // sent are 1 and 3.
                    if (content.contains("开")) {
                            if (content.contains("一路")){
                                //开第一路
                                result(resultPower(1,true), base)
                            }else if(content.contains("二路")){
                                //开第三路
                                result(resultPower(3,true), base)
                            }else{
                                // Without an ordinal, a single channel sends its stored way value
                                // directly. Unlike the type 2 branch, way is not an index here, so
                                // no bounds check applies.
                                if (base.power.size==1){
                                    //开第一路
                                    result(resultPower(base.power[0].way,true), base)
                                }else{
                                    // Every channel whose name appears in the text is sent, each
                                    // in a separate one-entry list and task.
                                    var f = false
                                    for (mp in base.power) {
                                        if (content.contains(mp.name) && mp.name != "") {
                                            result(resultPower(mp.way,true), base)
                                            f = true
                                        }
                                    }
                                    if (!f) {
                                        listener?.onError()
                                        return
                                    }
                                }
                            }
                    }else{
                        // The off side mirrors the on side: the first ordinal maps to way 1 and
                        // the second to way 3.
                        if (content.contains("关")) {
                            if (content.contains("一路")) {
                                //关第一路
                                result(resultPower(1, false), base)
                            } else if (content.contains("二路")) {
                                //关第三路
                                result(resultPower(3, false), base)
                            } else {
                                // Same single-channel fallback as the on case, sending the entry's
                                // own way.
                                if (base.power.size == 1) {
                                    //关第一路
                                    result(resultPower(base.power[0].way, false), base)
                                } else {
                                    // Name search for off; f stays false only if no non-empty name
                                    // occurs in the text.
                                    var f = false
                                    for (mp in base.power) {
                                        if (content.contains(mp.name) && mp.name != "") {
                                            result(resultPower(mp.way, false), base)
                                            f = true
                                        }
                                    }
                                    if (!f) {
                                        listener?.onError()
                                        return
                                    }
                                }
                            }
                        } else {
                            // No on or off word, so the listener gets onError and nothing is sent.
                            listener?.onError()
                            return
                        }
                    }
                }
                //1带3
                "535903", "535907", "53590B" -> {
                    // Ordinals map straight to ways 1 to 3. A fourth ordinal is not checked here,
                    // so it falls through to the single-channel or name fallback.
                    if (content.contains("开")) {
                        if (content.contains("一路")) {
                            //开第一路
                            result(resultPower(1,true), base)
                        } else if (content.contains("二路")) {
                            //开第二路
                            result(resultPower(2,true), base)
                        }else if (content.contains("三路")) {
                            //开第三路
                            result(resultPower(3,true), base)
                        }  else {
                            // With one stored channel, any on command without a recognised ordinal
                            // switches that channel.
                            if (base.power.size == 1) {
                                //开第一路
                                result(resultPower(base.power[0].way, true), base)
                            } else {
                                // Name search; each matching channel is sent separately.
                                var f = false
                                for (mp in base.power) {
                                    if (content.contains(mp.name) && mp.name != "") {
                                        result(resultPower(mp.way,true), base)
                                        f = true
                                    }
                                }
                                if (!f) {
                                    listener?.onError()
                                    return
                                }
                            }
                        }
                    } else {
                        // The off side mirrors the on side, with ways 1 to 3.
                        if (content.contains("关")) {
                            if (content.contains("一路")) {
                                //关第一路
                                result(resultPower(1, false), base)
                            } else if (content.contains("二路")) {
                                //关第二路
                                result(resultPower(2, false), base)
                            }else if (content.contains("三路")) {
                                //关第三路
                                result(resultPower(3, false), base)
                            } else {
                                if (base.power.size == 1) {
                                    //关第一路
                                    result(resultPower(base.power[0].way, false), base)
                                } else {
                                    // Off name search; f stays false when no non-empty name occurs
                                    // in the text.
                                    var f = false
                                    for (mp in base.power) {
                                        if (content.contains(mp.name) && mp.name != "") {
                                            result(resultPower(mp.way,false), base)
                                            f = true
                                        }
                                    }
                                    if (!f) {
                                        listener?.onError()
                                        return
                                    }
                                }
                            }
                        } else {
                            // Neither word was found, so onError is raised and nothing is queued.
                            listener?.onError()
                            return
                        }
                    }
                }
                //1带4
                "535908", "53590C", "535904" -> {
                    // Ordinals map to ways 1 to 4 in order, and the first matching ordinal wins,
                    // as in every group here.
                    if (content.contains("开")) {
                        if (content.contains("一路")) {
                            //开第一路
                            result(resultPower(1,true), base)
                        } else if (content.contains("二路")) {
                            //开第二路
                            result(resultPower(2,true), base)
                        }else if (content.contains("三路")) {
                            //开第三路
                            result(resultPower(3,true), base)
                        }else if (content.contains("四路")) {
                            //开第四路
                            result(resultPower(4,true), base)
                        } else {
                            // Same single-channel fallback as the other groups, sending the
                            // entry's stored way.
                            if (base.power.size == 1) {
                                //开第一路
                                result(resultPower(base.power[0].way, true), base)
                            } else {
                                var f = false
                                for (mp in base.power) {
                                    if (content.contains(mp.name) && mp.name != "") {
                                        result(resultPower(mp.way,true), base)
                                        f = true
                                    }
                                }
                                if (!f) {
                                    listener?.onError()
                                    return
                                }
                            }
                        }
                    } else {
                        // The off side mirrors the on side, with ways 1 to 4.
                        if (content.contains("关")) {
                            if (content.contains("一路")) {
                                //关第一路
                                result(resultPower(1, false), base)
                            } else if (content.contains("二路")) {
                                //关第二路
                                result(resultPower(2, false), base)
                            }else if (content.contains("三路")) {
                                //关第三路
                                result(resultPower(3, false), base)
                            }else if (content.contains("四路")) {
                                //关第四路
                                result(resultPower(4, false), base)
                            } else {
                                if (base.power.size == 1) {
                                    //关第一路
                                    result(resultPower(base.power[0].way, false), base)
                                } else {
                                    var f = false
                                    for (mp in base.power) {
                                        if (content.contains(mp.name) && mp.name != "") {
                                            result(resultPower(mp.way,false), base)
                                            f = true
                                        }
                                    }
                                    if (!f) {
                                        listener?.onError()
                                        return
                                    }
                                }
                            }
                        } else {
                            // Neither word was found, so onError is raised.
                            listener?.onError()
                            return
                        }
                    }
                }
                else -> {
                    // Up to eight ordinals map to ways 1 to 8. These are one higher than the
                    // indices 0 to 7 of the type 2 branch because here the number goes into a
                    // PowerBean rather than indexing the stored list.
                    if (content.contains("开")) {
                        when {
                            //开一路
                            content.contains("一路") -> result(resultPower(1,true), base)
                            //开二路
                            content.contains("二路") -> result(resultPower(2,true), base)
                            //开三路
                            content.contains("三路") -> result(resultPower(3,true), base)
                            //开四路
                            content.contains("四路") -> result(resultPower(4,true), base)
                            //开五路
                            content.contains("五路") -> result(resultPower(5,true), base)
                            //开六路
                            content.contains("六路") -> result(resultPower(6,true), base)
                            //开七路
                            content.contains("七路") -> result(resultPower(7,true), base)
                            //开八路
                            content.contains("八路") -> result(resultPower(8,true), base)
                            else -> {
                                // A single channel sends its own stored way.
                                if (base.power.size==1){
                                    //开第一路
                                    result(resultPower(base.power[0].way,true), base)
                                }else{
                                    // Name search; each match is sent in its own one-entry list.
                                    var f = false
                                    for (mp in base.power) {
                                        if (content.contains(mp.name) && mp.name != "") {
                                            result(resultPower(mp.way,true), base)
                                            f = true
                                        }
                                    }
                                    if (!f) {
                                        listener?.onError()
                                        return
                                    }
                                }
                            }
                        }
                    } else {
                        //如果是1带8的模块判断关
                        if (content.contains("关")) {
                            // Off counterpart, with ways 1 to 8 in the same first-match order.
                            when {
                                //关一路
                                content.contains("一路") -> result(resultPower(1,false), base)
                                //关二路
                                content.contains("二路") -> result(resultPower(2,false), base)
                                //关三路
                                content.contains("三路") -> result(resultPower(3,false), base)
                                //关四路
                                content.contains("四路") -> result(resultPower(4,false), base)
                                //关五路
                                content.contains("五路") -> result(resultPower(5,false), base)
                                //关六路
                                content.contains("六路") -> result(resultPower(6,false), base)
                                //关七路
                                content.contains("七路") -> result(resultPower(7,false), base)
                                //关八路
                                content.contains("八路") -> result(resultPower(8,false), base)
                                else -> {
                                    // A single channel sends its own stored way for off.
                                    if (base.power.size==1){
                                        //关第一路
                                        result(resultPower(base.power[0].way,false), base)
                                    }else{
                                        // Off name search; with no match f stays false and onError
                                        // follows.
                                        var f = false
                                        for (mp in base.power) {
                                            if (content.contains(mp.name) && mp.name != "") {
                                                result(resultPower(mp.way,false), base)
                                                f = true
                                            }
                                        }
                                        if (!f) {
                                            listener?.onError()
                                            return
                                        }
                                    }
                                }
                            }
                        } else {
                            // Neither the on word nor the off word was found, so nothing is sent.
                            listener?.onError()
                            return
                        }
                    }
                }
            }
        }


    }

    /**
     * Replaces the whole stored power list of the device with powers, so channels not in powers
     * are absent from the record sent to PublicControl. Only data.sn is read from data.
     */
    private fun result(powers: ArrayList<PowerBean>, data: BaseBean) {
        // The database read and the control call run on a pooled thread, so get returns without
        // waiting for them.
        Tool_ThreadPool.getCachedThreadPool().execute {
            // The record is reread from the database by serial number instead of being taken from
            // data, so every field except power comes from storage.
            val mData = PriroliaDBOperation.getInstance().queryBase(data.sn)
            mData.power = powers
            PublicControl.getInstance().control(mData)
        }
        // Runs right after queuing, before the task has done anything, so onConform means the
        // command was handed to the pool. Nothing inside the task calls the listener.
        listener?.onConform()
    }

    /**
     * way is a zero-based index into the stored power list. An index of size or more sends nothing
     * and reports onError instead of onConform.
     */
    private fun result(way: Int, isOn: Boolean, bs: BaseBean) {
        // Checked against the power list of bs on the calling thread, so an out-of-range index is
        // reported synchronously as onError. With 3 entries, index 3 fails and index 2 passes.
        if (way >= bs.power.size) {
            listener?.onError()
            return
        }
        // The rest runs on a pooled thread, and get does not wait for it.
        Tool_ThreadPool.getCachedThreadPool().execute {
            // A fresh read by serial number, whose power list may differ in size from bs.power,
            // which is why the index is checked again.
            val mData = PriroliaDBOperation.getInstance().queryBase(bs.sn)
            // If the stored list is too short for the index, the task ends without sending
            // anything, and the listener still gets onConform from the calling thread.
            if (way >= mData.power.size) return@execute
            // Clearing every flag first leaves exactly one entry flagged, whatever flags the
            // stored record held, so PublicControl receives a single marked channel.
            for (p in mData.power) {
                p.flag = 0
            }
            // Only the flagged entry's isOn changes; the other entries keep their stored isOn
            // values.
            mData.power[way].flag = 1
            mData.power[way].isOn = isOn
            // Sends the full record with its whole power list, unlike the list overload, which
            // sends only the one-entry list.
            PublicControl.getInstance().control(mData)
        }
        // Called whether or not the queued task later finds the index in range.
        listener?.onConform()
    }

    /**
     * Returns a new list holding exactly one PowerBean built from way and isOn. Callers pass
     * one-based way values, for example way 3 for the second ordinal of the 535902 group.
     */
    private fun resultPower(way: Int, isOn:Boolean):ArrayList<PowerBean>{
        val result: ArrayList<PowerBean> = ArrayList()
        result.add(PowerBean(way,isOn))
        return result
    }

    /**
     * Builds size entries with ways 0 to size - 1, all set to isOn; size 3 gives ways 0, 1 and 2,
     * and a zero or negative size gives an empty list.
     */
    private fun resultPowers(size:Int, isOn:Boolean):ArrayList<PowerBean>{
        val result: ArrayList<PowerBean> = ArrayList()
        if (size>0){
            for (i in 0 until size){
                result.add(PowerBean(i,isOn))
            }
        }
        return result
    }


}
