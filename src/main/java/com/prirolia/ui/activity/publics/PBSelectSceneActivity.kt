/*
 * Scene picker that preselects the scene given by the "sceneId" extra and returns the chosen
 * SceneBean as the "SceneBean" result extra.
 */
package com.prirolia.ui.activity.publics

import android.app.Activity
import android.content.Intent
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent

class PBSelectSceneActivity : SelectSceneActivity() {
    private var sceneId:String = ""
    override fun onCreate() {
        // The extra must be present: a missing one yields null, and assigning it to this non-null
        // field fails.
        sceneId = intent.getStringExtra("sceneId")
    }

    override fun getDefaultSceneId(): String {
        return sceneId
    }

    override fun onConfirm(sceneBean: SceneBean) {
        setResult(Activity.RESULT_OK,Intent().putExtra("SceneBean",sceneBean))
        finish()
    }

    override fun onCMDCallBack(resultEvent: ResultEvent?) {
    }
}
