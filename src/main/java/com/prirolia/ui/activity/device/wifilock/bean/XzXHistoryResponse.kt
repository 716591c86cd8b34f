package com.prirolia.ui.activity.device.wifilock.bean

/**
 * The remote-unlock records of a Wi-Fi lock as the lock maker's API returns them
 * (XzxApiManager.historyList), newest first.
 */
class XzXHistoryResponse {

    var data: List<RecordDetails>? = null

    class RecordDetails {
        var message: String? = null
        /** UTC, yyyy-MM-dd'T'HH:mm:ss */
        var createdAt: String? = null
        /** Picture taken at the door for this record, if any */
        var imgUrl: String? = null
        /** Picture of the lock user, shown when the record has none */
        var avatar: String? = null
    }
}
