package com.prirolia.screen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import com.prirolia.BaseApplication

/**
 * 粗暴的屏幕适配: the density is set so that the screen is designWidth dp wide, whatever the device.
 */
object RudenessScreenHelper {

    /**
     * Sets the density of the context (and of the application) to screen width / designWidth.
     * Example: 1080 px wide and a design width of 360 gives density 3.
     */
    fun resetDensity(context: Context?, designWidth: Float) {
        if (context == null) return
        val appMetrics = context.applicationContext.resources.displayMetrics
        val metrics = context.resources.displayMetrics
        val density = metrics.widthPixels / designWidth
        val scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density)
        for (m in listOf(metrics, appMetrics)) {
            m.density = density
            m.scaledDensity = scaledDensity
            m.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
        }
    }

    fun dp2px(context: Context?, value: Float): Float {
        val ctx = context ?: BaseApplication.Instance
        return value * ctx.resources.displayMetrics.density
    }

    /**
     * dp2px with the application's density.
     */
    @JvmStatic
    fun _dp2px(value: Float): Float = dp2px(BaseApplication.Instance, value)

    /**
     * Resets the density for every activity as it is created.
     */
    fun activate(application: Application, designWidth: Float) {
        resetDensity(application, designWidth)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                resetDensity(activity, designWidth)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
