/*
 * Builds display groupings from the current user's device rows in the local database. getWanInfo
 * pairs each gateway row with the rows whose pid equals its sn, then appends a synthetic
 * other-devices group of type 0. getDeviceListInfo pairs each given row with the name of its room.
 */
package com.prirolia.ui.main2.activity.set.manage.model

import com.prirolia.bean.SnInfo
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class ManageModel {
    fun getWanInfo(): List<SnInfo<BaseBean,List<BaseBean>>>{
        val username = Tool_SharePreference.getUserName()
        val datas = PriroliaDBOperation.getInstance().queryBaseList(username).let { datas ->
            val wanList = datas.filter {
                if (it.type == 9 || it.type == 14 || it.type == 50 || it.type == 45){
                        true
                }else{
                    it.sn.substring(0,2) == "00" && it.type == 1
                }
            }
            val collection = ArrayList<SnInfo<BaseBean, List<BaseBean>>>()
            // Standalone devices are chosen by type and sn prefix alone, not by pid, so a row can
            // appear both here and under a gateway.
            val deviceList = datas.filter {
                if (it.type == 32 || it.type == 255 ||it.type == 254){
                    true
                }else{
                    it.sn.substring(0,2) == "00" && it.type == 25
                }

            }
            wanList.forEach{
                val list = ArrayList<BaseBean>()
                datas.forEach{ base ->
                    if (base.pid != null && base.pid ==  it.sn){
                        list.add(base)
                    }
                }
                collection.add(SnInfo(it,list))
            }
            // Type 0 marks this synthetic group, and ManageMainActivity relies on it to leave the
            // group out of its gateway count.
            val other = BaseBean().apply {
                sn = "00000000000000"
                name = Tool_Utlis.getResString(R.string.o_other_device)
                type = 0
            }
            collection.add(SnInfo(other,deviceList))
            return@let collection
        }
        return datas
    }

    fun getDeviceListInfo(list: List<BaseBean>): List<SnInfo<BaseBean,String>>{
        val username = Tool_SharePreference.getUserName()
        val roomList = PriroliaDBOperation.getInstance().queryRoomList(username)
        val collection = ArrayList<SnInfo<BaseBean,String>>()
         // A row whose groupid matches no room makes first throw, so that row is skipped and the
         // result can be shorter than the input.
         list.forEach{base ->
             try {
                 val name = roomList.first { it.id == base.groupid ?: "" }.roomName
                 collection.add(SnInfo(base,name))
             }catch (_:Exception){}
         }
        return collection
    }

}
