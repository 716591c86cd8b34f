/*
 * Extends RoomModel by reporting sort results (109) as success and any 255 event as failure, after
 * RoomModel's own handling.
 */
package com.prirolia.ui.activity.home.room.model

import com.prirolia.sdk.event.ResultEvent

class RoomSortModel : RoomModel() {

    var roomSortListener: RoomSortListener? = null


    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            109 -> roomSortListener?.sucess()
            255 -> roomSortListener?.fail()
        }
    }


    interface RoomSortListener {
        fun sucess()
        fun fail()
    }

}
