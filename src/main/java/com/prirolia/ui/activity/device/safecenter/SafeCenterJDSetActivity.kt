/*
 * Declares an activity whose only member is an empty click handler.
 */
package com.prirolia.ui.activity.device.safecenter

import android.view.View
import com.prirolia.BaseActivity

/*
    设备安防中心设置
 */
class SafeCenterJDSetActivity : BaseActivity() {

    override fun onClick(view: View, action: Int) {
    }
}
